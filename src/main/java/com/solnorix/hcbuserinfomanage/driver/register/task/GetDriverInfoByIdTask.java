/*
 * Fetches a driver profile from the UC host using caller-supplied params and reads the reply into
 * NewDriverInfo.
 */
package com.solnorix.hcbuserinfomanage.driver.register.task;

import android.app.Activity;

import com.solnorix.hcbuserinfomanage.driver.register.bean.NewDriverInfo;
import com.solnorix.hcbuserinfomanage.http.UserInfoManageHostType;
import com.solnorix.plugin.admin.commons.task.BaseDispatchTask;

import java.util.Map;

public class GetDriverInfoByIdTask extends BaseDispatchTask<NewDriverInfo> {

    public GetDriverInfoByIdTask(final Activity activity, final Map<String, Object> params) {
        super(activity, UserInfoManageHostType.UC, "/mobile/user/driver/get", params, NewDriverInfo.class);
        // Compatible mode is switched on right after the base constructor runs, as in the mobile
        // lookup and truck-save tasks. The other tasks leave it at the base default.
        setUseCompatibleMode(true);
    }

    @Override
    protected boolean isShowProgressDialog() {
        return true;
    }
}

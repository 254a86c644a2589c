/*
 * Looks up a driver profile on the UC host by the mobile number in params and reads the reply into
 * NewDriverInfo, the same type as the lookup by id.
 */
package com.solnorix.hcbuserinfomanage.driver.register.task;

import android.app.Activity;

import com.solnorix.hcbuserinfomanage.driver.register.bean.NewDriverInfo;
import com.solnorix.hcbuserinfomanage.http.UserInfoManageHostType;
import com.solnorix.plugin.admin.commons.task.BaseDispatchTask;

import java.util.Map;

public class GetDriverInfoByMobileTask extends BaseDispatchTask<NewDriverInfo> {

    public GetDriverInfoByMobileTask(final Activity activity, final Map<String, Object> params) {
        super(activity, UserInfoManageHostType.UC, "/mobile/user/driver/get-by-mobile", params, NewDriverInfo.class);
        // Compatible mode is enabled here as in GetDriverInfoByIdTask, so both lookups are
        // configured alike.
        setUseCompatibleMode(true);
    }

    @Override
    protected boolean isShowProgressDialog() {
        return true;
    }
}

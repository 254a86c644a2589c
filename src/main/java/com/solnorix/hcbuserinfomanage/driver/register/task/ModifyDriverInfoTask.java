/*
 * Sends driver profile updates to the UC host and reads the reply as the smaller DriverInfo, not
 * as NewDriverInfo.
 */
package com.solnorix.hcbuserinfomanage.driver.register.task;

import android.app.Activity;

import com.solnorix.hcbuserinfomanage.driver.register.bean.DriverInfo;
import com.solnorix.hcbuserinfomanage.http.UserInfoManageHostType;
import com.solnorix.plugin.admin.commons.task.BaseDispatchTask;

import java.util.Map;

public class ModifyDriverInfoTask extends BaseDispatchTask<DriverInfo> {

    /**
     * params carries the fields to update, and the base task receives them at construction.
     */
    public ModifyDriverInfoTask(final Activity activity, final Map<String, Object> params) {
        super(activity, UserInfoManageHostType.UC, "/mobile/user/driver/update", params, DriverInfo.class);
    }

    @Override
    protected boolean isShowProgressDialog() {
        return true;
    }
}

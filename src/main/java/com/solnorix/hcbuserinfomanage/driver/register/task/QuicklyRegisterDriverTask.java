/*
 * Registers a driver through the UC register-by-ap path and reads the reply into
 * QuicklyRegisterResponse, whose only field is the new userId.
 */
package com.solnorix.hcbuserinfomanage.driver.register.task;

import android.app.Activity;

import com.solnorix.hcbuserinfomanage.driver.register.bean.QuicklyRegisterResponse;
import com.solnorix.hcbuserinfomanage.http.UserInfoManageHostType;
import com.solnorix.plugin.admin.commons.task.BaseDispatchTask;

import java.util.Map;

public class QuicklyRegisterDriverTask extends BaseDispatchTask<QuicklyRegisterResponse> {

    public QuicklyRegisterDriverTask(final Activity activity, final Map<String, Object> params) {
        // Unlike the profile lookups, this task leaves compatible mode at the base default.
        super(activity, UserInfoManageHostType.UC, "/mobile/user/driver/register-by-ap", params, QuicklyRegisterResponse.class);
    }

    @Override
    protected boolean isShowProgressDialog() {
        return true;
    }

}

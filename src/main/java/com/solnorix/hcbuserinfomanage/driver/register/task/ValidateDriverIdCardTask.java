/*
 * Checks an ID card number on the UC host under /user/check-icno, a path without the mobile prefix
 * used by the other UC tasks. Its result type is Void, and it keeps the base progress-dialog
 * setting.
 */
package com.solnorix.hcbuserinfomanage.driver.register.task;

import android.app.Activity;

import com.solnorix.hcbuserinfomanage.http.UserInfoManageHostType;
import com.solnorix.plugin.admin.commons.task.BaseDispatchTask;

import java.util.Map;

public class ValidateDriverIdCardTask extends BaseDispatchTask<Void> {
    public ValidateDriverIdCardTask(final Activity activity, final Map<String, Object> params) {
        super(activity, UserInfoManageHostType.UC, "/user/check-icno", params,Void.class);
    }

}

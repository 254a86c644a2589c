/*
 * Sends a plate-number change request to the UC host with caller-supplied params. Its result type
 * is Void, and isShowProgressDialog returns true.
 */
package com.solnorix.hcbuserinfomanage.driver.register.task;

import android.app.Activity;

import com.solnorix.hcbuserinfomanage.http.UserInfoManageHostType;
import com.solnorix.plugin.admin.commons.task.BaseDispatchTask;

import java.util.Map;

public class ChangePlateNumberByUCTask extends BaseDispatchTask<Void> {
    public ChangePlateNumberByUCTask(Activity activity, final Map<String, Object> params) {
        super(activity, UserInfoManageHostType.UC, "/mobile/ap/driver/change-plate/request", params, Void.class);
    }

    @Override
    protected boolean isShowProgressDialog() {
        return true;
    }
}

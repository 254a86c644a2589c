/*
 * Request task on the TRUCK host for the bind-copilot-apply path, taking caller-supplied params.
 * Its result type is Void, and it answers true to the base task's progress-dialog hook.
 */
package com.solnorix.hcbuserinfomanage.driver.register.task;

import android.app.Activity;

import com.solnorix.hcbuserinfomanage.http.UserInfoManageHostType;
import com.solnorix.plugin.admin.commons.task.BaseDispatchTask;

import java.util.Map;

public class ApplyBindCopilotTask extends BaseDispatchTask<Void> {
    public ApplyBindCopilotTask(final Activity activity, final Map<String, Object> params) {
        super(activity, UserInfoManageHostType.TRUCK, "/api/mobile/ap/bind-copilot-apply", params, Void.class);
    }

    @Override
    protected boolean isShowProgressDialog() {
        return true;
    }
}

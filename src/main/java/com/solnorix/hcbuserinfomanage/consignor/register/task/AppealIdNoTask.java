/*
 * Sends an ID-number complaint application to the UC host with params built by the caller. The
 * result type is Void, so no response body is parsed.
 */
package com.solnorix.hcbuserinfomanage.consignor.register.task;

import android.app.Activity;

import com.solnorix.hcbuserinfomanage.http.UserInfoManageHostType;
import com.solnorix.plugin.admin.commons.task.BaseDispatchTask;

import java.util.Map;

public class AppealIdNoTask extends BaseDispatchTask<Void> {
    public AppealIdNoTask(Activity activity, Map<String, Object> params) {
        super(activity, UserInfoManageHostType.UC, "/mobile/user/icno-complaint/auth/apply", params, Void.class);
    }
}

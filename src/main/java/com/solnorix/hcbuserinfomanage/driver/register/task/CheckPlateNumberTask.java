/*
 * Posts params to the TRUCK host's plate-number check and types the reply as Boolean. Unlike most
 * tasks here, it keeps the base class's progress-dialog setting.
 */
package com.solnorix.hcbuserinfomanage.driver.register.task;

import android.app.Activity;

import com.solnorix.hcbuserinfomanage.http.UserInfoManageHostType;
import com.solnorix.plugin.admin.commons.task.BaseDispatchTask;

import java.util.Map;

public class CheckPlateNumberTask extends BaseDispatchTask<Boolean> {
    public CheckPlateNumberTask(Activity activity, final Map<String, Object> params) {
        super(activity, UserInfoManageHostType.TRUCK, "/api/mobile/check-platenumber", params, Boolean.class);
    }
}

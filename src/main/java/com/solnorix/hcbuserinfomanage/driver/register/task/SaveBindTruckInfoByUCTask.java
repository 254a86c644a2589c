/*
 * Submits truck binding and authentication data to the UC host and reads the reply into
 * SaveTruckInfoResponse.
 */
package com.solnorix.hcbuserinfomanage.driver.register.task;

import android.app.Activity;

import com.solnorix.hcbuserinfomanage.driver.register.bean.SaveTruckInfoResponse;
import com.solnorix.hcbuserinfomanage.http.UserInfoManageHostType;
import com.solnorix.plugin.admin.commons.task.BaseDispatchTask;

import java.util.Map;

public class SaveBindTruckInfoByUCTask extends BaseDispatchTask<SaveTruckInfoResponse> {
    public SaveBindTruckInfoByUCTask(Activity activity, final Map<String, Object> params) {
        super(activity, UserInfoManageHostType.UC, "/mobile/ap/auth/request", params, SaveTruckInfoResponse.class);
        // Enables compatible mode, as the two driver lookup tasks do.
        setUseCompatibleMode(true);
    }

    @Override
    protected boolean isShowProgressDialog() {
        return true;
    }
}

/*
 * Requests one user's real-name modify mode from the user center and parses the reply as
 * RealNameModifyMode.
 */
package com.solnorix.hcbuserinfomanage.task;

import android.app.Activity;

import com.solnorix.hcbuserinfomanage.bean.RealNameModifyMode;
import com.solnorix.hcbuserinfomanage.http.ApiUrls;

import java.util.HashMap;

public class GetRealNameModifyModeTask extends BaseUcTask<RealNameModifyMode> {

    public GetRealNameModifyModeTask(Activity activity, long userId) {
        super(activity,
                ApiUrls.UserCenter.API_REAL_NAME_MODIFY_MODE,
                null,
                RealNameModifyMode.class);

        // The super call must come first, so the map holding userId is attached afterwards with
        // setTaskParams.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        setTaskParams(params);

    }
}

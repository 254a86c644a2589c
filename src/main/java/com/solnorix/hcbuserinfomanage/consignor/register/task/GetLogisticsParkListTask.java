/*
 * Fetches the logistics park list from the HOST host type rather than UC. The reply is parsed into
 * a list of LogisticPark through a Gson TypeToken, and the task keeps the Activity and a timestamp
 * given by the caller.
 */
package com.solnorix.hcbuserinfomanage.consignor.register.task;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.solnorix.hcbuserinfomanage.R;
import com.solnorix.hcbuserinfomanage.consignor.register.bean.LogisticPark;
import com.solnorix.hcbuserinfomanage.http.UserInfoManageHostType;
import com.solnorix.plugin.admin.commons.task.BaseDispatchTask;

import java.util.List;
import java.util.Map;

/**
 * 获取物流园列表
 */
public class GetLogisticsParkListTask extends BaseDispatchTask<List<LogisticPark>> {
    private final Activity mActivity;

    /**
     * Overwritten by the constructor argument and protected so subclasses can read it; this class
     * itself never reads it.
     */
    protected long mTaskTimestamp = -1;

    public GetLogisticsParkListTask(Activity activity, Map<String, Object> params, long timestamp) {
        super(activity, UserInfoManageHostType.HOST, "/mobile/consignor/get-trans-parks.do", params,
                new TypeToken<List<LogisticPark>>() {
                }.getType());
        this.mTaskTimestamp = timestamp;
        mActivity = activity;
    }

    @Override
    protected boolean isShowProgressDialog() {
        return false;
    }

    @Override
    protected String getProgressDialogMessage() {
        // Reads the loading text through the stored Activity, so the activity must not be null.
        return mActivity.getString(R.string.is_loading);
    }
}

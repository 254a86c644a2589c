/*
 * A process-wide singleton that holds one deletion listener for collected logistics enterprises
 * and reports a finished registration to the server. reportRegisterSuccess builds the request map
 * and runs the report task. On success it opens the assigned-logistics list route and finishes the
 * calling activity.
 */
package com.solnorix.hcbuserinfomanage.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.solnorix.hcbuserinfomanage.consignor.register.task.ReportRegisteredCollectedLogisticsEnterpriseTask;
import com.solnorix.plugin.admin.commons.osgi.HostServiceClient;

import java.util.HashMap;

public class LogisticsEnterpriseCollectManager {

    private static LogisticsEnterpriseCollectManager sOurInstance =
            new LogisticsEnterpriseCollectManager();
    /**
     * A single slot: setting a listener replaces the previous one, and it stays null until set.
     */
    private DeleteCollectLogisticsEnterpriseListener mDeleteListener;

    public static LogisticsEnterpriseCollectManager getInstance() {
        return sOurInstance;
    }

    private LogisticsEnterpriseCollectManager() {
    }

    public DeleteCollectLogisticsEnterpriseListener getDeleteListener() {
        return mDeleteListener;
    }

    public void setDeleteListener(DeleteCollectLogisticsEnterpriseListener listener) {
        this.mDeleteListener = listener;
    }

    public void reportRegisterSuccess(final Activity activity, long id, String email, String mobile
            , long userId) {
        // id is always sent. mobile and email are sent only when non-empty, and userId only when
        // it is positive, so 0 or a negative userId is omitted.
        HashMap map = new HashMap();
        map.put("id", id);
        if (!TextUtils.isEmpty(mobile)) {
            map.put("mobile", mobile);
        }
        if (!TextUtils.isEmpty(email)) {
            map.put("email", email);
        }
        if (userId > 0) {
            map.put("userId", userId);
        }
        new ReportRegisteredCollectedLogisticsEnterpriseTask(activity, map) {
            @Override
            public void onSuccess(Void aVoid) {
                super.onSuccess(aVoid);
                // The route is opened before the activity that started the report is finished.
                HostServiceClient.getInstance().openRouterUrl("wlqq://activity/assigned_logistics_part_list");
                activity.finish();
            }
        }.execute();
    }

    public interface DeleteCollectLogisticsEnterpriseListener {
        public void onSuccessDelete(long id);
    }
}

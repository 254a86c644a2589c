/*
 * Reports a completed registration to the CRM host type with params built by the caller and no
 * expected body. It is the only task in this package aimed at CRM.
 */
package com.solnorix.hcbuserinfomanage.consignor.register.task;

import android.app.Activity;

import com.solnorix.hcbuserinfomanage.http.UserInfoManageHostType;
import com.solnorix.plugin.admin.commons.task.BaseDispatchTask;

import java.util.Map;

/**
 * 上报信息
 * 接口： /mobile/special-company/register/callback
 */
public class ReportRegisteredCollectedLogisticsEnterpriseTask extends BaseDispatchTask<Void> {

    public ReportRegisteredCollectedLogisticsEnterpriseTask(Activity activity, Map<String, Object> params) {
        super(activity, UserInfoManageHostType.CRM, "/mobile/special-company/register/callback", params, Void.class);
    }

}

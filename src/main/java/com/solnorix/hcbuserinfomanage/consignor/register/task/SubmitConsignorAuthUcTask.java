/*
 * Submits consignor certification data to the UC host and parses the reply into
 * ConsignorQuickRegisterResponse. That is the same type quick registration returns, so userId and
 * encryptionPwd are read the same way.
 */
package com.solnorix.hcbuserinfomanage.consignor.register.task;

import android.app.Activity;

import com.solnorix.hcbuserinfomanage.consignor.register.bean.ConsignorQuickRegisterResponse;
import com.solnorix.hcbuserinfomanage.http.UserInfoManageHostType;
import com.solnorix.plugin.admin.commons.task.BaseDispatchTask;

import java.util.Map;

/**
 * 货主提交认证信息
 * 接口：/mobile/consignor/ap/submit-auth-info
 */
public class SubmitConsignorAuthUcTask extends BaseDispatchTask<ConsignorQuickRegisterResponse> {
    public SubmitConsignorAuthUcTask(Activity activity, Map<String, Object> params) {
        super(activity, UserInfoManageHostType.UC, "/mobile/consignor/ap/submit-auth-info", params,
                ConsignorQuickRegisterResponse.class);
    }

    /**
     * Keeps a progress dialog showing while the submission runs.
     */
    @Override
    protected boolean isShowProgressDialog() {
        return true;
    }
}

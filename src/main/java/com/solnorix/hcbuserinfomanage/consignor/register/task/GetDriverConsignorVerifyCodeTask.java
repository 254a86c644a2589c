/*
 * Asks the UC host to send a verification code, using params built by the caller; no response body
 * is expected.
 */
package com.solnorix.hcbuserinfomanage.consignor.register.task;

import android.app.Activity;

import com.solnorix.hcbuserinfomanage.http.UserInfoManageHostType;
import com.solnorix.plugin.admin.commons.task.BaseDispatchTask;

import java.util.Map;

/**
 * 获取验证码
 * 接口：/mobile/user/send-verify-code
 */
public class GetDriverConsignorVerifyCodeTask extends BaseDispatchTask<Void> {
    public GetDriverConsignorVerifyCodeTask(Activity activity, Map<String, Object> params) {
        super(activity, UserInfoManageHostType.UC, "/mobile/user/send-verify-code", params, Void.class);
    }

    /**
     * Forces the progress dialog on while the request runs, unlike GetLogisticsParkListTask, which
     * turns it off.
     */
    @Override
    protected boolean isShowProgressDialog() {
        return true;
    }
}

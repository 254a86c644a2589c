/*
 * Sends registration params built by the caller to the UC host's quick-register endpoint. The
 * reply is parsed into a ConsignorQuickRegisterResponse carrying userId and encryptionPwd.
 */
package com.solnorix.hcbuserinfomanage.consignor.register.task;

import android.app.Activity;

import com.solnorix.hcbuserinfomanage.consignor.register.bean.ConsignorQuickRegisterResponse;
import com.solnorix.hcbuserinfomanage.http.UserInfoManageHostType;
import com.solnorix.plugin.admin.commons.task.BaseDispatchTask;

import java.util.Map;

/**
 * 货主快速注册
 * 接口：/mobile/consignor/register/quick
 */
public class ConsignorQuicklyRegisterTask extends BaseDispatchTask<ConsignorQuickRegisterResponse> {

    public ConsignorQuicklyRegisterTask(Activity activity, Map<String, Object> params) {
        super(activity, UserInfoManageHostType.UC, "/mobile/consignor/register/quick", params, ConsignorQuickRegisterResponse.class);
    }

}

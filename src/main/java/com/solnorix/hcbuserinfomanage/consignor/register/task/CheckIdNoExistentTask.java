/*
 * Asks the UC host whether an ID number already exists and parses the reply as a Boolean.
 */
package com.solnorix.hcbuserinfomanage.consignor.register.task;

import android.app.Activity;

import com.solnorix.hcbuserinfomanage.http.UserInfoManageHostType;
import com.solnorix.plugin.admin.commons.task.BaseDispatchTask;

import java.util.Map;

/**
 * 查询身份证信息
 * 接口： /mobile/user/check-icno
 */
public class CheckIdNoExistentTask extends BaseDispatchTask<Boolean> {

    public CheckIdNoExistentTask(Activity activity, Map<String, Object> params) {
        super(activity, UserInfoManageHostType.UC, "/mobile/user/check-icno", params, Boolean.class);
        // Unlike CheckConsignorIcno, this check turns on silence for both HTTP codes and error
        // codes.
        setHttpCodeSilent(true);
        setErrorCodeSilent(true);
    }

}

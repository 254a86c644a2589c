/*
 * Dispatch task on the UC host that checks a consignor ID number. It uses params built by the
 * caller and parses the reply as a Boolean.
 */
package com.solnorix.hcbuserinfomanage.consignor.register.task;

import android.app.Activity;

import com.solnorix.hcbuserinfomanage.http.UserInfoManageHostType;
import com.solnorix.plugin.admin.commons.task.BaseDispatchTask;

import java.util.Map;

/**
 * 接口：/mobile/user/consignor/check-icno
 */
public class CheckConsignorIcno extends BaseDispatchTask<Boolean> {

    public CheckConsignorIcno(Activity activity, Map<String, Object> params) {
        super(activity, UserInfoManageHostType.UC, "/mobile/user/consignor/check-icno", params, Boolean.class);
    }

}

/*
 * Looks up consignors by bind mobile on the UC host and parses the reply as a list of
 * ConsignorInfo. CheckMobileExistInConsignor subclasses it anonymously to turn that list into
 * exist or not-exist callbacks.
 */
package com.solnorix.hcbuserinfomanage.consignor.register.task;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.solnorix.hcbuserinfomanage.consignor.register.bean.ConsignorInfo;
import com.solnorix.hcbuserinfomanage.http.UserInfoManageHostType;
import com.solnorix.plugin.admin.commons.task.BaseDispatchTask;

import java.util.List;
import java.util.Map;

/**
 * 通过绑定手机号获取货主信息
 * 接口：/mobile/user/consignor/ap/get-by-bindmobile
 */
public class QueryConsignorInfoByMobileTask extends BaseDispatchTask<List<ConsignorInfo>> {

    public QueryConsignorInfoByMobileTask(Activity activity, Map<String, Object> params) {
        // The anonymous TypeToken subclass keeps the List<ConsignorInfo> element type, which a
        // plain class literal would erase.
        super(activity, UserInfoManageHostType.UC, "/mobile/user/consignor/ap/get-by-bindmobile", params,
                new TypeToken<List<ConsignorInfo>>() {
                }.getType());
    }

}

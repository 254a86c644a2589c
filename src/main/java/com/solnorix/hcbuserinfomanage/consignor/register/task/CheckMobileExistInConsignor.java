/*
 * Wraps QueryConsignorInfoByMobileTask to tell whether a bind mobile already belongs to a
 * consignor. The returned list is reduced to one of two listener callbacks. The listener is fixed
 * at construction, and each query call starts a new task.
 */
package com.solnorix.hcbuserinfomanage.consignor.register.task;

import android.app.Activity;

import com.solnorix.hcbuserinfomanage.consignor.register.bean.ConsignorInfo;
import com.solnorix.utils.collections.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 检查绑定手机是否存在
 * 接口：/mobile/user/consignor/ap/get-by-bindmobile
 */
public class CheckMobileExistInConsignor {

    private final ICheckMobileExistListener mMobileExistListener;

    public CheckMobileExistInConsignor(ICheckMobileExistListener listener) {
        mMobileExistListener = listener;
    }

    public void queryConsignorMobileExistState(Activity activity, String mobile, boolean showLines) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("bindMobile", mobile);
        params.put("showLines", showLines);
        // domainId is always 1 here, whatever the caller's domain.
        params.put("domainId", 1);

        new QueryConsignorInfoByMobileTask(activity, params) {
            @Override
            public void onSuccess(List<ConsignorInfo> result) {
                super.onSuccess(result);
                // A result that CollectionUtils counts as empty goes to onNotExist. Any other
                // list, even one with a single entry, is passed whole to onExist.
                if (CollectionUtils.isEmpty(result)) {
                    mMobileExistListener.onNotExist();
                } else {
                    mMobileExistListener.onExist(result);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // Errors reach only the base handler; the listener gets neither callback, so
                // callers must not wait on it after a failure.
                super.onError(errorCode, errorMessage);
            }
        }.execute();
    }

    public interface ICheckMobileExistListener {
        void onExist(List<ConsignorInfo> result);

        void onNotExist();
    }

}

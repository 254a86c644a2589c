/*
 * Looks up a remote configuration value by key through the host service invoker, sending the key
 * and the default as one JSON request. The reply is parsed as a RespModel, and its data is
 * returned only when the status matches the host OK status.
 */
package com.solnorix.host.client.config;

import com.solnorix.host.HostService;
import com.solnorix.host.client.model.RespModel;
import com.solnorix.host.client.utils.JsonUtils;
import com.solnorix.host.client.utils.ServiceInvoker;
import com.solnorix.utils.Logger;

import org.json.JSONObject;

public final class UmengOnlineConfigManager {

    private static final String TAG = "UmengOnlineConfigManager";
    private static final String SERVICE_NAME = "UmengOnlineConfigService";
    private static final int OP_GET_PARAM = 0;

    public static String getParam(String key, String default_value) {
        try {
            JSONObject input = new JSONObject();
            input.put("key", key);
            input.put("default", default_value);
            final String result = (String) ServiceInvoker.invoke(SERVICE_NAME, OP_GET_PARAM, input.toString(), null);
            final RespModel rm = JsonUtils.fromJson(result, RespModel.class);
            if (rm != null && rm.status == HostService.Response.OK.status) {
                return rm.data;
            }
        } catch (Exception e) {
            Logger.logErrorWithCause(TAG, "error call HostService.UmengOnlineConfigService OP_GET_PARAM", e);
        }
        // Reached on a non-OK status, an unparsable reply or a thrown exception, so callers always
        // get either the remote data or their own default.
        return default_value;
    }

}

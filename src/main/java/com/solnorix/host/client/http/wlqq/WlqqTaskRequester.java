/*
 * Bridges plugin HTTP tasks to the host's WlqqApiService. execute packs the host, URLs, params,
 * headers and a bit mask of boolean options into one JSON request and invokes the service
 * synchronously. The reply's data is the task id, while the response body arrives later through
 * the host callback and is forwarded to DataCallback. cancel sends a task id to the cancel
 * operation. Both methods catch every exception and log it instead of throwing.
 */
package com.solnorix.host.client.http.wlqq;

import android.support.annotation.Nullable;

import com.solnorix.host.HostService;
import com.solnorix.host.client.model.RespModel;
import com.solnorix.host.client.utils.JsonUtils;
import com.solnorix.host.client.utils.ServiceInvoker;
import com.solnorix.utils.Logger;

import java.util.Map;

import org.json.JSONObject;

class WlqqTaskRequester {

    private static final String TAG = "WlqqTaskRequester";
    private static final String SERVICE_NAME = "WlqqApiService";

    private static final int OP_EXECUTE = 0;
    private static final int OP_CANCEL = 1;

    // request flag bits
    private static final int IS_ENCRYPT = 0x1;
    private static final int IS_NEW_ENCRYPT = 0x2;
    private static final int IS_SECURED_ACTION = 0x4;
    private static final int IS_NO_SESSION_API = 0x8;
    private static final int WLQQ_TASK_PROXY_ENABLED = 0x10;
    private static final int IS_SILENT = 0x20;
    private static final int IS_HTTP_CODE_SILENT = 0x40;
    private static final int IS_ERROR_CODE_SILENT = 0x80;

    /**
     * Receives the raw JSON reply string that the host passes to onData.
     */
    interface DataCallback {
        void onData2(final String result);
    }

    static long execute(final String host,
            final String hostType,
            final String serviceApiUrl,
            final Map<String, Object> params,
            final boolean isEncrypt,
            final boolean isSecuredAction,
            final boolean isNewEncrypt,
            final String dispatchApi,
            final boolean isNoSessionApi,
            final boolean isProxyEnabled,
            final boolean isSilent,
            final boolean httpCodeSilent,
            final boolean errorCodeSilent,
            final @Nullable Map<String, String> header,
            final DataCallback callback) {

        try {
            JSONObject input = new JSONObject();
            input.put("host", host);
            input.put("hostType", hostType);
            input.put("serviceAPIUrl", serviceApiUrl);
            input.put("dispatchApi", dispatchApi);

            JSONObject paramJO = new JSONObject();
            // Null params or headers still send an empty JSON object, so the paramString and
            // headerString keys are always present.
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    paramJO.put(entry.getKey(), entry.getValue());
                }
            }
            input.put("paramString", paramJO);

            final JSONObject headerJO = new JSONObject();
            if (header != null) {
                for (final String key : header.keySet()) {
                    headerJO.put(key, header.get(key));
                }
            }
            input.put("headerString", headerJO);

            int flags = 0;
            if (isSecuredAction) {
                flags |= IS_SECURED_ACTION;
            }
            if (isEncrypt) {
                flags |= IS_ENCRYPT;
            }
            if (isNewEncrypt) {
                flags |= IS_NEW_ENCRYPT;
            }
            if (isNoSessionApi) {
                flags |= IS_NO_SESSION_API;
            }
            if (isProxyEnabled) {
                flags |= WLQQ_TASK_PROXY_ENABLED;
            }
            if (isSilent) {
                flags |= IS_SILENT;
            }
            if (httpCodeSilent) {
                flags |= IS_HTTP_CODE_SILENT;
            }
            if (errorCodeSilent) {
                flags |= IS_ERROR_CODE_SILENT;
            }
            input.put("flags", flags);

            Logger.logDebug(TAG, "send data=" + input.toString());

            // The returned string only confirms acceptance. The actual response comes later
            // through onData, which calls callback, so callback must be non-null.
            final String result = (String) ServiceInvoker.invoke(SERVICE_NAME, OP_EXECUTE,
                    input.toString(), new HostService.Callback() {
                @Override
                public void onData(String result) {
                    Logger.logDebug(TAG, "onData remote result data=" + result);
                    callback.onData2(result);
                }
            });
            Logger.logDebug(TAG, "get remote result data=" + result);
            final RespModel rm = JsonUtils.fromJson(result, RespModel.class);
            if (rm != null && rm.status == HostService.Response.OK.status) {
                // rm.data holds the task id as decimal text. A non-numeric value throws
                // NumberFormatException, which is caught below and yields -1.
                return Long.parseLong(rm.data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logErrorWithCause(TAG, "error call HostService.WlqqApiService OP_EXECUTE", e);
        }
        // -1 signals that the host call threw or returned a non-OK status; WlqqTask2 treats any
        // negative id as an immediate UNKNOWN_ERROR failure.
        return -1;
    }

    /**
     * Failures are only logged, and the caller gets no signal whether cancellation took effect.
     */
    static void cancel(final long taskId) {
        try {
            ServiceInvoker.invoke(SERVICE_NAME, OP_CANCEL, String.valueOf(taskId), null);
        } catch (Exception e) {
            Logger.logErrorWithCause(TAG, "error call HostService.WlqqApiService OP_CANCEL", e);
        }
    }
}

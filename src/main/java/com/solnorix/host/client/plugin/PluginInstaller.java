/*
 * Requests a plugin install through a generic service invoker and reports the outcome twice. The
 * invoker's immediate reply becomes the returned boolean, and a later JSON reply is passed to the
 * optional callback. Both replies are parsed into a RespModel. On the callback path, status 0
 * means success, status 2 means a failure whose message is read from a JSON object embedded in
 * msg, and any other status is an unknown error. Every failure passes the plugin name as the error
 * code, with type 1 for a reported install error and type 2 for a parsing or unknown failure.
 */
package com.solnorix.host.client.plugin;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.solnorix.host.HostService;
import com.solnorix.host.client.http.wlqq.WlqqTaskResult;
import com.solnorix.host.client.model.RespModel;
import com.solnorix.host.client.utils.JsonUtils;
import com.solnorix.host.client.utils.ServiceInvoker;
import com.solnorix.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginInstaller {

    public interface InstallCallback {
        void onSuccess();

        /**
         * errorCode receives the plugin name; type is 1 when the service reported an error message
         * and 2 when the reply could not be read or had an unknown status.
         */
        void onFailure(String errorCode, int type, String errorMsg);
    }

    /**
     * 安装插件。
     *
     * @param callback 安装结果回调
     */
    public static boolean installAsync(@NonNull final String pluginName, @Nullable final InstallCallback callback) {
        boolean result = false;
        try {
            // op code 0: install asynchronously
            Object obj = ServiceInvoker.invoke(
                    "PluginManagerService",
                    0,
                    pluginName,
                    new HostService.Callback() {
                        @Override
                        public void onData(String json) {
                            // With a null callback the asynchronous reply is not parsed at all.
                            if (callback != null) {
                                RespModel model = JsonUtils.fromJson(json, RespModel.class);
                                //没得到正常返回，数据格式有问题
                                if (model == null) {
                                    callback.onFailure(pluginName, 2, WlqqTaskResult.Status.JSON_ERROR.name());
                                    return;
                                }
                                switch (model.status) {
                                    case 0:
                                        callback.onSuccess();
                                        break;
                                    case 2:
                                        try {
                                            // model.msg is itself JSON text; if it does not parse,
                                            // the failure is reported as JSON_ERROR with type 2
                                            // instead.
                                            JSONObject msg = new JSONObject(model.msg);
                                            // optString yields an empty string when the reply has
                                            // no errorMsg key.
                                            callback.onFailure(pluginName, 1, msg.optString("errorMsg"));
                                        } catch (JSONException e) {
                                            callback.onFailure(pluginName, 2, WlqqTaskResult.Status.JSON_ERROR.name());
                                        }
                                        break;
                                    default:
                                        callback.onFailure(pluginName, 2, WlqqTaskResult.Status.UNKNOWN_ERROR.name());
                                        break;
                                }
                            }
                        }
                    }
            );
            // A non-String reply throws ClassCastException, which the catch below logs, so the
            // method returns false.
            String json = (String) obj;
            RespModel model = JsonUtils.fromJson(json, RespModel.class);
            // True only for a parsable reply whose status equals the host's OK status; a null or
            // malformed reply gives false.
            result = model != null && model.status == HostService.Response.OK.status;
        } catch (Exception e) {
            Logger.logErrorWithCause("PluginManager", "error call PluginManagerService OP_INSTALL_ASYNC", e);
        }
        return result;
    }
}

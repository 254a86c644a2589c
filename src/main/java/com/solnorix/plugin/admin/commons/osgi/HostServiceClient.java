/*
 * Gives plugin code one entry point to services that the host app exposes through
 * CommunicationServiceManager. Most calls go through callHostService, which sends a service type,
 * an integer action and a string payload to the "hostService" bridge and always returns a JSON
 * envelope with status, msg and data. The typed getters parse that envelope into ResultMockModel,
 * then parse its data string a second time into their result model. The configuration, router and
 * image-selection calls look up their own named services instead. Apart from the singleton the
 * class keeps no shared state, so its methods can be called in any order.
 */
package com.solnorix.plugin.admin.commons.osgi;

import android.app.Activity;
import android.text.TextUtils;

import com.solnorix.host.ConfigurationService;
import com.solnorix.host.HostService;
import com.solnorix.host.router.RouterService;
import com.solnorix.json.JsonUtil;
import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.phantom.communication.IService;
import com.solnorix.plugin.admin.commons.bean.AdminUserProfile;
import com.solnorix.plugin.admin.commons.constant.SelectImageMode;
import com.solnorix.plugincommons.auth.ResultMockModel;
import com.solnorix.plugincommons.auth.ResultSessionModel;
import com.solnorix.plugincommons.location.ResultLatLonModel;
import com.solnorix.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class HostServiceClient {

    /**
     * Created lazily by getInstance; because creation is synchronized, concurrent first calls
     * still share one instance.
     */
    private static HostServiceClient instance;
    private String logTag = "admin_plugin_tag";

    public static synchronized HostServiceClient getInstance() {
        if (instance == null) {
            instance = new HostServiceClient();
        }
        return instance;
    }


    public AdminUserProfile getUserProfile() {
        // Action 2 of UserService; the envelope's data is itself a JSON string, so it is decoded
        // twice, first into ResultMockModel and then into AdminUserProfile, without looking at the
        // status field.
        String callResult = this.callHostService("UserService",
                2,
                "");
        ResultMockModel resultMockModel = com.solnorix.json.JsonUtil.getInstance().fromJson(callResult, ResultMockModel.class);
        String data = resultMockModel.getData();

        AdminUserProfile userProfile = com.solnorix.json.JsonUtil.getInstance().fromJson(data, AdminUserProfile.class);

        return userProfile;
    }

    @Deprecated
    public ConfigurationService.PluginWalletEnv fetchWalletEnv() {
        ConfigurationService.PluginWalletEnv env = null;
        String method = "getPluginWalletEnv";

        try {
            IService service = CommunicationServiceManager.getService("com.solnorix.host.ConfigurationService");
            if (service == null) {
                throw new Exception("service is null");
            }
            env = (ConfigurationService.PluginWalletEnv) service.call(method);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return env;
    }

    /**
     * Returns null when the configuration service is absent or when the call or the cast fails;
     * HostProvider treats null as an unknown environment and keeps both its debug and release
     * hosts.
     */
    public ConfigurationService.PluginWalletEnv fetchHostEnv() {
        ConfigurationService.PluginWalletEnv env = null;
        String method = "getHostEnv";

        try {
            IService service = CommunicationServiceManager.getService("com.solnorix.host.ConfigurationService");
            if (service == null) {
                throw new Exception("service is null");
            }

            env = (ConfigurationService.PluginWalletEnv) service.call(method);
        } catch (Exception e) {
            e.printStackTrace();

        }

        return env;
    }


    public boolean isQaEnv() {
        boolean isQaEnv = false;
        String method = "isShQaEnv";
        try {
            IService service = CommunicationServiceManager.getService("com.solnorix.host.ConfigurationService");
            if (service == null) {
                throw new Exception("service is null");
            }
            // A null reply throws when it is unboxed and lands in the catch like any other error,
            // so every failure reports false.
            isQaEnv = (Boolean) service.call(method);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isQaEnv;
    }

    /**
     * Sends {"key": key, "default": defaultValue} to action 0 of UmengOnlineConfigService and
     * returns data only when status equals HostService.Response.OK.status. Any other status,
     * including the -1 fallback from callHostService, yields null rather than defaultValue, so the
     * default is applied only if the host applies it.
     */
    public String getOnlineConfig(String key, String defaultValue) {
        Logger.logVerbose(logTag, "===============getOnlineConfig===============");
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("key", key);
            jsonObject.put("default", defaultValue);

            String callResult = this.callHostService("UmengOnlineConfigService",
                    0,
                    jsonObject.toString());
            ResultMockModel resultMockModel = JsonUtil.getInstance().fromJson(callResult, ResultMockModel.class);
            if (resultMockModel != null && resultMockModel.getStatus() == HostService.Response.OK.status) {
                return resultMockModel.getData();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void openRouterUrl(final String uri) {
        // A null or empty URI is dropped without contacting the host, and the host's reply
        // envelope is ignored.
        if (!TextUtils.isEmpty(uri)) {
            this.callHostService("RouterService",
                    0,
                    uri);
        }
    }

    public void openRouterForResult(Activity activity, final String routerString, final int requestCode) {
        // Without the host's router nothing opens.
        RouterService routerService = CommunicationServiceManager.getService("RouterService", RouterService.class);
        if (routerService != null) {
            routerService.openForResult(activity, routerString, requestCode);
        }
    }

    public ResultSessionModel getSession() {
        Logger.logVerbose(logTag, "===============getSession===============");
        // This is the same UserService action 1 that WalletServiceManager.startPayment calls; the
        // session JSON sits as a string in the envelope's data and is decoded a second time.
        String callResult = this.callHostService("UserService",
                1,
                "");

        ResultMockModel resultMockModel = JsonUtil.getInstance().fromJson(callResult, ResultMockModel.class);
        String data = resultMockModel.getData();

        Logger.logVerbose(logTag, "===============getSession===============");
        ResultSessionModel sessionModel = JsonUtil.getInstance().fromJson(data, ResultSessionModel.class);

        return sessionModel;
    }

    public ResultLatLonModel getLatLon() {
        Logger.logVerbose(logTag, "===============getLatLon===============");
        // Action 0 of LocationService with an empty payload; the raw envelope is logged before
        // both parsing steps.
        String callResult = this.callHostService("LocationService",
                0,
                "");
        Logger.logVerbose(logTag, "===============getLatLon===============result:" + callResult);

        ResultMockModel resultMockModel = JsonUtil.getInstance().fromJson(callResult, ResultMockModel.class);
        String data = resultMockModel.getData();
        ResultLatLonModel resultLatLonModel = JsonUtil.getInstance().fromJson(data, ResultLatLonModel.class);

        return resultLatLonModel;
    }

    public void selectImage(Activity activity, SelectImageMode selectImageMode, boolean clearCache, String bizDirName,
                            String fileName, int aspectX, int aspectY, HostService.Callback callback) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("select_mode", selectImageMode.getMode());
            jsonObject.put("clear_cache", clearCache);
            jsonObject.put("business_dir", bizDirName);
            jsonObject.put("file_name", fileName);
            // Aspect keys are sent only when both values are positive, so 1 and 1 add "aspectX":1
            // and "aspectY":1, while 0 for either value leaves both keys out.
            if (aspectX > 0 && aspectY > 0) {
                jsonObject.put("aspectX", aspectX);
                jsonObject.put("aspectY", aspectY);
            }
            IService service = CommunicationServiceManager.getService("SelectImageService");
            // Any exception here, including one from a missing service, is only printed, and this
            // method never calls the callback itself.
            service.call("selectImage", activity, jsonObject.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String callHostService(String type, int action, String data) {
        // This fallback envelope is returned when the bridge is missing or the call throws, so
        // callers always get JSON shaped like a real reply, with status -1 and msg
        // "RemoteException".
        String result = "{\"status\":-1,\"msg\":\"RemoteException\",\"data\":\"\"}";
        try {
            IService service = CommunicationServiceManager.getService("hostService");
            if (service == null) {
                throw new Exception("service is null");
            }
            result = (String) service.call("hostServiceMethod",
                    type,
                    action,
                    data,
                    null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

}

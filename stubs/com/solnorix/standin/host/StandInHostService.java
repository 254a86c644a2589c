/*
 * Stand-in for the host app's "hostService": method "hostServiceMethod"(type, action, data,
 * callback) for UserService (1 session, 2 operator profile), UmengOnlineConfigService 0,
 * RouterService 0, LocationService 0, WlqqApiService (0 execute, 1 cancel) and
 * PluginManagerService 0 (install). Replies are envelopes {"status":0,"msg":"","data":".."}.
 */
package com.solnorix.standin.host;

import com.solnorix.host.HostService;
import com.solnorix.phantom.communication.IService;
import com.solnorix.phantom.communication.MethodNotFoundException;
import com.solnorix.standin.server.StandInServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

class StandInHostService implements IService {

    private final AtomicLong mLastTaskId = new AtomicLong();
    private final Set<Long> mCancelledTasks = ConcurrentHashMap.newKeySet();

    @Override
    public Object call(String method, Object... args) throws MethodNotFoundException {
        if (!"hostServiceMethod".equals(method)) {
            throw new MethodNotFoundException(method);
        }
        String type = (String) args[0];
        int action = (Integer) args[1];
        String data = (String) args[2];
        HostService.Callback callback = (HostService.Callback) args[3];
        try {
            switch (type + "/" + action) {
                case "UserService/1":
                    return ok(session());
                case "UserService/2":
                    return ok(new JSONObject()
                            .put("id", Long.parseLong(setting("operator.id")))
                            .put("userName", setting("operator.userName")).toString());
                case "UmengOnlineConfigService/0":
                    return onlineConfig(new JSONObject(data));
                case "RouterService/0":
                    StandInHost.recordRoute(data);
                    return ok("");
                case "LocationService/0":
                    return ok(new JSONObject()
                            .put("lat", Double.parseDouble(setting("location.lat")))
                            .put("lon", Double.parseDouble(setting("location.lon")))
                            .put("formattedAddress", setting("location.formattedAddress")).toString());
                case "WlqqApiService/0":
                    return execute(new JSONObject(data), callback);
                case "WlqqApiService/1":
                    mCancelledTasks.add(Long.parseLong(data));
                    return ok("");
                case "PluginManagerService/0":
                    return install(data, callback);
                default:
                    return StandInHost.failure("no host service " + type + " action " + action);
            }
        } catch (JSONException | RuntimeException e) {
            return StandInHost.failure(e.toString());
        }
    }

    @Override
    public int getServiceVersion() {
        return 1;
    }

    private static String session() throws JSONException {
        return new JSONObject()
                .put("sid", Long.parseLong(setting("session.sid")))
                .put("st", setting("session.st"))
                .put("tk", setting("session.tk")).toString();
    }

    /** The setting online.<key>, or the caller's default when there is none. */
    private static String onlineConfig(JSONObject input) {
        String value = StandInSettings.get("online." + input.optString("key"));
        if (value == null) {
            value = input.has("default") ? input.optString("default") : null;
        }
        return ok(value);
    }

    /**
     * Hands the request to the server stand-in on the background thread, replies the task id at
     * once and the server's envelope later on the main thread (unless the task was cancelled).
     */
    private String execute(JSONObject input, final HostService.Callback callback) {
        final long taskId = mLastTaskId.incrementAndGet();
        final String host = input.optString("host");
        final String serviceApiUrl = input.optString("serviceAPIUrl");
        final JSONObject params = input.optJSONObject("paramString") != null
                ? input.optJSONObject("paramString") : new JSONObject();
        StandInHost.runInBackground(new Runnable() {
            @Override
            public void run() {
                String reply;
                try {
                    reply = StandInServer.handle(host, serviceApiUrl, params);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    reply = StandInHost.envelope(3, "INTERNAL_ERROR", "");
                }
                final String envelope = reply;
                StandInHost.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (!mCancelledTasks.remove(taskId) && callback != null) {
                            callback.onData(envelope);
                        }
                    }
                });
            }
        });
        return ok(String.valueOf(taskId));
    }

    /**
     * Accepts the request at once; the outcome follows on the main thread: status 0 when the
     * plug-in is listed in plugins.installable, else status 2.
     */
    private static String install(final String pluginName, final HostService.Callback callback) {
        String installable = StandInSettings.get("plugins.installable");
        final boolean known = installable != null
                && Arrays.asList(installable.trim().split("\\s*,\\s*")).contains(pluginName);
        StandInHost.postToMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onData(known ? ok("")
                            : StandInHost.failure("plugin " + pluginName + " is not available to install"));
                }
            }
        });
        return ok("");
    }

    private static String ok(String data) {
        return StandInHost.envelope(HostService.Response.OK.status, "", data);
    }

    private static String setting(String key) {
        String value = StandInSettings.get(key);
        if (value == null) {
            throw new IllegalStateException("standin.properties has no " + key);
        }
        return value;
    }
}

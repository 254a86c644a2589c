package com.solnorix.plugincommons.host;

import android.content.Context;
import android.text.TextUtils;

import com.solnorix.host.ConfigurationService;
import com.solnorix.plugin.admin.commons.PluginResources;
import com.solnorix.plugin.admin.commons.osgi.HostServiceClient;
import com.solnorix.plugincommons.config.RemoteConfig;
import com.solnorix.utils.ContextHolder;
import com.solnorix.utils.Logger;

public class HostProvider {

    /**
     * Read only when the host reported no environment; once activeHost is set, this flag has no
     * effect.
     */
    public static boolean useDebugHosts = true;

    /**
     * After class load one of two arrangements holds: either activeHost alone is set, or debugHost
     * and fallbackHost are both set and activeHost is null.
     */
    private static HostResolver activeHost;
    private static HostResolver debugHost;
    private static HostResolver fallbackHost;

    static {
        // Runs on first use of HostProvider and makes a synchronous host call, so ContextHolder
        // must already hold a context by then.
        Context context = ContextHolder.getContext();

        ConfigurationService.PluginWalletEnv pluginWalletEnv = HostServiceClient.getInstance().fetchHostEnv();

        if (pluginWalletEnv != null) {
            if (ConfigurationService.PluginWalletEnv.DEV == pluginWalletEnv) {
                activeHost = createDebugHost(context);
            } else if (ConfigurationService.PluginWalletEnv.TEST == pluginWalletEnv) {
                activeHost = createTestHost(context);
            } else {
                activeHost = createReleaseHost(context);
            }
            debugHost = null;
            fallbackHost = null;
        } else {
            activeHost = null;
            debugHost = createDebugHost(context);
            fallbackHost = createReleaseHost(context);
        }
    }


    /**
     * A plain wrapper around a string; only the key text is used, both as the RemoteConfig name
     * and as the HostResolver lookup key, so a key built with the public constructor behaves like
     * the constants.
     */
    public static class HostKey {
        public static final HostKey HOST = new HostKey("HOST");
        public static final HostKey SSO = new HostKey("SSO");
        public static final HostKey LOC = new HostKey("LOC");
        public static final HostKey PUSH = new HostKey("PUSH");
        public static final HostKey QOS = new HostKey("QOS");
        public static final HostKey PAY_URL = new HostKey("PAY_URL");
        public static final HostKey VOIP = new HostKey("VOIP");
        public static final HostKey SMS = new HostKey("SMS");
        public static final HostKey UC = new HostKey("UC");
        public static final HostKey DCS = new HostKey("DCS");
        public static final HostKey COUPON = new HostKey("COUPON");
        public static final HostKey UOMS_MNG = new HostKey("UOMS_MNG");
        public static final HostKey OPC = new HostKey("OPC");
        public static final HostKey UL_LOG = new HostKey("UL_LOG");
        public static final HostKey MALL_API = new HostKey("MALL_API");
        public static final HostKey PAKING = new HostKey("PAKING");
        public static final HostKey VEH = new HostKey("VEH");
        public static final HostKey MTA = new HostKey("MTA");

        public final String key;

        public HostKey(final String key) {
            this.key = key;
        }
    }

    public static String getHost(final HostKey hostKey) {
        String result = null;
        if (RemoteConfig.getInstance().isAvailable()) {
            result = RemoteConfig.getInstance().getValue(hostKey.key);
        }

        if (TextUtils.isEmpty(result)) {
            result = getDefaultHost(hostKey);
            if (!TextUtils.isEmpty(result) && !result.startsWith("http://")
                    && !result.startsWith("https://")) {
                result = "http://" + result;
            }
        }
        Logger.logDebug("HostProvider", "getHost " + result);
        return result;
    }

    public static String getDefaultHost(final HostKey hostKey) {
        return resolveHost(hostKey, useDebugHosts);
    }

    private static String resolveHost(final HostKey hostKey, final boolean debug) {
        final String key = hostKey.key;
        if (activeHost != null) {
            return activeHost.getHost(key);
        }
        // Reached only when the host environment was unknown, and in that case both resolvers
        // exist.
        return debug ? debugHost.getHost(key) : fallbackHost.getHost(key);
    }

    private static HostResolver createDebugHost(final Context context) {
        // The resource is found by the name "debug_hosts" in the context's package; getIdentifier
        // returns 0 when the resource is absent, and getString then throws
        // Resources.NotFoundException.
        String debugHosts = context.getResources().getString(debugHostsResId(context));
        Logger.logDebug("HostProvider", String.format("init debug host %s", debugHosts));
        return new HostResolver(debugHosts);
    }

    private static int debugHostsResId(final Context context) {
        return context.getResources().getIdentifier("debug_hosts", "string", context.getPackageName());
    }

    private static HostResolver createTestHost(final Context context) {
        HostResolver result;

        try {
            String testHosts;
            // A QA host uses the sh_test_hosts resource from PluginResources instead of the
            // "test_hosts" resource looked up by name; checking this makes a second host call
            // besides the environment query.
            if (HostServiceClient.getInstance().isQaEnv()) {
                testHosts = context.getResources().getString(PluginResources.String.sh_test_hosts);
            } else {
                testHosts = context.getResources().getString(getTestHostsResId(context));
            }

            result = new HostResolver(testHosts);
        } catch (Exception e) {
            // Any failure while reading either test resource falls back to the debug hosts.
            result = createDebugHost(context);
        }
        return result;
    }

    private static int getTestHostsResId(final Context context) {
        return context.getResources().getIdentifier("test_hosts", "string", context.getPackageName());
    }

    private static HostResolver createReleaseHost(final Context context) {
        // Looked up by the name "release_hosts" in the same way as the debug hosts.
        String releaseHosts = context.getResources().getString(getReleaseHostsResId(context));
        Logger.logDebug("HostProvider", String.format("init release host %s", releaseHosts));
        return new HostResolver(releaseHosts);
    }

    private static int getReleaseHostsResId(final Context context) {
        return context.getResources().getIdentifier("release_hosts", "string", context.getPackageName());
    }

}

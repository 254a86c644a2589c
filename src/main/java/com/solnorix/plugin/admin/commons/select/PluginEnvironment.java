package com.solnorix.plugin.admin.commons.select;

import com.solnorix.host.ConfigurationService;
import com.solnorix.plugin.admin.commons.osgi.HostServiceClient;
import com.solnorix.plugincommons.host.HostProvider;
import com.solnorix.utils.Logger;

/**
 * 判断是否走测试
 */
public class PluginEnvironment {

    private static boolean testEnv = false;

    /**
     * A null environment counts as production, so debug hosts and logging are used only when the
     * host reports a non-PRO wallet environment.
     */
    public static void refreshTestEnv() {
        testEnv = !isProEnv();
        HostProvider.useDebugHosts = testEnv;
        Logger.setEnabled(testEnv);
    }

    private static boolean isProEnv() {
        ConfigurationService.PluginWalletEnv env = HostServiceClient.getInstance().fetchWalletEnv();
        return env == null || env == ConfigurationService.PluginWalletEnv.PRO;
    }
}

/*
 * Stand-in for the host app's ConfigurationService API (registered as
 * "com.solnorix.host.ConfigurationService"). Only the environment enum the plug-in reads.
 */
package com.solnorix.host;

public interface ConfigurationService {

    enum PluginWalletEnv {
        PRO,
        DEV,
        TEST
    }
}

package com.solnorix.plugin.admin.commons.app;

/**
 * The plug-in's identity, filled by BaseAdminPluginApplication.onCreate from the plug-in's own
 * Application. Unset (null and 0) before that.
 */
public final class PluginBuildConfig {

    public static String applicationId;
    public static String versionName;
    public static int versionCode;

    private PluginBuildConfig() {
    }
}

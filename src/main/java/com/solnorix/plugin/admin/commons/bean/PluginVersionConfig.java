package com.solnorix.plugin.admin.commons.bean;

/**
 * One entry of the host's "pluginMinVersion" online config: the lowest version code a plug-in
 * may run with, and the name shown when it is too old.
 */
public class PluginVersionConfig {

    public String applicationId;
    public String applicationName;
    public int versionCode;
}

/*
 * On creation, a plugin application base sets up the shared context, installs a default core
 * config, and picks the test or production environment from the host. It then copies the
 * subclass's id, version name and version code into static PluginBuildConfig fields. The activity
 * version check and the dispatch tasks read those fields, so subclasses supply them through the
 * three abstract getters.
 */
package com.solnorix.plugin.admin.commons.app;

import com.solnorix.phantom.library.proxy.PluginInterceptApplication;
import com.solnorix.plugin.admin.commons.select.PluginEnvironment;
import com.solnorix.utils.ContextHolder;

/**
 * Base Plugin Application
 */
public abstract class BaseAdminPluginApplication extends PluginInterceptApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // init context holder
        ContextHolder.init(this);

        // install the default core config
        com.solnorix.core.CoreConfig.install(new com.solnorix.core.CoreConfig() {});
        // refresh debug config.
        PluginEnvironment.refreshTestEnv();
        // init apk build config.
        initBuildConfig();
    }

    /**
     * Runs last in onCreate, so the fields stay unset until application creation finishes.
     */
    private void initBuildConfig() {
        PluginBuildConfig.applicationId = getApplicationId();
        PluginBuildConfig.versionName = getVersionName();
        PluginBuildConfig.versionCode = getVersionCode();
    }

    public abstract String getApplicationId();

    public abstract String getVersionName();

    public abstract int getVersionCode();
}

/*
 * Stand-in for the Phantom plug-in framework's PluginInterceptApplication, the base of the
 * plug-in's Application. In the real host the host's services are registered before the plug-in
 * starts; here onCreate() brings up the stand-in host first.
 */
package com.solnorix.phantom.library.proxy;

import android.app.Application;

import com.solnorix.standin.host.StandInHost;

public class PluginInterceptApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        StandInHost.start(this);
    }
}

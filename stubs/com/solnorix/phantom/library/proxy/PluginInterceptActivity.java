/*
 * Stand-in for the Phantom plug-in framework's PluginInterceptActivity, the base of every plug-in
 * screen. Inside the real host a plug-in screen's base context is the host's proxy activity (the
 * plug-in's IdNoExistentAppealHelper casts getBaseContext() to Activity). The stand-in does the
 * same: the screen's base context is a proxy Activity over the context the system gave, which
 * lends the screen's window for dialogs shown on it.
 */
package com.solnorix.phantom.library.proxy;

import android.app.Activity;
import android.content.Context;

public class PluginInterceptActivity extends Activity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(new HostProxyActivity(this, newBase));
    }

    /**
     * The host's proxy activity: a context over the system's one whose window services are the
     * screen's.
     */
    private static class HostProxyActivity extends Activity {

        private final Activity mScreen;

        HostProxyActivity(Activity screen, Context base) {
            mScreen = screen;
            attachBaseContext(base);
        }

        @Override
        public Object getSystemService(String name) {
            if (WINDOW_SERVICE.equals(name) || SEARCH_SERVICE.equals(name)) {
                return mScreen.getSystemService(name);
            }
            return super.getSystemService(name);
        }
    }
}

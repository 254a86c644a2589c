/*
 * Stand-in for the Phantom plug-in framework's PhantomUtils. A plug-in screen's host context is
 * the host's proxy activity, its base context (see the stand-in PluginInterceptActivity).
 */
package com.solnorix.phantom.communication;

import android.app.Activity;
import android.content.Context;

public final class PhantomUtils {

    private PhantomUtils() {
    }

    public static Context getHostContext(Activity activity) {
        return activity.getBaseContext();
    }
}

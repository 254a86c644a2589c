package com.solnorix.utils;

import android.content.Context;

/**
 * Keeps the plug-in's application context for code that has no context of its own. The plug-in's
 * Application calls init first thing in onCreate.
 */
public final class ContextHolder {

    private static volatile Context sContext;

    private ContextHolder() {
    }

    /**
     * The context is kept as given, so the plug-in's own Application (with its own resources) is
     * what getContext returns, not a context of the host.
     */
    public static void init(Context context) {
        sContext = context;
    }

    /**
     * Null until init has run.
     */
    public static Context getContext() {
        return sContext;
    }
}

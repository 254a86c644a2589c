/*
 * Stand-in for the host app's "RouterService" (the host's page router). openForResult starts
 * nothing: it records the route and hands the caller's onActivityResult, on the main thread, the
 * result the settings give for the route's last path segment (router.<segment>.<extra>=<value>,
 * RESULT_OK), or RESULT_CANCELED when the settings give none.
 */
package com.solnorix.standin.host;

import android.app.Activity;
import android.content.Intent;

import com.solnorix.host.router.RouterService;

import java.lang.reflect.Method;
import java.util.Map;

class StandInRouterService implements RouterService {

    @Override
    public void openForResult(final Activity activity, String routerString, final int requestCode) {
        StandInHost.recordRoute(routerString);
        String path = routerString.split("\\?")[0];
        String segment = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> extras = StandInSettings.withPrefix("router." + segment + ".");
        final Intent data = extras.isEmpty() ? null : new Intent();
        for (Map.Entry<String, String> extra : extras.entrySet()) {
            data.putExtra(extra.getKey(), extra.getValue());
        }
        final int resultCode = data != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        StandInHost.postToMain(new Runnable() {
            @Override
            public void run() {
                deliverResult(activity, requestCode, resultCode, data);
            }
        });
    }

    /** What the framework does when a started activity returns: calls onActivityResult. */
    private static void deliverResult(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                    int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, requestCode, resultCode, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't deliver the route's result", e);
        }
    }
}

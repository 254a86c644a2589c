/*
 * Stand-in for the host app's RouterService API (registered as "RouterService"): opens a host
 * route for a result.
 */
package com.solnorix.host.router;

import android.app.Activity;

public interface RouterService {

    void openForResult(Activity activity, String routerString, int requestCode);
}

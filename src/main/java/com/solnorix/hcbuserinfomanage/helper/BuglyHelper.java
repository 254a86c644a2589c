/*
 * Forwards a caught exception to a service looked up by name through the communication service
 * manager, for reporting elsewhere.
 */
package com.solnorix.hcbuserinfomanage.helper;

import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.phantom.communication.MethodNotFoundException;

public final class BuglyHelper {
    private BuglyHelper() {
        throw new AssertionError("Don't instance! ");
    }

    public static void postCachedException(Exception e) {
        try {
            CommunicationServiceManager.getService("BuglyService").call("postCatchedException", e);
        } catch (MethodNotFoundException notFound) {
            // A missing remote method only prints its stack trace, so callers never see a failure
            // from this call.
            notFound.printStackTrace();
        }
    }
}

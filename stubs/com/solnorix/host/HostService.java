/*
 * Stand-in for the host app's HostService API (the host's "hostService" answers through it).
 * Only the members the plug-in uses: the reply callback and the OK status of the reply envelope.
 */
package com.solnorix.host;

public interface HostService {

    /**
     * Receives a later reply of the host as a JSON string. The plug-in uses it both raw and as
     * Callback&lt;String&gt;, so the type parameter does not change onData's argument.
     */
    interface Callback<T> {
        void onData(String data);
    }

    enum Response {
        OK(0);

        public final int status;

        Response(int status) {
            this.status = status;
        }
    }
}

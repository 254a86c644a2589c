/*
 * Holds integer string-resource ids for network and server failure messages; WlqqTask2 picks one
 * per failure status and resolves it through Context.getString into the text it hands to
 * listeners.
 */
package com.solnorix.host.client;

public final class ClientResources {

    public static final class ErrorStringIds {

        public static final int err_cannot_connect_server = 0x7f0a0034;
        public static final int err_cannot_connect_server_dns_error = 0x7f0a0035;
        public static final int err_connect_server_timeout_error = 0x7f0a0036;
        public static final int err_internal_error = 0x7f0a0037;
        public static final int err_server_internal_error = 0x7f0a0038;
        public static final int err_unknown_error = 0x7f0a0039;
    }

}

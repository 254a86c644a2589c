package com.solnorix.host.client.http.wlqq;

/**
 * Outcomes of a WlqqTask2 request that carry no server answer.
 */
public final class WlqqTaskResult {

    /**
     * A status 3 reply names one of these in its msg.
     */
    public enum Status {
        DNS_ERROR,
        IO_ERROR,
        TIMEOUT_ERROR,
        JSON_ERROR,
        INTERNAL_ERROR,
        UNKNOWN_ERROR
    }

    private WlqqTaskResult() {
    }
}

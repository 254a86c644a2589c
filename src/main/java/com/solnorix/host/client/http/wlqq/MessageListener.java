package com.solnorix.host.client.http.wlqq;

/**
 * Receives the msg of a successful response, after the task listener's onSuccess.
 */
public interface MessageListener {
    void onMessage(String message);
}

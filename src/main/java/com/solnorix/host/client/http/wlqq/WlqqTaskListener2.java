/*
 * Receives a task's outcome: typed data, a server error code and message, or a failure status with
 * localized text.
 */
package com.solnorix.host.client.http.wlqq;

import com.solnorix.host.client.http.wlqq.WlqqTaskResult.Status;

public interface WlqqTaskListener2<T> {

    void onSuccess(T data);

    void onError(String errorCode, String errorMsg);

    void onFailure(Status status, String errorMsg);

}

package com.solnorix.host.client.model;

import com.solnorix.host.client.http.wlqq.WlqqTaskResult;

/**
 * A parsed response of WlqqTask2. resultType says which of the other fields are set: data and
 * message on success, errorCode and errorMsg on a server error, failureStatus on a failure.
 */
public class ResponseResult<T> {

    public int resultType;
    public T data;
    public String message;
    public String errorCode;
    public String errorMsg;
    public WlqqTaskResult.Status failureStatus;
}

/*
 * A dispatch task that returns the raw response body as a String and can be run as an UploadTask.
 * Calling execute with a callback stores the callback, sets the request params and starts the
 * request. Both constructors add the session sid and st to the api path when the task is built and
 * pass no params, so params come only through execute. Results reach the callback after the base
 * class dismisses the dialog. Success passes the data on, while both failure kinds call onError
 * with null.
 */
package com.solnorix.plugin.admin.commons.task;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.solnorix.admin.commons.callback.UploadCallback;
import com.solnorix.admin.commons.progress.UploadTask;
import com.solnorix.host.client.http.wlqq.WlqqTaskResult;
import com.solnorix.plugincommons.host.HostProvider;

import java.util.Map;

/**
 * StringDispatchTask
 */
public abstract class StringDispatchTask extends BaseDispatchTask<String> implements UploadTask<String> {
    private UploadCallback<String> mTaskListener;

    public StringDispatchTask(Activity activity, HostProvider.HostKey hostKey, String api) {
        // The false sets the signing flags off, while this base constructor keeps encryption on.
        super(activity, hostKey, getSidApi(api), null, new TypeToken<String>() {}.getType(),
                false);
    }

    public StringDispatchTask(Activity activity, String host, String key,
                              String api, boolean isSign) {
        // Encrypted as the host-key constructor's requests are; only the signing follows isSign.
        super(activity, host, key, getSidApi(api), null, true, new TypeToken<String>() {
        }.getType(), isSign);
    }

    @Override
    public void execute(@NonNull UploadCallback<String> taskListener, @NonNull Map<String, Object> params) {
        // The callback is stored before the request starts so that the results can reach it; a
        // task started with the plain execute() has no callback and relays nothing.
        this.mTaskListener = taskListener;
        setTaskParams(params);
        execute();
    }

    @Override
    public final void onError(String errorKey, String message) {
        super.onError(errorKey, message);
        if (mTaskListener != null) {
            mTaskListener.onError(null);
        }
    }

    @Override
    public final void onSuccess(String data) {
        super.onSuccess(data);
        if (mTaskListener != null) {
            mTaskListener.onSuccess(data);
        }
    }

    @Override
    public final void onFailure(WlqqTaskResult.Status status, String message) {
        super.onFailure(status, message);
        if (mTaskListener != null) {
            mTaskListener.onError(null);
        }
    }
}

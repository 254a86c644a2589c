/*
 * Runs one plugin API request through the host service and delivers a typed result to a listener.
 * execute adds plugin identity parameters, hands everything to WlqqTaskRequester and keeps the
 * returned task id for cancel. The host later posts a JSON reply through the callback.
 * ResponseTask parses it off the main thread into a ResponseResult and dispatches it on the main
 * thread as onSuccess, onError or onFailure. Flags, headers and params are read only inside
 * execute, so set them before calling it; the listeners are read when the result is dispatched.
 */
package com.solnorix.host.client.http.wlqq;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.os.AsyncTaskCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.solnorix.host.client.ClientResources;
import com.solnorix.host.client.http.wlqq.WlqqTaskResult.Status;
import com.solnorix.host.client.model.RespModel;
import com.solnorix.host.client.model.ResponseResult;
import com.solnorix.host.client.utils.JsonUtils;
import com.solnorix.utils.ContextHolder;
import com.solnorix.utils.Logger;
import com.solnorix.utils.ThreadUtils;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class WlqqTask2<T> {

    public static final String API_URL_PLATFORM_DISPATCH = "/v2.0/mobile/dispatch.do";
    public static final String API_URL_PLATFORM_OLD_DISPATCH = "/v1.1/mobile/dispatch.do";

    // status values of the host service response
    private static final int RESPONSE_STATUS_OK = 0;
    /**
     * Statuses that RespModel.status may carry: 2 means msg is a JSON object with errorCode and
     * errorMsg, and 3 means msg names a Status constant. Any other value, including 1, becomes
     * UNKNOWN_ERROR.
     */
    private static final int RESPONSE_STATUS_KNOWN_ERROR = 2;
    private static final int RESPONSE_STATUS_UNKNOWN_ERROR = 3;

    // kinds of parsed result
    private static final int RESULT_TYPE_SUCCESS = 0;
    /**
     * Set by parseResponse and mapped one to one by dispatchResult onto onSuccess, onError and
     * onFailure.
     */
    private static final int RESULT_TYPE_ERROR = 1;
    private static final int RESULT_TYPE_FAILURE = 2;

    /**
     * Id returned by the requester; it is -1 when the host call threw or was not OK, and cancel
     * forwards only positive ids.
     */
    private long mTaskId;
    /**
     * Stays "-1" until a reply whose msg holds a uuid field is parsed; it is written on the
     * ResponseTask background thread.
     */
    private String mUUID = "-1";
    private MessageListener mMsgListener;
    private final boolean mIsEncrypt;
    private final boolean mIsNewEncrypt;
    private final boolean mIsSecuredAction;
    private final boolean mIsNoSessionApi;
    private final boolean mIsProxyEnabled;
    private final String mHost;
    private final String mHostType;
    private final String mDispatchApi;
    private final Type mType;
    private final String mServiceApiUrl;
    /**
     * The caller's map is not changed here: appendCommonParams copies it before adding the plugin
     * fields, so getTaskParams returns it without them.
     */
    private Map<String, Object> mParams;
    private WlqqTaskListener2<T> mListener;
    private Map<String, String> mHeaders;
    private boolean mIsHttpCodeSilent;
    private boolean mIsErrorCodeSilent;
    private boolean mIsSilent = false; // by default, not silent
    /**
     * When true, a successful reply whose data fails to parse still counts as success with null
     * data, instead of a JSON_ERROR failure.
     */
    private boolean mUseCompatibleMode;

    /**
     * Only stores its arguments, and nothing is sent until execute. type drives how rm.data is
     * parsed, with Void.class meaning no payload is expected.
     */
    public WlqqTask2(final @NonNull  String host,
            final @NonNull String hostType,
            final @NonNull String serviceApiUrl,
            final @Nullable Map<String, Object> params,
            final boolean encrypt,
            final boolean isSecuredAction,
            final boolean newEncrypt,
            final @NonNull String dispatchApi,
            final boolean noSessionApi,
            final boolean isProxyEnabled,
            WlqqTaskListener2<T> listener,
            @NonNull Type type) {
        mHost = host;
        mHostType = hostType;
        mServiceApiUrl = serviceApiUrl;
        mParams = params;
        mIsEncrypt = encrypt;
        mIsNewEncrypt = newEncrypt;
        mIsSecuredAction = isSecuredAction;
        mDispatchApi = dispatchApi;
        mIsNoSessionApi = noSessionApi;
        mIsProxyEnabled = isProxyEnabled;
        mListener = listener;
        mType = type;
    }

    public void setHeaders(Map<String, String> headers) {
        mHeaders = headers;
    }

    public boolean isHttpCodeSilent() {
        return mIsHttpCodeSilent;
    }

    public void setHttpCodeSilent(final boolean httpCodeSilent) {
        mIsHttpCodeSilent = httpCodeSilent;
    }

    public boolean isErrorCodeSilent() {
        return mIsErrorCodeSilent;
    }

    public void setErrorCodeSilent(final boolean isErrorCodeSilent) {
        this.mIsErrorCodeSilent = isErrorCodeSilent;
    }

    @Deprecated
    public boolean isSilent() {
        return mIsSilent;
    }

    @Deprecated
    public void setSilent(final boolean silent) {
        mIsSilent = silent;
    }

    public  boolean isUseCompatibleMode() {
        return mUseCompatibleMode;
    }

    /**
     * 是否启用兼容模式
     * @param useCompatibleMode
     */
    public void setUseCompatibleMode(final boolean useCompatibleMode) {
        this.mUseCompatibleMode = useCompatibleMode;
    }

    /**
     * Each call starts a new host task and overwrites mTaskId, so only the latest one can be
     * cancelled.
     */
    public void execute() {

        mTaskId = WlqqTaskRequester.execute(mHost, mHostType, mServiceApiUrl, appendCommonParams(mParams), mIsEncrypt,
                mIsSecuredAction, mIsNewEncrypt, mDispatchApi, mIsNoSessionApi, mIsProxyEnabled, mIsSilent,
                mIsHttpCodeSilent, mIsErrorCodeSilent, mHeaders, new WlqqTaskRequester.DataCallback() {
            @Override
            public void onData2(final String result) {
                // executeParallel runs parsing on AsyncTask's thread pool instead of the serial
                // executor, so slow parses of several replies do not queue behind each other.
                AsyncTaskCompat.executeParallel(new ResponseTask(), result);
            }
        });

        // A negative id means the host did not accept the request. The listener gets UNKNOWN_ERROR
        // posted to the UI thread, the same thread normal results arrive on.
        if (mTaskId < 0) {

            ThreadUtils.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    Status failureStatus = Status.UNKNOWN_ERROR;

                    mListener.onFailure(failureStatus, getFailureMessage(failureStatus));
                }
            });

        }
    }

    @NonNull
    private Map<String, Object> appendCommonParams(@Nullable final Map<String, Object> map) {
        Map<String, Object> result;
        if (map == null) {
            result = new ArrayMap<>(3);
        } else {
            result = new ArrayMap<>(map.size() + 3);
            result.putAll(map);
        }
        result.put("_ppn_", getPluginApplicationId());
        result.put("_pvn_", getPluginVersionName());
        result.put("_pvc_", getPluginVersionCode());
        return result;
    }

    /**
     * Subclasses supply the plugin version code, version name and application id, which are sent
     * as _pvc_, _pvn_ and _ppn_ with every request.
     */
    public abstract int getPluginVersionCode();

    public abstract String getPluginVersionName();

    public abstract String getPluginApplicationId();

    /**
     * Skips ids of zero or below, which covers the -1 returned when the host call failed.
     */
    public void cancel() {
        if (mTaskId > 0) {
            WlqqTaskRequester.cancel(mTaskId);
        }
    }

    public String getUUID() {
        return mUUID;
    }

    /**
     * Maps the DNS, IO, timeout, JSON and server statuses to their own string ids and every other
     * status to the unknown-error id. It then resolves the id with the context from ContextHolder,
     * which must already be set.
     */
    private String getFailureMessage(Status failureStatus) {
        int messageResId = ClientResources.ErrorStringIds.err_unknown_error;
        Context context = ContextHolder.getContext();

        switch (failureStatus) {

        case DNS_ERROR:
            messageResId = ClientResources.ErrorStringIds.err_cannot_connect_server_dns_error;
            break;

        case IO_ERROR:
            messageResId = ClientResources.ErrorStringIds.err_cannot_connect_server;
            break;

        case TIMEOUT_ERROR:

            messageResId = ClientResources.ErrorStringIds.err_connect_server_timeout_error;
            break;

        case JSON_ERROR:
            messageResId = ClientResources.ErrorStringIds.err_internal_error;
            break;

        case INTERNAL_ERROR:

            messageResId = ClientResources.ErrorStringIds.err_server_internal_error;
            break;

        case UNKNOWN_ERROR:

        default:

            messageResId = ClientResources.ErrorStringIds.err_unknown_error;
            break;
        }

        return context.getString(messageResId);
    }

    /**
     * Parses the raw host reply on a background thread, then hands the result to the listeners on
     * the main thread through onPostExecute.
     */
    class ResponseTask extends AsyncTask<String, Void, ResponseResult<T>> {

        @Override
        protected @NonNull ResponseResult<T> doInBackground(String... responses) {

            return parseResponse(responses);
        }

        @Override
        protected void onPostExecute(@NonNull ResponseResult<T> result) {

            dispatchResult(result);
        }


        @NonNull
        protected ResponseResult<T> parseResponse(String... responses) {

            final String data = responses[0];
            Logger.logDebug("request", String.valueOf(data));
            final ResponseResult<T> result = new ResponseResult<T>();
            // A reply that does not parse into a RespModel is reported as a JSON_ERROR failure.
            final RespModel rm = JsonUtils.fromJson(data, RespModel.class);
            if (rm == null) {
                result.resultType = RESULT_TYPE_FAILURE;
                result.failureStatus = WlqqTaskResult.Status.JSON_ERROR;
            } else {
                // The contains check is only a text filter. Only a msg that is a JSON object with
                // a string uuid field updates mUUID, and a parse failure keeps the previous value.
                if (!TextUtils.isEmpty(rm.msg) && rm.msg.contains("uuid")) {
                    try {
                        final JSONObject msgJo = new JSONObject(rm.msg);
                        mUUID = msgJo.getString("uuid");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                switch (rm.status) {
                case RESPONSE_STATUS_OK:
                    result.message = rm.msg;
                    // For Void tasks rm.data is ignored and success carries null.
                    if (Void.class.equals(mType)) {
                        result.resultType = RESULT_TYPE_SUCCESS;
                        result.data = null;
                    } else {
                        final T parsedData = JsonUtils.fromJson(rm.data, mType);
                        boolean success = parsedData != null;
                        final boolean useCompatibleMode = isUseCompatibleMode();
                        if (!success && !useCompatibleMode) {
                            result.resultType = RESULT_TYPE_FAILURE;
                            result.failureStatus = WlqqTaskResult.Status.JSON_ERROR;
                        } else {
                            result.resultType = RESULT_TYPE_SUCCESS;
                            result.data = parsedData;
                        }
                    }
                    break;
                case RESPONSE_STATUS_KNOWN_ERROR:
                    try {
                        result.resultType = RESULT_TYPE_ERROR;
                        // A msg that is not JSON turns the known error into a JSON_ERROR failure;
                        // missing fields come through as empty strings from optString.
                        final JSONObject jo = new JSONObject(rm.msg);
                        result.errorCode = jo.optString("errorCode");
                        result.errorMsg = jo.optString("errorMsg");
                    } catch (JSONException e) {
                        result.resultType = RESULT_TYPE_FAILURE;
                        result.failureStatus = WlqqTaskResult.Status.JSON_ERROR;
                    }
                    break;
                case RESPONSE_STATUS_UNKNOWN_ERROR:
                    result.resultType = RESULT_TYPE_FAILURE;
                    try {
                        // msg must match a Status constant name exactly: for example,
                        // "TIMEOUT_ERROR" gives Status.TIMEOUT_ERROR. A null or unmatched name
                        // throws and falls back to UNKNOWN_ERROR.
                        result.failureStatus = WlqqTaskResult.Status.valueOf(rm.msg);
                    } catch (Exception e) {
                        result.failureStatus = WlqqTaskResult.Status.UNKNOWN_ERROR;
                    }
                    break;
                default:
                    result.resultType = RESULT_TYPE_FAILURE;
                    result.failureStatus = WlqqTaskResult.Status.UNKNOWN_ERROR;
                    break;
                }
            }
            return result;
        }

        protected void dispatchResult(@NonNull ResponseResult<T> result) {
            // The message listener is read here, so one set after execute still gets the success
            // msg. It is called after onSuccess, and not for errors or failures.
            switch (result.resultType) {
            case RESULT_TYPE_SUCCESS:
                mListener.onSuccess(result.data);
                if (mMsgListener != null) {
                    mMsgListener.onMessage(result.message);
                }
                break;
            case RESULT_TYPE_ERROR:
                mListener.onError(result.errorCode, result.errorMsg);
                break;
            case RESULT_TYPE_FAILURE:
                mListener.onFailure(result.failureStatus, getFailureMessage(result.failureStatus));
                break;
            }
        }
    }

    public WlqqTaskListener2<T> getTaskListener() {
        return mListener;
    }

    public void setTaskListener(WlqqTaskListener2<T> listener) {
        mListener = listener;
    }

    /**
     * Returns the map as given, without the _ppn_, _pvn_ and _pvc_ entries that execute adds.
     */
    public Map<String, Object> getTaskParams() {
        return mParams;
    }

    public void setTaskParams(Map<String, Object> params) {
        mParams = params;
    }

    public MessageListener getTaskMsgListener() {
        return mMsgListener;
    }

    public void setTaskMsgListener(MessageListener msgListener) {
        mMsgListener = msgListener;
    }
}

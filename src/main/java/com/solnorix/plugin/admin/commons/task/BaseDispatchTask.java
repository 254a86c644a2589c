/*
 * Base for network requests sent through the platform dispatch URL. It extends WlqqTask2 and
 * registers itself as its own listener. Each constructor resolves the host and request flags
 * before the request runs. When a task is built with an activity, execute can show a progress
 * dialog first, and the success, failure and error callbacks each dismiss it. Subclasses opt in to
 * the dialog by returning true from isShowProgressDialog, and they may change its message and
 * cancelability. Errors also show the server message as a toast.
 */
package com.solnorix.plugin.admin.commons.task;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.solnorix.host.client.http.wlqq.WlqqTask2;
import com.solnorix.host.client.http.wlqq.WlqqTaskListener2;
import com.solnorix.host.client.http.wlqq.WlqqTaskResult;
import com.solnorix.plugin.admin.commons.PluginResources;
import com.solnorix.plugin.admin.commons.app.PluginBuildConfig;
import com.solnorix.plugin.admin.commons.osgi.HostServiceClient;
import com.solnorix.plugincommons.auth.ResultSessionModel;
import com.solnorix.plugincommons.host.HostProvider;
import com.solnorix.toast.ToastHelper;
import com.solnorix.utils.Logger;

import java.lang.reflect.Type;
import java.util.Map;

public abstract class BaseDispatchTask<T> extends WlqqTask2<T> implements WlqqTaskListener2<T> {
    private static final String TAG = "BaseNewNearByTask";
    private Dialog mDialog;
    private Activity mActivity;

    /**
     * Has no activity, so this task never shows a progress dialog; signing and encryption are both
     * on.
     */
    public BaseDispatchTask(HostProvider.HostKey hostKey, String api, Map<String, Object> param,
                            Type returnType) {
        // In every constructor the fifth and seventh arguments get the same signing value, and the
        // tenth is the encryption flag.
        super(HostProvider.getHost(hostKey), hostKey.key, api, param, true,
                true, true, API_URL_PLATFORM_DISPATCH, false, true, null, returnType);
        setTaskListener(this);
        mActivity = null;
    }

    /**
     * Takes the host and key directly instead of looking them up through HostProvider.
     */
    public BaseDispatchTask(Activity activity,
                            String host, String key, String api, Map<String, Object> params,
                            boolean isEncrypt, Type type, boolean isSigned) {
        super(host, key, api, params, isSigned, true, isSigned, API_URL_PLATFORM_DISPATCH, false, isEncrypt,
                null, type);
        setTaskListener(this);
        this.mActivity = activity;
    }

    /**
     * Example: api "/x" with a session whose sid is "a" and st is "b" gives "/x?sid=a&st=b"; with
     * no session the api is returned unchanged.
     */
    protected static String getSidApi(String api) {
        ResultSessionModel model = HostServiceClient.getInstance().getSession();
        final StringBuffer apiBuffer = new StringBuffer(api);
        return model != null ? apiBuffer.append("?sid=")
                .append(model.getSid())
                .append("&st=")
                .append(model.getSt()).toString() : api;
    }

    /**
     * Same as the next constructor except that signing follows requestIdSigned.
     */
    public BaseDispatchTask(Activity activity, HostProvider.HostKey hostKey,
                            String api, final Map<String, Object> param, final Type returnType,
                            boolean requestIdSigned) {
        super(HostProvider.getHost(hostKey), hostKey.key, api, param, requestIdSigned, true, requestIdSigned,
                API_URL_PLATFORM_DISPATCH, false, true, null, returnType);
        setTaskListener(this);
        this.mActivity = activity;
    }

    public BaseDispatchTask(Activity activity, HostProvider.HostKey hostKey,
                            String api, final Map<String, Object> param, final Type returnType) {
        super(HostProvider.getHost(hostKey), hostKey.key, api, param, true, true, true,
                API_URL_PLATFORM_DISPATCH, false, true, null, returnType);
        setTaskListener(this);
        this.mActivity = activity;
    }

    /**
     * The only constructor that passes a needRequestId value; the others pass false.
     */
    public BaseDispatchTask(Activity activity, HostProvider.HostKey hostKey,
                            String api, final Map<String, Object> param, final Type returnType,
                            boolean isSigned, boolean needRequestId, boolean isEncrypt) {
        super(HostProvider.getHost(hostKey), hostKey.key, api, param, isSigned, true, isSigned,
                API_URL_PLATFORM_DISPATCH, needRequestId, isEncrypt, null, returnType);
        setTaskListener(this);
        this.mActivity = activity;
    }

    @Override
    public void execute() {
        // The dialog is shown before the request starts, so it covers the whole request.
        showDialogIfNeed();
        super.execute();
    }

    private void showDialogIfNeed() {
        try {
            // Both conditions are required: without an activity, or when the subclass does not opt
            // in, nothing is shown.
            if (isShowProgressDialog() && mActivity != null) {
                mDialog = createProgressDialog(mActivity);
                // createProgressDialog already shows its dialog, so this show only matters for an
                // override that returns a dialog that is not yet visible.
                if (mDialog != null && !mDialog.isShowing()) {
                    mDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected Dialog createProgressDialog(Activity activity) {
        Dialog progressDialog = null;
        // Returns null when the activity is null or finishing, which leaves mDialog null.
        if (activity != null && !activity.isFinishing()) {
            progressDialog = new Dialog(activity, PluginResources.Style.progress_dialog);
            View v = LayoutInflater.from(activity)
                    .inflate(PluginResources.Layout.custom_progress_dialog, null);
            TextView statusText = (TextView) v.findViewById(PluginResources.Id.message);
            statusText.setText(getProgressDialogMessage());

            progressDialog.setContentView(v);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(isCancelableForDialog());
            Window win = progressDialog.getWindow();
            // A transparent window background makes only the inflated layout visible.
            win.setBackgroundDrawableResource(android.R.color.transparent);
            // A show failure is only logged; the dialog is still returned and stored.
            try {
                progressDialog.show();
            } catch (Exception e) {
                Logger.logError(TAG, e.toString());
            }
            return progressDialog;
        }
        return progressDialog;
    }

    /**
     * 返回进度对话框的标题，子类可根据需要重写该方法
     */
    protected String getProgressDialogTitle() {

        return mActivity != null ? mActivity.getString(PluginResources.String.msg_wait_tips)
                : "";
    }

    /**
     * 返回进度对话框的具体消息，子类可根据需要重写该方法
     */
    protected String getProgressDialogMessage() {

        return mActivity != null ? mActivity.getString(PluginResources.String.msg_loading)
                : "";
    }

    /**
     * 是否可以按Back键使进度对话框消失，子类可根据需要重写该方法
     */
    protected boolean isCancelableForDialog() {
        return true;
    }

    /**
     * 是否需要显示进度对话框，如需显示，则子类返回true，默认为false。
     */
    protected boolean isShowProgressDialog() {
        return false;
    }

    protected void dismissDialogIfNeed() {
        try {
            // The finally clause clears mDialog in every case, so a second call does nothing.
            if (isShowProgressDialog() && mDialog != null
                    && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mDialog = null;
        }
    }

    @Override
    public void onSuccess(T data) {
        // Subclasses that override these listener methods should call super to keep the dialog
        // dismissed.
        dismissDialogIfNeed();
    }

    @Override
    public void onFailure(WlqqTaskResult.Status status, String message) {
        dismissDialogIfNeed();
    }

    @Override
    public void onError(String errorKey, String message) {
        dismissDialogIfNeed();
        // Of the three outcomes, only onError shows a toast.
        ToastHelper.getInstance().showMessage(message);
    }

    /**
     * These values come from PluginBuildConfig, which the application fills in during its
     * onCreate.
     */
    @Override
    public String getPluginApplicationId() {
        return PluginBuildConfig.applicationId;
    }

    @Override
    public String getPluginVersionName() {
        return PluginBuildConfig.versionName;
    }

    @Override
    public int getPluginVersionCode() {
        return PluginBuildConfig.versionCode;
    }
}

/*
 * Builds a plugin screen in onCreate: it requests window features, paints the window background,
 * hands any saved state to a hook, then inflates the subclass layout, tinting a translucent status
 * bar and pushing the content down by the status bar height when a color is configured. After the
 * layout is set it finds the title bar, gives it the back arrow and routes its buttons here, then
 * calls setupView and then registerListeners. While the screen is resumed, a connectivity receiver
 * shows or hides a no-network tip view.
 */
package com.solnorix.plugincommons.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.phantom.communication.IService;
import com.solnorix.phantom.communication.PhantomUtils;
import com.solnorix.plugin.admin.commons.PluginResources;
import com.solnorix.plugincommons.widget.titlebar.BaseTitleBar;
import com.solnorix.plugincommons.widget.titlebar.WLQQTitleBarWidget;
import com.solnorix.utils.Logger;

/**
 * <p>
 * 增加TitlebarWidget 和 一些功能方法
 * <p>
 */
public abstract class BaseActivity extends BaseManagerActivity
        implements BaseTitleBar.OnBtnClickListener {

    /**
     * Threshold compared with the version reported by PhantomVersionService in getHostContext.
     */
    private static final int PHANTOM_CORE_VERSION_500 = 500;

    /**
     * Created in onCreate, registered in every onResume and unregistered in every onPause, so
     * registrations stay paired with the resume/pause cycle.
     */
    private NetworkReceiver networkReceiver;

    /**
     * Null when the layout has no view with id title_bar; setTitle and onCreate check for that.
     */
    protected WLQQTitleBarWidget mTitleBarWidget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        networkReceiver = new NetworkReceiver(this);
        // Window features must be requested before setContentView, so this loop runs before any
        // layout is set.
        for (int windowFeature : getWindowFeatures()) {
            this.requestWindowFeature(windowFeature);
        }

        getWindow().getDecorView().setBackgroundColor(
                getResources().getColor(PluginResources.Color.mc3));

        // Only on recreation, and before the layout is set, so the views from getContentViewLayout
        // are not yet inflated when the hook runs.
        if (savedInstanceState != null) {
            handleSavedInstanceState(savedInstanceState);
        }

        if (!isUserSetLayotParams()) {
            FrameLayout.LayoutParams lp =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            String statusBarColor = getNotifyTitleBarColor();
            // An empty color skips both the tint and the top margin. A non-empty value must be a
            // string Color.parseColor accepts, such as "#RRGGBB", or that call throws.
            if (!TextUtils.isEmpty(statusBarColor)) {
                int statusBarHeight = com.solnorix.utils.display.DisplayUtil.getStatusBarHeight(this);

                // Below KitKat, or with a status bar height of 0, the content fills the window
                // with no margin. With a height of 72 px, the content starts 72 px down and the
                // tinted bar shows above it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && statusBarHeight > 0) {
                    // 状态栏透明并着色，内容下移一个状态栏高度
                    setStatusBarTranslucent(true);
                    StatusBarHelper statusBarHelper = new StatusBarHelper(this);
                    statusBarHelper.setTintEnabled(true);
                    statusBarHelper.setTintColor(Color.parseColor(statusBarColor));
                    lp.setMargins(0, statusBarHeight, 0, 0);
                }
            }

            // Inflated with no parent so that lp, passed to setContentView, decides the size and
            // margin of the root view.
            View contentView = LayoutInflater.from(this).inflate(getContentViewLayout(), null);
            setContentView(contentView, lp);
        } else {
            // Uses the layout's own root parameters, with no status bar tint or margin.
            setContentView(getContentViewLayout());
        }

        mTitleBarWidget = (WLQQTitleBarWidget) findViewById(PluginResources.Id.title_bar);
        if (mTitleBarWidget != null) {
            mTitleBarWidget.setOnBtnClickListener(this);
            // Every title bar gets the back-arrow icon on its left button, whose click reaches
            // onBack through onLeftBtnClick.
            mTitleBarWidget.setLeftBtnCompoundDrawablePadding(15);
            mTitleBarWidget.setLeftBtnCompoundDrawables(
                    getResources().getDrawable(PluginResources.Drawable.icon_nav_arrow_back),
                    null, null, null);
            // A title id of 0 or less leaves the title as the layout defines it, so it can be set
            // later with setTitle.
            if (getTitleResourceId() > 0) {
                mTitleBarWidget.setTitleText(getString(getTitleResourceId()));
            }
        }

        // The hooks run after the title bar is wired, so they can change its text or buttons.
        setupView();
        registerListeners();
    }

    /**
     * Reads the window attributes, sets or clears the translucent-status flag, and writes them
     * back; the change takes effect only through setAttributes.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setStatusBarTranslucent(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Default color comes from the bg_status_bar string; override it to return another color
     * string, or an empty one to turn off the tint and margin.
     */
    protected String getNotifyTitleBarColor() {
        return getString(PluginResources.String.bg_status_bar);
    }

    /**
     * 返回true时直接使用布局，不处理状态栏颜色和边距
     */
    protected boolean isUserSetLayotParams() {
        return false;
    }

    /**
     * 在 setContentView 之前请求特定的窗口模式
     *
     * @see Window#FEATURE_NO_TITLE
     */
    protected int[] getWindowFeatures() {
        return new int[]{
                Window.FEATURE_NO_TITLE
        };
    }

    protected void setupView() {

    }

    protected void registerListeners() {

    }

    /**
     * Default back action for the left title-bar button; override it to intercept leaving the
     * screen.
     */
    protected void onBack() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering a receiver that is not registered throws, so this call depends on the
        // matching registration in onResume.
        unregisterReceiver(networkReceiver);
    }

    @LayoutRes
    protected abstract int getContentViewLayout();

    @StringRes
    protected abstract int getTitleResourceId();

    @Override
    public void onLeftBtnClick(View view) {
        onBack();
    }

    @Override
    public void onRightBtnClick(View view) {

    }

    protected void setTitle(String title) {
        if (mTitleBarWidget != null) {
            mTitleBarWidget.setTitleText(title);
        }
    }

    /**
     * for save instance state usage
     *
     * @param savedInstanceState my saved instance state
     */
    protected void handleSavedInstanceState(Bundle savedInstanceState) {

    }

    /**
     * Returns the host context only when PhantomVersionService exists and reports a version of at
     * least 500. A missing service or a version of 480 gives getBaseContext(); a version of 500
     * gives PhantomUtils.getHostContext(this).
     */
    protected Context getHostContext() {
        IService phantomVersionService = CommunicationServiceManager
                .getService("PhantomVersionService");
        if (phantomVersionService == null) {
            return getBaseContext();
        }
        return phantomVersionService.getServiceVersion() >= PHANTOM_CORE_VERSION_500 ?
                PhantomUtils.getHostContext(this) : getBaseContext();
    }

    /**
     * Nested as a static class holding the activity explicitly. It looks up the no_network_tip
     * view on each broadcast, so screens whose layout lacks that id are left alone.
     */
    private static class NetworkReceiver extends BroadcastReceiver {
        private Activity activity;

        public NetworkReceiver(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception is logged and swallowed, so a failed lookup or check never escapes
            // onReceive.
            try {
                View noNetworkTip = activity.findViewById(PluginResources.Id.no_network_tip);
                if (noNetworkTip != null) {
                    if (!com.solnorix.utils.network.NetworkUtil.isConnected(context)) {
                        noNetworkTip.setVisibility(View.VISIBLE);
                    } else {
                        noNetworkTip.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                Logger.logError("NetstatsReceiver", e.toString());
            }
        }
    }
}

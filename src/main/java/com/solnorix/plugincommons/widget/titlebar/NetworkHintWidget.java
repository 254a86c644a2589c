/*
 * Inflates a hint text and a detail button. While attached, it listens for connectivity
 * broadcasts: when disconnected it shows itself with the no_network_tip text and the detail
 * button, and when connected it hides itself with GONE. canRegister, read at attach time, decides
 * whether to listen, and detaching always unregisters. The receiver is registered on getContext().
 */
package com.solnorix.plugincommons.widget.titlebar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solnorix.plugin.admin.commons.PluginResources;
import com.solnorix.utils.Logger;

/**
 * 提示无网络组件
 */
public class NetworkHintWidget extends FrameLayout {

    private TextView hintText;
    private TextView detailBtn;

    /**
     * Created lazily; null means no receiver is registered from this widget.
     */
    private ConnectivityReceiver receiver = null;
    /**
     * Read only in onAttachedToWindow, so it must be set before attaching to have an effect.
     */
    private boolean canRegister = true;

    public NetworkHintWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkHintWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(PluginResources.Layout.wlqq_widget_network_hint, this);
        hintText = (TextView) findViewById(PluginResources.Id.hint_text);
        detailBtn = (TextView) findViewById(PluginResources.Id.detail_btn);
        detailBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                /* //TODO 点击详情 */
            }
        });
        setBackgroundColor(getResources().getColor(PluginResources.Color.listpress));
    }

    /**
     * 是否注册网络变化广播
     */
    public void setCanRegister(boolean canRegister) {
        this.canRegister = canRegister;
    }

    public void setHintText(CharSequence hint) {
        hintText.setText(hint);
    }

    public void setDetailBtnVisibility(int visibility) {
        detailBtn.setVisibility(visibility);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Sets a minimum height of 40 dp, converted to pixels for the current display.
        setMinimumHeight(com.solnorix.utils.display.DisplayUtil.dip2px(getContext(), 40));
        if (canRegister) {
            registerNetworkReceiver();
        } else {
            // When listening is turned off, any receiver left from an earlier attach is dropped.
            unregisterNetworkReceiver();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterNetworkReceiver();
    }

    private void registerNetworkReceiver() {
        if (receiver == null) {
            receiver = new ConnectivityReceiver();
        }
        try {
            // Registration errors are printed and ignored, so the widget simply never updates.
            getContext().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterNetworkReceiver() {
        if (receiver != null) {
            try {
                getContext().unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared even if unregistering failed, so the next attach builds a fresh receiver and
            // a second detach skips the call.
            receiver = null;
        }
    }

    /**
     * An inner class, so it changes the visibility, button and text of the enclosing widget
     * directly.
     */
    private class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (!com.solnorix.utils.network.NetworkUtil.isConnected(context)) {
                    Logger.logDebug("NetworkHintWidget", "无网络");
                    setVisibility(View.VISIBLE);
                    setDetailBtnVisibility(View.VISIBLE);
                    setHintText(context.getString(PluginResources.String.no_network_tip));
                } else {
                    Logger.logDebug("NetworkHintWidget", "有网络");
                    setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

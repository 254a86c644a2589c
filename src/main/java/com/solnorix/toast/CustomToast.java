/*
 * Toast whose content comes from custom_toast; the constructor keeps its toast_text TextView so
 * setMessage can replace the text at any time after construction.
 */
package com.solnorix.toast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solnorix.plugin.admin.commons.PluginResources;

/**
 * A short toast showing the custom_toast layout; setMessage changes the text of its toast_text
 * view.
 */
public class CustomToast extends Toast {

    private final TextView messageView;

    public CustomToast(Context context) {
        super(context);
        // Inflated with no parent, so the root's XML layout params are not applied.
        View view = LayoutInflater.from(context).inflate(PluginResources.Layout.custom_toast, null);
        messageView = (TextView) view.findViewById(PluginResources.Id.toast_text);
        setView(view);
        setDuration(Toast.LENGTH_SHORT);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }
}

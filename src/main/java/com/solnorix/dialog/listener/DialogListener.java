package com.solnorix.dialog.listener;

import android.view.View;

import com.solnorix.dialog.BaseDialog;

/**
 * Callback of a single-button dialog; the two-button callbacks do nothing.
 */
public abstract class DialogListener implements DialogCallback {

    @Override
    public abstract void onSingleBtnClick(BaseDialog dialog, View view);

    @Override
    public void onLeftBtnClick(BaseDialog dialog, View view) {
    }

    @Override
    public void onRightBtnClick(BaseDialog dialog, View view) {
    }
}

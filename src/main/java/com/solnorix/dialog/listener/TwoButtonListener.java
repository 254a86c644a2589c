package com.solnorix.dialog.listener;

import android.view.View;

import com.solnorix.dialog.BaseDialog;

/**
 * Callback of a two-button dialog; the single-button callback does nothing.
 */
public abstract class TwoButtonListener implements DialogCallback {

    @Override
    public void onSingleBtnClick(BaseDialog dialog, View view) {
    }

    @Override
    public abstract void onLeftBtnClick(BaseDialog dialog, View view);

    @Override
    public abstract void onRightBtnClick(BaseDialog dialog, View view);
}

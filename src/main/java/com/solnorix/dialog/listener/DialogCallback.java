package com.solnorix.dialog.listener;

import android.view.View;

import com.solnorix.dialog.BaseDialog;

/**
 * Button callbacks of a dialog. Each is called after the dialog has been dismissed.
 */
public interface DialogCallback {

    void onSingleBtnClick(BaseDialog dialog, View view);

    void onLeftBtnClick(BaseDialog dialog, View view);

    void onRightBtnClick(BaseDialog dialog, View view);
}

package com.solnorix.dialog.listener;

import android.view.View;

/**
 * Called when a dialog's close button is clicked, before the dialog is dismissed.
 */
public interface CloseClickListener {

    void onCloseClick(View view);
}

package com.solnorix.admin.commons.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solnorix.admin.commons.CommonResources;

/**
 * Shows and dismisses the custom progress dialog with a message.
 */
public final class ProgressDialogHelper {

    private ProgressDialogHelper() {
    }

    /**
     * Returns null, showing nothing, when the activity is null or finishing. Touching outside
     * never closes the dialog; cancelable decides whether Back does.
     */
    public static Dialog show(Activity activity, String message, boolean cancelable) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        Dialog dialog = new Dialog(activity, CommonResources.StyleIds.progress_dialog);
        View v = LayoutInflater.from(activity).inflate(CommonResources.CommonLayoutIds.custom_progress_dialog, null);
        TextView messageView = (TextView) v.findViewById(CommonResources.CommonIds.message);
        messageView.setText(message);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(cancelable);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Null or an already closed dialog is ignored; a failure to dismiss is printed.
     */
    public static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

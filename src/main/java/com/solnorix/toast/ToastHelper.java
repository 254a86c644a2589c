/*
 * Shows short messages through one CustomToast that is created on first use from the ContextHolder
 * context and then reused, with each call replacing its text.
 */
package com.solnorix.toast;

import android.widget.Toast;

import com.solnorix.utils.ContextHolder;

public class ToastHelper {
    protected CustomToast toast;

    /**
     * The helper shared by the screens and tasks, so they all reuse one toast.
     */
    public static ToastHelper getInstance() {
        return InstanceHolder.instance;
    }

    private static final class InstanceHolder {
        private static final ToastHelper instance = new ToastHelper();
    }

    public Toast showMessage(CharSequence text) {
        if (toast == null) {
            toast = new CustomToast(ContextHolder.getContext());
        }
        toast.setMessage(text);
        // A failing show is only printed; the toast is returned anyway.
        try {
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toast;
    }

    public Toast showMessageRes(int resId) {
        // The id is resolved with the same held context the toast was built from.
        return showMessage(ContextHolder.getContext().getString(resId));
    }
}

/*
 * Adds small helpers to the proxy activity base: toast display through ToastHelper, and a setting
 * that closes the screen when the user touches outside it. On API 11 and above,
 * setCloseOnTouchOutside calls the framework method directly; on older versions it looks up the
 * method on Window by reflection.
 */
package com.solnorix.plugincommons.app;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import com.solnorix.phantom.library.proxy.PluginInterceptActivity;
import com.solnorix.toast.ToastHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class BaseUtilsActivity extends PluginInterceptActivity {

    protected void showToast(int resId) {
        ToastHelper.getInstance().showMessageRes(resId);
    }

    protected void showToast(CharSequence msg) {
        // A null or empty message shows nothing; the resource-id overload has no such check.
        if (!TextUtils.isEmpty(msg)) {
            ToastHelper.getInstance().showMessage(msg);
        }
    }

    @SuppressLint("NewApi")
    protected void setCloseOnTouchOutside(boolean close) {
        // Below API 11, every reflection failure is only printed, so the setting is silently not
        // applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setFinishOnTouchOutside(close);
        } else {
            try {
                Class<?> clz = Class.forName("android.view.Window");
                Method method = clz.getMethod("setCloseOnTouchOutside", boolean.class);
                method.invoke(getWindow(), close);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}

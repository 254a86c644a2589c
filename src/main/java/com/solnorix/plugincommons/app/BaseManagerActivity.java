/*
 * Tracks each page: on resume it reports a page start, and on pause it reports an event with
 * optional values and then hides the soft keyboard. Both reports are keyed by module name, alias
 * and class name. Subclasses override getModuleName, getAlias and getTrackValues; the defaults are
 * empty strings and a null map. Public getters expose the same keys to other callers.
 */
package com.solnorix.plugincommons.app;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.solnorix.plugin.reporter.EventTracker;

import java.util.HashMap;

/**
 * 页面统计，离开页面时隐藏软键盘
 */
public abstract class BaseManagerActivity extends BaseUtilsActivity {

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackPageStart(getModuleName(), getAlias(), getClassName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.trackEvent(getModuleName(), getAlias(), getClassName(),
                getTrackValues());
        // Runs after the pause event is reported; with no focused view there is no window token,
        // so nothing is hidden.
        hideKeyboard();
    }

    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected String getAlias() {
        return "";
    }

    protected String getModuleName() {
        return "";
    }

    /**
     * getClass() gives the runtime subclass, so each screen reports its own fully qualified name.
     */
    protected String getClassName() {
        return getClass().getName();
    }

    public String getPageAlias() {
        return getAlias();
    }

    public String getModule() {
        return getModuleName();
    }

    public String getClazzName() {
        return getClassName();
    }

    protected HashMap<String, String> getTrackValues() {
        return null;
    }
}

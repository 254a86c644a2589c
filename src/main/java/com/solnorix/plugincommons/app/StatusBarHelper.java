package com.solnorix.plugincommons.app;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solnorix.utils.display.DisplayUtil;

/**
 * Tints the area under a translucent status bar: a view of the status bar's height is laid over
 * the top of the window's decor view.
 */
public class StatusBarHelper {

    private final View tintView;

    public StatusBarHelper(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getStatusBarHeight(activity));
        params.gravity = Gravity.TOP;
        tintView = new View(activity);
        tintView.setLayoutParams(params);
        // Hidden until tinting is enabled.
        tintView.setVisibility(View.GONE);
        decorView.addView(tintView);
    }

    public void setTintEnabled(boolean enabled) {
        tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setTintColor(int color) {
        tintView.setBackgroundColor(color);
    }
}

/*
 * A RelativeLayout that, in each of its four constructors, calls the shared page-style helper
 * right after the superclass setup, so the layout gets the same fixed page background whether it
 * is built in code or inflated from XML.
 */
package com.solnorix.admin.commons.view.root;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 基于RelativeLayout修改，设置页面样式
 */
public class RootRelativeLayout extends RelativeLayout {
    public RootRelativeLayout(Context context) {
        super(context);
        applyRootStyle();
    }

    public RootRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyRootStyle();
    }

    public RootRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyRootStyle();
    }

    /**
     * The four-argument superclass constructor exists only from Lollipop on, so this constructor
     * may only be called on those platform levels.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RootRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyRootStyle();
    }

    private void applyRootStyle() {
        RootViewStyle.applyBackground(this);
    }
}

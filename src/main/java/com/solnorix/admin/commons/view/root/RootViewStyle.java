package com.solnorix.admin.commons.view.root;

import android.graphics.Color;
import android.view.View;

/**
 * 页面样式全局设定类
 */
class RootViewStyle {

    /**
     * 设置页面背景
     *
     * @param view 待设定背景的view
     */
    static void applyBackground(View view) {
        // 设置页面背景颜色
        view.setBackgroundColor(Color.parseColor("#f8f8f8"));
    }
}

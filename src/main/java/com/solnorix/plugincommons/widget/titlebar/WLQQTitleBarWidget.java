/*
 * Builds a title bar from three single-line, centred TextViews: a left button, an ellipsized title
 * and a right button. BaseTitleBar obtains them through the create*View hooks during its own
 * constructor. Only after super returns does applyStyle read the TitleBarWidget attributes, so the
 * three fields are filled before they are styled. applyStyle sets the bar's background, hands each
 * view its own set of attribute indices to applyTextStyle, then bolds the title if asked. The
 * public setters change the title text and the left button's compound drawables after
 * construction.
 */
package com.solnorix.plugincommons.widget.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.solnorix.plugin.admin.commons.PluginResources;

/**
 * Title bar with a text button on each side and a title in the middle, styled through the
 * TitleBarWidget attributes. Visibility attributes are applied by BaseTitleBar.
 */
public class WLQQTitleBarWidget extends BaseTitleBar {

    /**
     * Assigned from the create*View calls of the BaseTitleBar constructor, so these fields must
     * have no initializers: an initializer would run after that constructor and clear them.
     */
    private TextView leftBtn;
    private TextView titleView;
    private TextView rightBtn;

    /**
     * With 0 as defStyleAttr there is no default style attribute, so only the XML attributes and
     * the theme affect styling.
     */
    public WLQQTitleBarWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WLQQTitleBarWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must follow super: the views exist only once BaseTitleBar has called the create hooks,
        // and applyStyle dereferences all three.
        applyStyle(context, attrs);
    }

    @Override
    protected View createLeftView(Context context) {
        leftBtn = createTextView(context);
        return leftBtn;
    }

    @Override
    protected View createTitleView(Context context) {
        titleView = createTextView(context);
        // Together with the single-line setting from createTextView, a title too long for its
        // space ends in an ellipsis instead of wrapping.
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        return titleView;
    }

    @Override
    protected View createRightView(Context context) {
        rightBtn = createTextView(context);
        return rightBtn;
    }

    /**
     * Shared by all three hooks, so every part starts centred on one line.
     */
    private TextView createTextView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        return textView;
    }

    private void applyStyle(Context context, AttributeSet attrs) {
        // A widget built in code with no attributes keeps the plain defaults from createTextView.
        if (attrs == null) {
            return;
        }
        // The index constants passed below are positions within this styleable array, so they must
        // come from the same TitleBarWidget set.
        TypedArray a = context.obtainStyledAttributes(attrs, PluginResources.Styleable.TitleBarWidget);
        if (a.hasValue(PluginResources.Styleable.TitleBarWidget_titleBarBackground)) {
            setBackgroundDrawable(a.getDrawable(PluginResources.Styleable.TitleBarWidget_titleBarBackground));
        }
        applyTextStyle(a, leftBtn,
                PluginResources.Styleable.TitleBarWidget_leftBtnText,
                PluginResources.Styleable.TitleBarWidget_leftBtnTextColor,
                PluginResources.Styleable.TitleBarWidget_leftBtnTextSize,
                PluginResources.Styleable.TitleBarWidget_leftBtnBackground,
                PluginResources.Styleable.TitleBarWidget_leftBtnDrawableLeft,
                PluginResources.Styleable.TitleBarWidget_leftBtnDrawableTop,
                PluginResources.Styleable.TitleBarWidget_leftBtnDrawableRight,
                PluginResources.Styleable.TitleBarWidget_leftBtnDrawableBottom,
                PluginResources.Styleable.TitleBarWidget_leftBtnDrawablePadding);
        applyTextStyle(a, titleView,
                PluginResources.Styleable.TitleBarWidget_titleText,
                PluginResources.Styleable.TitleBarWidget_titleBarTextColor,
                PluginResources.Styleable.TitleBarWidget_titleTextSize,
                PluginResources.Styleable.TitleBarWidget_titleBackground,
                PluginResources.Styleable.TitleBarWidget_titleDrawableLeft,
                PluginResources.Styleable.TitleBarWidget_titleDrawableTop,
                PluginResources.Styleable.TitleBarWidget_titleDrawableRight,
                PluginResources.Styleable.TitleBarWidget_titleDrawableBottom,
                PluginResources.Styleable.TitleBarWidget_titleDrawablePadding);
        applyTextStyle(a, rightBtn,
                PluginResources.Styleable.TitleBarWidget_rightBtnText,
                PluginResources.Styleable.TitleBarWidget_rightBtnTextColor,
                PluginResources.Styleable.TitleBarWidget_rightBtnTextSize,
                PluginResources.Styleable.TitleBarWidget_rightBtnBackground,
                PluginResources.Styleable.TitleBarWidget_rightBtnDrawableLeft,
                PluginResources.Styleable.TitleBarWidget_rightBtnDrawableTop,
                PluginResources.Styleable.TitleBarWidget_rightBtnDrawableRight,
                PluginResources.Styleable.TitleBarWidget_rightBtnDrawableBottom,
                PluginResources.Styleable.TitleBarWidget_rightBtnDrawablePadding);
        // Bold applies to the title alone; the left and right buttons have no such attribute here.
        if (a.getBoolean(PluginResources.Styleable.TitleBarWidget_titleTextBold, false)) {
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // The TypedArray goes back to the pool, so every read must come before this line.
        a.recycle();
    }

    /**
     * Only attributes the XML sets are applied; the others keep the TextView defaults.
     */
    private void applyTextStyle(TypedArray a, TextView view, int text, int textColor, int textSize,
                                int background, int drawableLeft, int drawableTop, int drawableRight,
                                int drawableBottom, int drawablePadding) {
        if (a.hasValue(text)) {
            view.setText(a.getText(text));
        }
        if (a.hasValue(textColor)) {
            view.setTextColor(a.getColorStateList(textColor));
        }
        if (a.hasValue(textSize)) {
            // getDimensionPixelSize already converts sp or dp to pixels, so the size is passed in
            // PX to avoid scaling twice; 16sp at a scaled density of 2 becomes 32 px.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(textSize, 0));
        }
        if (a.hasValue(background)) {
            view.setBackgroundDrawable(a.getDrawable(background));
        }
        // Unlike the other attributes this runs unconditionally; TypedArray.getDrawable returns
        // null for an unset index, so a side without a drawable attribute gets none.
        view.setCompoundDrawablesWithIntrinsicBounds(a.getDrawable(drawableLeft), a.getDrawable(drawableTop),
                a.getDrawable(drawableRight), a.getDrawable(drawableBottom));
        if (a.hasValue(drawablePadding)) {
            view.setCompoundDrawablePadding(a.getDimensionPixelSize(drawablePadding, 0));
        }
    }

    /**
     * Relies on titleView having been set by createTitleView during construction.
     */
    public void setTitleText(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * The drawables get their intrinsic bounds, so ones fresh from Resources.getDrawable show as
     * they are.
     */
    public void setLeftBtnCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        leftBtn.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    /**
     * Padding is in pixels, between the text and its compound drawables.
     */
    public void setLeftBtnCompoundDrawablePadding(int pad) {
        leftBtn.setCompoundDrawablePadding(pad);
    }
}

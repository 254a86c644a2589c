/*
 * A FrameLayout title bar with left, title and right containers inflated from a shared layout. The
 * constructor fills them from createLeftView, createTitleView and createRightView, makes each
 * container clickable and forwards its clicks to listeners set later. XML attributes can then hide
 * a container. When attached, the bar forces its height to the title bar dimension; on each
 * changed layout, it pads the title on both sides by the wider side container, so the title stays
 * centred.
 */
package com.solnorix.plugincommons.widget.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.solnorix.plugin.admin.commons.PluginResources;

public abstract class BaseTitleBar extends FrameLayout {

    /**
     * Indexed by the XML attribute value; index 0 (VISIBLE) is never applied, because
     * applyAttributes ignores 0.
     */
    private static final int[] VISIBILITIES = {View.VISIBLE, View.INVISIBLE, View.GONE};

    protected FrameLayout leftContainer;
    protected FrameLayout titleContainer;
    protected FrameLayout rightContainer;

    /**
     * Null until set; the click handlers check it, so clicks before then do nothing.
     */
    protected OnBtnClickListener btnClickListener;
    protected OnTitleClickListener titleClickListener;

    public BaseTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);

        // The containers must exist before applyAttributes changes their visibility.
        initViews(context);
        applyAttributes(context, attrs);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(PluginResources.Layout.wlqq_widget_base_title_bar, this);
        leftContainer = (FrameLayout) findViewById(PluginResources.Id.left_btn_container);
        titleContainer = (FrameLayout) findViewById(PluginResources.Id.title_container);
        rightContainer = (FrameLayout) findViewById(PluginResources.Id.right_btn_container);

        // The same LayoutParams object is handed to each of the three added views, centring each
        // in its container.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        //left button
        View leftView = createLeftView(context);
        // A null view keeps whatever the inflated layout already placed in that container.
        if (leftView != null) {
            leftContainer.removeAllViews();
            leftContainer.addView(leftView, params);
        }

        //title
        View titleView = createTitleView(context);
        if (titleView != null) {
            titleContainer.removeAllViews();
            titleContainer.addView(titleView, params);
        }

        //right button
        View rightView = createRightView(context);
        if (rightView != null) {
            rightContainer.removeAllViews();
            rightContainer.addView(rightView, params);
        }

        leftContainer.setClickable(true);
        rightContainer.setClickable(true);
        titleContainer.setClickable(true);

        // The listener field is read at click time, so a listener set after construction still
        // receives clicks.
        leftContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnClickListener != null) {
                    btnClickListener.onLeftBtnClick(v);
                }
            }
        });
        rightContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnClickListener != null) {
                    btnClickListener.onRightBtnClick(v);
                }
            }
        });
        titleContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleClickListener != null) {
                    titleClickListener.onTitleClick(v);
                }
            }
        });
    }

    /**
     * Called from the superclass constructor, before any field initializers of the subclass have
     * run.
     */
    protected abstract View createLeftView(Context context);

    protected abstract View createTitleView(Context context);

    protected abstract View createRightView(Context context);

    /**
     * Passing null empties the right side.
     */
    public void setRightView(@Nullable View rightView) {
        rightContainer.removeAllViews();
        if (rightView != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            rightContainer.addView(rightView, params);
        }
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, PluginResources.Styleable.TitleBarWidget);
            if (a != null) {
                // A missing attribute reads as 0, which leaves the container as inflated.
                int leftVisibility = a.getInt(PluginResources.Styleable.TitleBarWidget_leftBtnVisibility, 0);
                int titleVisibility = a.getInt(PluginResources.Styleable.TitleBarWidget_titleVisibility, 0);
                int rightVisibility = a.getInt(PluginResources.Styleable.TitleBarWidget_rightBtnVisibility, 0);

                // Example: a value of 2 maps to GONE and 1 to INVISIBLE; 0, 3 or a negative value
                // is ignored.
                if (leftVisibility <= 2 && leftVisibility > 0) {
                    setLeftBtnVisibility(VISIBILITIES[leftVisibility]);
                }
                if (titleVisibility <= 2 && titleVisibility > 0) {
                    setTitleVisibility(VISIBILITIES[titleVisibility]);
                }
                if (rightVisibility <= 2 && rightVisibility > 0) {
                    setRightBtnVisibility(VISIBILITIES[rightVisibility]);
                }

                // The typed array is returned to the pool only after all three values are read.
                a.recycle();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Overrides any height given in XML with the title bar dimension; the parent has set the
        // layout params by the time the view is attached.
        getLayoutParams().height = getResources().getDimensionPixelSize(PluginResources.Dimen.wlqq_title_bar_height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Example: with a left width of 120 px and a right width of 80 px, both title margins
        // become 120 px. When both widths are 0, the existing margins are kept.
        if (changed) {
            int leftViewWidth = leftContainer.getMeasuredWidth();
            int rightViewWidth = rightContainer.getMeasuredWidth();

            FrameLayout.LayoutParams lp = (LayoutParams) titleContainer.getLayoutParams();
            int titleMargin = Math.max(leftViewWidth, rightViewWidth);
            if (titleMargin > 0) {
                lp.leftMargin = titleMargin;
                lp.rightMargin = titleMargin;
            }
        }
    }

    /**
     * <p>
     * 设置标题栏左侧按钮显示状态
     * </p>
     *
     * @param visibility View.VISIBLE or View.INVISIBLE or View.GONE
     */
    public void setLeftBtnVisibility(int visibility) {
        leftContainer.setVisibility(visibility);
    }

    /**
     * <p>
     * 设置标题栏标题显示状态
     * </p>
     *
     * @param visibility View.VISIBLE or View.INVISIBLE or View.GONE
     */
    public void setTitleVisibility(int visibility) {
        titleContainer.setVisibility(visibility);
    }

    /**
     * <p>
     * 设置标题栏右侧按钮显示状态
     * </p>
     *
     * @param visibility View.VISIBLE or View.INVISIBLE or View.GONE
     */
    public void setRightBtnVisibility(int visibility) {
        rightContainer.setVisibility(visibility);
    }

    /**
     * <p>
     * Return the button click listener for the title bar.
     * </p>
     *
     * @return A {@link com.solnorix.plugincommons.widget.titlebar.BaseTitleBar.OnBtnClickListener}
     */
    public OnBtnClickListener getOnBtnClickListener() {
        return btnClickListener;
    }

    /**
     * <p>
     * Set the specified click listener for the title bar.
     * </p>
     *
     * @param listener The specified BtnClickListener.
     */
    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.btnClickListener = listener;
    }

    /**
     * <p>
     * Return the click listener for the title.
     * </p>
     *
     * @return A {@link com.solnorix.plugincommons.widget.titlebar.BaseTitleBar.OnTitleClickListener}
     */
    public OnTitleClickListener getOnTitleClickListener() {
        return titleClickListener;
    }

    /**
     * Set the specified title click listener for the title bar.
     *
     * @param listener The specified TitleClickListener.
     */
    public void setOnTitleClickListener(OnTitleClickListener listener) {
        this.titleClickListener = listener;
    }

    /**
     * <p>
     * The identification of button click.
     * </p>
     */
    public interface OnBtnClickListener {
        void onLeftBtnClick(View view);

        void onRightBtnClick(View view);
    }

    /**
     * <p>
     * 标题点击事件
     * </p>
     */
    public interface OnTitleClickListener {
        void onTitleClick(View view);
    }
}

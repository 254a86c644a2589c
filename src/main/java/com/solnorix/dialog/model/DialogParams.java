package com.solnorix.dialog.model;

import android.view.Gravity;
import android.view.View;

/**
 * What DialogFactory builds a dialog from. The one-button constructor fills singleBtnTxt, the
 * two-button one leftBtnTxt and rightBtnTxt.
 */
public class DialogParams {

    public String title;
    public String content;
    public DialogLevel level;
    public String singleBtnTxt;
    public String leftBtnTxt;
    public String rightBtnTxt;
    public boolean isCancelable = true;
    /**
     * In sp.
     */
    public float mContentTextSize = 16;
    /**
     * Applied only when the content wraps to more than one line.
     */
    public int mContentGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    /**
     * 0 keeps the layout's colour.
     */
    public int leftBtnColor;
    public int rightBtnColor;
    public View customContentView;
    public View customContentViewWithOutButton;

    private boolean showTitle = true;
    private boolean showCloseBtn = false;
    private boolean titleBold = false;
    private ButtonPosition highLightBtnPosition;

    public DialogParams(String title, String content, DialogLevel level, String singleBtnTxt) {
        this.title = title;
        this.content = content;
        this.level = level;
        this.singleBtnTxt = singleBtnTxt;
    }

    public DialogParams(String title, String content, DialogLevel level, String leftBtnTxt,
                        String rightBtnTxt) {
        this.title = title;
        this.content = content;
        this.level = level;
        this.leftBtnTxt = leftBtnTxt;
        this.rightBtnTxt = rightBtnTxt;
    }

    public void setTitleVisible(boolean visible) {
        this.showTitle = visible;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public boolean isShowCloseBtn() {
        return showCloseBtn;
    }

    public boolean isTitleBold() {
        return titleBold;
    }

    /**
     * Null: no button is highlighted.
     */
    public ButtonPosition getHighLightBtnPosition() {
        return highLightBtnPosition;
    }
}

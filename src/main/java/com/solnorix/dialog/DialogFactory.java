/*
 * Builds ready-to-show dialogs from a DialogParams bundle: one method makes a single-button
 * dialog, the other a two-button one. Each first checks the activity, then applies the
 * button-specific options, and finally hands the dialog to applyParams for the shared title,
 * content, level and callback settings. Neither method shows the dialog.
 */
package com.solnorix.dialog;

import android.app.Activity;
import android.view.View;

import com.solnorix.dialog.listener.DialogCallback;
import com.solnorix.dialog.listener.DialogListener;
import com.solnorix.dialog.listener.TwoButtonListener;
import com.solnorix.dialog.model.ButtonPosition;
import com.solnorix.dialog.model.DialogParams;

public class DialogFactory {

    public static BaseDialog create(final Activity activity, final DialogParams params, DialogListener listener) {
        if (activity == null) {
            throw new IllegalArgumentException("activity不能为空");
        }

        // The dialog and its views are built before params is checked, so a null params still
        // inflates everything before the exception is thrown.
        SingleButtonDialog mSingleButtonDialog = new SingleButtonDialog(activity,
                DialogResources.DialogStyleIds.Dialog_Style);

        if (params != null) {
            mSingleButtonDialog.setButtonText(params.singleBtnTxt);
            // Only the MIDDLE highlight position affects a single-button dialog; LEFT or RIGHT are
            // ignored here.
            if (params.getHighLightBtnPosition() == ButtonPosition.MIDDLE) {
                mSingleButtonDialog.setButtonHighlight(true);
            }

            mSingleButtonDialog.setCancelable(params.isCancelable);
            mSingleButtonDialog.setContentTextSize(params.mContentTextSize);
            mSingleButtonDialog.setCloseButtonVisible(params.isShowCloseBtn());
            mSingleButtonDialog.setTitleBold(params.isTitleBold());
        } else {
            throw new IllegalArgumentException("对话框基本参数信息不能为空");
        }

        applyParams(mSingleButtonDialog, params, listener);
        return mSingleButtonDialog;
    }

    public static BaseDialog createTwoButtonDialog(final Activity activity, final DialogParams params,
                                                   TwoButtonListener listener) {
        if (activity == null) {
            throw new IllegalArgumentException("activity不能为空");
        }
        TwoButtonDialog mTwoButtonDialog = new TwoButtonDialog(activity,
                DialogResources.DialogStyleIds.Dialog_Style);
        if (params != null) {
            mTwoButtonDialog.setLeftButtonText(params.leftBtnTxt);
            mTwoButtonDialog.setRightButtonText(params.rightBtnTxt);
            mTwoButtonDialog.setContentTextSize(params.mContentTextSize);
            mTwoButtonDialog.setCancelable(params.isCancelable);
            mTwoButtonDialog.setCloseButtonVisible(params.isShowCloseBtn());
            mTwoButtonDialog.setTitleBold(params.isTitleBold());
            //设置按钮颜色
            if (params.rightBtnColor != 0) {
                mTwoButtonDialog.setRightButtonColor(params.rightBtnColor);
            }
            if (params.leftBtnColor != 0) {
                mTwoButtonDialog.setLeftButtonColor(params.leftBtnColor);
            }

            // 高亮按钮
            mTwoButtonDialog.highlightButton(params.getHighLightBtnPosition());
        } else {
            throw new IllegalArgumentException("对话框基本参数信息不能为空");
        }

        applyParams(mTwoButtonDialog, params, listener);
        return mTwoButtonDialog;
    }

    private static void applyParams(BaseDialog dialog, DialogParams params, DialogCallback listener) {
        if (dialog != null) {

            // Add runs before replace: if both views are given, replaceContent clears the whole
            // frame, the just-added view included, leaving only customContentView.
            if (params.customContentViewWithOutButton != null) {
                dialog.addContent(params.customContentViewWithOutButton);
            }

            if (params.customContentView != null) {
                dialog.replaceContent(params.customContentView);
            }
            if (params.isShowTitle()) {
                dialog.setTitleVisibility(View.VISIBLE);
            }else{
                dialog.setTitleVisibility(View.GONE);
            }
            // The title text is set even when the title is hidden, so an empty title still becomes
            // the default string.
            dialog.setTitleText(params.title);
            dialog.setContentTextWithGravity(params.content, params.mContentGravity);
            // The level is only stored here; its colour is applied when show is called.
            dialog.setLevel(params.level);
            // Both listener types are passed on as the DialogCallback that the button clicks call.
            dialog.setCallback(listener);
            dialog.setContentTextSize(params.mContentTextSize);
        }
    }
}

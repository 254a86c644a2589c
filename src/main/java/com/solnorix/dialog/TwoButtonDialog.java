/*
 * Two-button dialog: its content view holds a left and a right button, each dismissing the dialog
 * before calling onLeftBtnClick or onRightBtnClick on the callback, if one is set. The text
 * setters fall back to default strings, and colours can be set per side or through
 * highlightButton.
 */
package com.solnorix.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.solnorix.dialog.model.ButtonPosition;

public class TwoButtonDialog extends BaseDialog {

	private Button leftButton;
	private Button rightButton;

	public TwoButtonDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected View createContentView(Context context) {
		View layout = LayoutInflater.from(context)
				.inflate(DialogResources.DialogLayoutIds.wlqq_dialog_two_btn, null);
		// Both buttons share the id dialog_btn, so each is found inside its own container; a
		// direct lookup on layout would return only the first match.
		leftButton = (Button) layout.findViewById(DialogResources.DialogViewIds.dialog_btn_left)
				.findViewById(DialogResources.DialogViewIds.dialog_btn);
		rightButton = (Button) layout.findViewById(DialogResources.DialogViewIds.dialog_btn_right)
				.findViewById(DialogResources.DialogViewIds.dialog_btn);

		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismiss runs before the callback, so the dialog closes even if the callback
				// throws.
				dismiss();
				if (callback != null) {
					callback.onLeftBtnClick(TwoButtonDialog.this, v);
				}
			}
		});

		rightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				if (callback != null) {
					callback.onRightBtnClick(TwoButtonDialog.this, v);
				}
			}
		});

		return layout;
	}

	public void setLeftButtonText(CharSequence text) {
		if(TextUtils.isEmpty(text)){
			// Null or empty text shows the default left label; the right side uses its own default
			// string.
			leftButton.setText(getContext().getString(DialogResources.DialogStringIds.dialog_default_left_btn));
		}else{
			leftButton.setText(text);
		}
	}
	
	public void setLeftButtonTextRes(int resId){
		// Ids of zero or below count as absent and show the default label.
		if (resId <= 0) {
			leftButton.setText(getContext().getString(DialogResources.DialogStringIds.dialog_default_left_btn));
		} else {
			leftButton.setText(resId);
		}
	}

	public void setRightButtonText(CharSequence text) {
		if(TextUtils.isEmpty(text)){
			rightButton.setText(getContext().getString(DialogResources.DialogStringIds.dialog_default_right_btn));
		}else{
			rightButton.setText(text);
		}
		
	}
	
	public void setRightButtonTextRes(int resId){
		if (resId <= 0) {
			rightButton.setText(getContext().getString(DialogResources.DialogStringIds.dialog_default_right_btn));
		} else {
			rightButton.setText(resId);
		}
	}

	public void setRightButtonColor(int color) {
		rightButton.setTextColor(color);
	}

	public void setLeftButtonColor(int color) {
		leftButton.setTextColor(color);
	}

	/**
	 * Only LEFT and RIGHT recolour a button; null or any other position, MIDDLE included, leaves
	 * both buttons unchanged.
	 */
	public void highlightButton(ButtonPosition pos) {
		if (pos != null) {
			if (pos == ButtonPosition.LEFT) {
				this.leftButton.setTextColor(getContext().getResources()
						.getColor(DialogResources.ColorRes.wlqq_high_light_text_color));
			}
			if (pos == ButtonPosition.RIGHT) {
				this.rightButton.setTextColor(getContext().getResources()
						.getColor(DialogResources.ColorRes.wlqq_high_light_text_color));
			}
		}
	}

}

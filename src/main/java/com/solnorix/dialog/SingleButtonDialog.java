/*
 * Single-button dialog: its content view is one inflated button that dismisses the dialog and then
 * reports onSingleBtnClick to the callback, if one is set.
 */
package com.solnorix.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

public class SingleButtonDialog extends BaseDialog{

	private Button button;

	public SingleButtonDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected View createContentView(Context context) {
		// Called from the BaseDialog constructor, so button is assigned before this class's
		// constructor body runs; the field must stay without an initializer, which would reset it.
		View layout = LayoutInflater.from(context)
				.inflate(DialogResources.DialogLayoutIds.wlqq_dialog_single_btn, null);
		button = (Button) layout.findViewById(DialogResources.DialogViewIds.dialog_btn);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				if (callback != null) {
					callback.onSingleBtnClick(SingleButtonDialog.this, v);
				}
			}
		});

		return layout;
	}

	public void setButtonText(CharSequence text) {
		if(TextUtils.isEmpty(text)){
			// Null or empty text falls back to the default left-button string.
			button.setText(getContext().getString(DialogResources.DialogStringIds.dialog_default_left_btn));
		}else{
			button.setText(text);
		}		
	}

	public void setButtonHighlight(boolean highlight) {
		// Passing false changes nothing and leaves the current colour.
		if (highlight) {
			this.button.setTextColor(getContext().getResources().getColor(
					DialogResources.ColorRes.wlqq_high_light_text_color));
		}
	}


}

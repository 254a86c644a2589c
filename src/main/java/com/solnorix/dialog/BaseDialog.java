/*
 * Base for the app's dialogs: the constructor inflates a shared frame with a title, a content
 * text, an edit box and a close icon, puts the subclass's view from createContentView into the
 * frame's container, and fixes the window width. Setters fill in the title and text, the level
 * must be set before show() because show() is where it colours the content text, and subclasses
 * report button clicks through the protected callback field.
 */
package com.solnorix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnorix.dialog.listener.CloseClickListener;
import com.solnorix.dialog.listener.DialogCallback;
import com.solnorix.dialog.model.DialogLevel;

public abstract class BaseDialog extends Dialog {
	protected DialogCallback callback;
	protected DialogLevel level;
	private View rootView;
	private TextView titleView;
	private TextView contentView;
	private EditText editText;
	private ImageView closeButton;
	private CloseClickListener clickListener;

	public BaseDialog(Context context, int theme) {
		super(context, theme);
		this.initViews(context);
	}

	/**
	 * Runs from the constructor, so createContentView executes before any subclass constructor
	 * body or field initializer; a subclass field assigned there must have no initializer, or that
	 * initializer would reset it once this returns.
	 */
	private void initViews(Context context) {
		this.setCanceledOnTouchOutside(true);
		View layout = LayoutInflater.from(context).inflate(
				DialogResources.DialogLayoutIds.wlqq_dialog_base_layout, null);
		this.rootView = layout;

		titleView = (TextView) this.rootView.findViewById(DialogResources.DialogViewIds.dialog_tv_title);
		contentView = (TextView) this.rootView.findViewById(DialogResources.DialogViewIds.dialog_tv_content);
		editText = (EditText) this.rootView.findViewById(DialogResources.DialogViewIds.dialog_et_content);
		closeButton = (ImageView) this.rootView.findViewById(DialogResources.DialogViewIds.close_dialog);

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickListener != null) {
					clickListener.onCloseClick(v);
				}
				try {
					dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		FrameLayout container = (FrameLayout) layout
				.findViewById(DialogResources.DialogViewIds.dialog_container);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// A null from the subclass leaves the container empty; otherwise the view spans the full
		// width and wraps its height.
		View content = createContentView(context);
		if (content != null) {
			container.addView(content, params);
		}

		Point point = new Point();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getSize(point);
		WindowManager.LayoutParams wparams = this.getWindow()
				.getAttributes();
		// The integer division happens first, giving seventy percent of the screen width after
		// rounding down: 1080 px gives 108 * 7 = 756, and 1085 px gives the same 756.
		wparams.width = point.x / 10 * 7;
		this.getWindow().setAttributes(wparams);
	}

	public void replaceContent(View customView) {
		ViewGroup rootContainer = (ViewGroup) rootView;
		// Removes every child of the frame, so the title, content and close views held by the
		// fields stay referenced but are no longer shown, and their setters have no visible effect
		// afterwards.
		rootContainer.removeAllViews();
		rootContainer.addView(customView);

	}

	public void addContent(View content) {
		ViewGroup rootContainer = (ViewGroup) rootView;
		// Keeps the last two children, clears whatever sits in front of them, then inserts the new
		// view first; with three children, offset 1 removes index 0, so a repeated call swaps out
		// the view added earlier instead of stacking it.
		int offset = rootContainer.getChildCount() - 2;
		if (offset > 0) {
			rootContainer.removeViews(0, offset);
		}
		rootContainer.addView(content, 0);
	}

	private void applyDialogStyle() {
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(0);
		window.setContentView(rootView);
		int color = getContext().getResources().getColor(
				DialogResources.ColorRes.dialog_ordinary_alert_content_color);
		// A null level, ALERT, or any level not matched below keeps the ordinary content colour
		// chosen above.
		if (level != null) {
			if (level == DialogLevel.ALERT) {
				color = getContext().getResources().getColor(
						DialogResources.ColorRes.dialog_ordinary_alert_content_color);
			} else if (level == DialogLevel.IMPORTANT) {
				color = getContext().getResources().getColor(
						DialogResources.ColorRes.dialog_important_alert_content_color);
			} else if (level == DialogLevel.WARN) {
				color = getContext().getResources().getColor(
						DialogResources.ColorRes.dialog_warn_alert_content_color);
			}
		}

		contentView.setTextColor(color);
	}

	@Override
	public void show() {
		try {
			// If the base show throws, the styling step is skipped and the error is only printed,
			// so callers never see it.
			super.show();
			this.applyDialogStyle();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setTitleText(CharSequence title) {
		if (TextUtils.isEmpty(title)) {
			titleView.setText(getContext().getString(DialogResources.DialogStringIds.dialog_default_title));
		} else {
			titleView.setText(title);
		}
	}
	
	public void setTitleVisibility(int visible){
		titleView.setVisibility(visible);
	}

	public void setTitleRes(int resId) {
		// Ids of zero or below are treated as absent and show the default title.
		if (resId <= 0) {
			titleView.setText(getContext().getString(DialogResources.DialogStringIds.dialog_default_title));
		} else {
			titleView.setText(resId);
		}
	}

	public void setContentText(CharSequence chars) {
		if (TextUtils.isEmpty(chars)) {
			contentView.setText(null);
		} else {
			contentView.setText(chars);
			// The line count is only known after layout, so the check is posted; text that wraps
			// to two or more lines becomes left aligned, while a single line keeps the gravity
			// from the layout.
			contentView.post(new Runnable() {

				@Override
				public void run() {
					if (contentView.getLineCount() > 1) {
						contentView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
					}
				}
			});

		}
	}
	
	public void setContentTextWithGravity(final CharSequence chars, final int gravity) {
		if (TextUtils.isEmpty(chars)) {
			contentView.setText(null);
		} else {
			contentView.setText(chars);
			contentView.post(new Runnable() {

				@Override
				public void run() {
					if (contentView.getLineCount() > 1) {
						contentView.setGravity(gravity);
					}
				}
			});

		}
	}
	
	public void setContentTextSize(float size) {
		this.contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}

	public void setCallback(DialogCallback callback) {
		this.callback = callback;
	}

	protected abstract View createContentView(Context context);

	public void setLevel(DialogLevel level) {
		this.level = level;
	}

	public void setCloseButtonVisible(boolean visible) {
		if (this.closeButton != null) {
			this.closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	public void setTitleBold(boolean isBold) {
		if (this.titleView != null) {
			if (isBold) {
				this.titleView.setTypeface(Typeface.DEFAULT_BOLD);
			} else {
				this.titleView.setTypeface(Typeface.DEFAULT);
			}
		}
	}
}

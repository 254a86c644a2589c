/*
 * Groups the integer ids of the dialog module's strings, views, styles, drawables, colours and
 * layouts as constants, which the dialog classes pass to inflate, findViewById, getString and
 * getColor. Each value must equal the id the packaged resources actually assign, or those lookups
 * fail or resolve to a different resource.
 */
package com.solnorix.dialog;

public final class DialogResources {
	/**
	 * String ids; the setters fall back to these when given empty text or an id of zero or below.
	 */
	public static final class DialogStringIds {
		public static final int dialog_default_content = 2131361833;
		public static final int dialog_default_left_btn = 2131361834;
		public static final int dialog_default_middle_btn = 2131361835;
		public static final int dialog_default_right_btn = 2131361836;
		public static final int dialog_default_title = 2131361837;
	}

	/**
	 * View ids inside the inflated layouts; dialog_btn is looked up under both dialog_btn_left and
	 * dialog_btn_right, so the same id names a different button inside each container.
	 */
	public static final class DialogViewIds {
		public static final int close_dialog = 2131296463;
		public static final int dialog_anchor = 2131296256;
		public static final int dialog_btn = 2131296257;
		public static final int dialog_btn_left = 2131296258;
		public static final int dialog_btn_middle = 2131296259;
		public static final int dialog_btn_right = 2131296260;
		public static final int dialog_container = 2131296261;
		public static final int dialog_et_content = 2131296464;
		public static final int dialog_tv_content = 2131296262;
		public static final int dialog_tv_title = 2131296263;
		public static final int flag_view = 2131296462;
	}

	/**
	 * Style ids; Dialog_Style is the theme both factory methods pass to the dialog constructors.
	 */
	public static final class DialogStyleIds {
		public static final int AppBaseTheme = 2131034112;
		public static final int AppTheme = 2131034115;
		public static final int Dialog_Style = 2131034120;
		public static final int Wlqq_First_Text_Style = 2131034127;
		public static final int Wlqq_Fourth_Text_Style = 2131034128;
		public static final int Wlqq_Second_Text_Style = 2131034129;
		public static final int Wlqq_Third_Text_Style = 2131034130;
	}

	public static final class DialogDrawableIds {
		public static final int bg_middle = 2130837523;
		public static final int bg_middle_pressed = 2130837524;
		public static final int dialog_bg = 2130837558;
		public static final int dialog_btn_disable_drawable = 2130837559;
		public static final int dialog_edit_bg = 2130837560;
		public static final int dialog_left_btn_nor_drawable = 2130837561;
		public static final int dialog_left_btn_pre_drawable = 2130837562;
		public static final int dialog_right_btn_nor_drawable = 2130837563;
		public static final int dialog_right_btn_pre_drawable = 2130837564;
		public static final int icon_close_new = 2130837579;
		public static final int mid_pressed_bg = 2130837596;
		public static final int tint_gray_drawable = 2130837625;
		public static final int white_drawable = 2130837626;
		public static final int wlqq_dialog_btn_bg_sel = 2130837620;
		public static final int wlqq_dialog_btn_text_color = 2130837621;
		public static final int wlqq_dialog_left_btn_bg_sel = 2130837622;
		public static final int wlqq_dialog_right_btn_bg_sel = 2130837623;
	}

	/**
	 * Colour ids; the content text colour is chosen among the three alert colours by dialog level,
	 * and wlqq_high_light_text_color marks a highlighted button.
	 */
	public static final class ColorRes {
		public static final int dialog_bg = 2131165230;
		public static final int dialog_important_alert_content_color = 2131165231;
		public static final int dialog_ordinary_alert_content_color = 2131165232;
		public static final int dialog_seperator_line = 2131165233;
		public static final int dialog_title_bg = 2131165234;
		public static final int dialog_warn_alert_content_color = 2131165235;
		public static final int dialog_white = 2131165236;
		public static final int edittext_color = 2131165237;
		public static final int wlqq_first_text_color = 2131165268;
		public static final int wlqq_fourth_text_color = 2131165269;
		public static final int wlqq_high_light_text_color = 2131165270;
		public static final int wlqq_second_text_color = 2131165271;
		public static final int wlqq_third_text_color = 2131165272;
	}

	/**
	 * Layout ids: the base frame is inflated by BaseDialog, and the single and two button layouts
	 * by the matching subclasses.
	 */
	public static final class DialogLayoutIds {
		public static final int wlqq_dialog_base_layout = 2130903084;
		public static final int wlqq_dialog_single_btn = 2130903085;
		public static final int wlqq_dialog_three_btn = 2130903086;
		public static final int wlqq_dialog_two_btn = 2130903087;
	}
}

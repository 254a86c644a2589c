package com.solnorix.plugin.admin.commons;

/**
 * Holder of integer resource identifiers, grouped by resource kind into nested classes. Every int
 * field is a compile-time constant, so javac copies its value into each class that reads it. After
 * a value here changes, every reader must be recompiled, or it keeps using the old number.
 */
public final class PluginResources {

	/**
	 * Identifiers for views and tags. A simple name can appear in more than one nested class with
	 * a different value: no_network_tip is 2131296267 here and 2131361891 in String. Always reach
	 * a field through its class name. Declaration order does not follow numeric order (right and
	 * left, down and up are listed swapped), so nothing may rely on fields being sorted by value.
	 */
	public static final class Id {
		public static final int dialog_anchor = 2131296256;
		public static final int dialog_btn = 2131296257;
		public static final int dialog_btn_left = 2131296258;
		public static final int dialog_btn_right = 2131296260;
		public static final int dialog_btn_middle = 2131296259;
		public static final int dialog_container = 2131296261;
		public static final int dialog_tv_content = 2131296262;
		public static final int dialog_tv_title = 2131296263;
		public static final int fab_expand_menu_button = 2131296264;
		public static final int fab_label = 2131296265;
		public static final int id_dynamic_view_tag = 2131296266;
		public static final int mini = 2131296269;
		public static final int normal = 2131296270;
		public static final int right = 2131296272;
		public static final int left = 2131296271;
		public static final int up = 2131296274;
		public static final int down = 2131296273;
		public static final int BOTTOM = 2131296275;
		public static final int CENTER = 2131296276;
		public static final int TOP = 2131296277;
		public static final int gone = 2131296278;
		public static final int invisible = 2131296279;
		public static final int visible = 2131296280;

		public static final int title_bar = 2131296268;
		public static final int left_btn_container = 2131296466;
		public static final int title_container = 2131296465;
		public static final int no_network_tip = 2131296267;
		public static final int right_btn_container = 2131296467;
		
		public static final int message = 2131296365;
		public static final int tempValue = 2131296367;
		
		public static final int title = 2131296398;
		public static final int toast_text = 2131296366;
		public static final int tv_title = 2131296368;

		public static final int content = 2131296399;
		public static final int tips = 2131296400;
		public static final int iv_status = 2131296401;
		public static final int right_view = 2131296428;

		public static final int detail_btn = 2131296469;
		public static final int hint_text = 2131296468;

		public static final int divider = 2131296361;
		public static final int rl_container = 2131296406;

		
		public static final int wv_birth_day = 2131296372;
		public static final int wv_birth_month = 2131296371;
		public static final int wv_birth_year = 2131296370;

		public static final int btn_cancel = 2131296411;
		public static final int btn_confirm = 2131296334;
		public static final int iv_cancle = 2131296369;

		public static final int lv_list = 2131296312;

		public static final int tv_name = 2131296306;

		public static final int empty_img = 2131296414;
		public static final int empt_data = 2131296415;
		public static final int gridview = 2131296413;
		public static final int iv_loading = 2131296408;
		public static final int ll_opt = 2131296410;
		public static final int iv_cancel = 2131296409;
		public static final int view_space = 2131296407;
		public static final int firstInImg = 2131296419;
		public static final int foot_progress = 2131296420;
		public static final int foot_promt = 2131296421;
		public static final int head_contentLayout = 2131296422;
		public static final int head_arrowImageView = 2131296423;
		public static final int head_progressBar = 2131296424;
		public static final int head_tipsTextView = 2131296425;
		public static final int flag_view = 2131296462;

		public static final int load_error_img = 2131296416;
		public static final int load_error_tip = 2131296417;
		public static final int listReloadBtn = 2131296418;

		public static final int ll_container = 2131296459;

		public static final int tv_plate_first = 2131296460;
		public static final int tv_plate_last = 2131296461;
		public static final int close_dialog = 2131296463;

		public static final int dialog_et_content = 2131296464;

		public static final int left_view = 2131296427;
		public static final int middle_view = 2131296426;
		public static final int tv_return_parent = 2131296412;
	}

	/**
	 * Color identifiers, not color values. dialog_bg and mc2 also exist in Drawable with other
	 * numbers (2131165230 vs 2130837558, and 2131165251 vs 2130837624). The class qualifier
	 * decides which kind of resource is fetched.
	 */
	public static final class Color {
		public static final int ac5 = 2131165188;
		public static final int ac6 = 2131165189;
		public static final int ac7 = 2131165190;

		public static final int ac2 = 2131165185;
		public static final int ac3 = 2131165186;
		public static final int ac4 = 2131165187;

		/***for background****/
		public static final int bgc_6 = 2131165197;
		public static final int bgc_15 = 2131165193;
		public static final int bgc_16 = 2131165194;
		public static final int bgc_17 = 2131165195;
		public static final int bgc_18 = 2131165196;

		public static final int mc1 = 2131165250;

		/***for list_item_color when pressed***/
		public static final int listpress = 2131165249;

		public static final int mc2 = 2131165251;

		public static final int mc3 = 2131165253;

		public static final int mc4 = 2131165254;

		/***for lc12***/
		public static final int lc_12 = 2131165243;

		public static final int lc_5 = 2131165245;

		/***for btc 6***/
		public static final int btc_6 = 2131165202;
		public static final int btc_11 = 2131165198;
		public static final int btc_12 = 2131165199;
		public static final int btc_13 = 2131165200;
		public static final int btc_14 = 2131165201;
		public static final int btc_9 = 2131165203;

		public static final int white = 2131165267;

		public static final int c_1 = 2131165204;
		public static final int c_2 = 2131165215;
		public static final int c_3 = 2131165216;
		public static final int c_4 = 2131165217;
		public static final int c_5 = 2131165218;
		public static final int c_6 = 2131165219;
		public static final int c_7 = 2131165220;
		public static final int c_8 = 2131165221;
		public static final int c_9 = 2131165222;

		public static final int c_10 = 2131165205;
		public static final int c_11 = 2131165206;
		public static final int c_12 = 2131165207;
		public static final int c_13 = 2131165208;
		public static final int c_14 = 2131165209;
		public static final int c_15 = 2131165210;
		public static final int c_16 = 2131165211;
		public static final int c_17 = 2131165212;
		public static final int c_18 = 2131165213;
		public static final int c_19 = 2131165214;

		/***for text color***/
		public static final int text_default = 2131165264;
		public static final int tc_1 = 2131165256;
		public static final int tc_2 = 2131165257;
		public static final int tc_3 = 2131165258;
		public static final int tc_4 = 2131165259;
		public static final int tc_5 = 2131165260;
		public static final int tc_6 = 2131165261;
		public static final int tc_7 = 2131165262;
		public static final int tc_8 = 2131165263;
		public static final int edittext_color = 2131165237;

		public static final int wlqq_second_text_color = 2131165271;
		public static final int wlqq_third_text_color = 2131165272;
		public static final int wlqq_fourth_text_color = 2131165269;
		public static final int wlqq_high_light_text_color = 2131165270;

		/***for first text color***/
		public static final int wlqq_first_text_color = 2131165268;

		/** for dialog*/
		public static final int dialog_bg = 2131165230;
		public static final int dialog_title_bg = 2131165234;
		public static final int dialog_white = 2131165236;
		public static final int dialog_seperator_line = 2131165233;
		public static final int dialog_important_alert_content_color = 2131165231;
		public static final int dialog_ordinary_alert_content_color = 2131165232;
		public static final int dialog_warn_alert_content_color = 2131165235;

		public static final int fbutton_default_color = 2131165238;
		public static final int fbutton_default_shadow_color = 2131165241;

		public static final int fbutton_default_disable_color = 2131165239;
		public static final int fbutton_default_disable_shadow_color = 2131165240;


		public static final int bg_list_footer = 2131165191;
		public static final int bg_list_header = 2131165192;

		/**for list**/
		public static final int list_divider = 2131165247;
		public static final int lc_19 = 2131165244;
		public static final int lc_9 = 2131165246;
		public static final int list_select = 2131165248;

		public static final int select_color = 2131165274;
		public static final int select_simple_color = 2131165275;

		public static final int mc2_50f = 2131165252;
		public static final int colorPrimary = 2131165224;
		public static final int colorPrimaryDark = 2131165225;
		public static final int colorAccent = 2131165223;

		public static final int ac1 = 2131165184;
	}

	/**
	 * Dimension identifiers. A field holds an identifier to resolve, not a size. The digits in a
	 * name such as spacing_10 are part of the name only; spacing_10 itself is 2131230766.
	 */
	public static final class Dimen {
		//space
		public static final int space_dialog = 2131230765;
		public static final int padding_center = 2131230764;

		//toast
		public static final int toast_padding_horizontal = 2131230782;
		public static final int toast_padding_vertical = 2131230783;

		//text size
		public static final int t1 = 2131230772;
		public static final int t2 = 2131230773;
		public static final int t2_dp = 2131230774;
		public static final int t3 = 2131230775;
		public static final int t4 = 2131230776;
		public static final int t4_dp = 2131230777;
		public static final int t5 = 2131230778;
		public static final int t6 = 2131230779;
		public static final int t7 = 2131230780;

		public static final int ft_11 = 2131230756;
		public static final int ft_12 = 2131230757;
		public static final int ft_13 = 2131230758;
		public static final int ft_14 = 2131230759;
		public static final int ft_15 = 2131230760;
		public static final int ft_16 = 2131230761;
		public static final int ft_17 = 2131230762;
		public static final int ft_18 = 2131230763;

		//activity margin
		public static final int activity_horizontal_margin = 2131230722;
		public static final int activity_vertical_margin = 2131230723;

		//space between views
		public static final int ac_space_small = 2131230721;
		public static final int ac_space_normal = 2131230720;

		public static final int spacing_10 = 2131230766;
		public static final int spacing_15 = 2131230767;
		public static final int spacing_20 = 2131230768;
		public static final int spacing_30 = 2131230769;
		public static final int spacing_40 = 2131230770;
		public static final int spacing_ss_huge = 2131230771;


		public static final int wlqq_first_text_size = 2131230788;
		public static final int wlqq_second_text_size = 2131230790;
		public static final int wlqq_third_text_size = 2131230791;
		public static final int wlqq_fourth_text_size = 2131230789;
		public static final int wlqq_title_bar_text_size = 2131230794;
		public static final int title_text_size = 2131230781;

		// title bar
		public static final int wlqq_title_bar_height = 2131230793;
		public static final int wlqq_title_bar_control_margin = 2131230792;

		public static final int wlqq_dialog_normal = 2131230787;
		public static final int wlqq_dialog_hight = 2131230786;
		public static final int wlqq_dialog_corners = 2131230785;

		// float action menu
		public static final int fab_size_normal = 2131230748;
		public static final int fab_size_mini = 2131230747;
		public static final int fab_shadow_radius = 2131230746;
		public static final int fab_shadow_offset = 2131230745;
		public static final int fab_stroke_width = 2131230749;
		public static final int fab_labels_margin = 2131230741;
		public static final int fab_actions_spacing = 2131230739;
		public static final int fab_plus_icon_size = 2131230743;
		public static final int fab_plus_icon_stroke = 2131230744;
		public static final int fab_icon_size = 2131230740;
		public static final int fab_margin = 2131230742;

		//default button
		public static final int fbutton_default_padding_bottom = 2131230751;
		public static final int fbutton_default_padding_left = 2131230752;
		public static final int fbutton_default_padding_right = 2131230753;
		public static final int fbutton_default_padding_top = 2131230754;
		public static final int fbutton_default_shadow_height = 2131230755;
		public static final int fbutton_default_conner_radius = 2131230750;

		/*
		* title bar
		* */
		public static final int wlqq_bar_text_size = 2131230784;
	}

	/**
	 * Drawable identifiers. The names dialog_bg and mc2 are reused from Color with different
	 * values, so importing both classes' members unqualified makes those names ambiguous.
	 */
	public static final class Drawable {
		public static final int selector_blue_gray_circle_bg = 2130837603;

		/*****bg middle*******/
		public static final int bg_middle = 2130837523;
		public static final int bg_middle_pressed = 2130837524;

		public static final int btn_bluesolid_press = 2130837532;
		public static final int btn_bluesolid_normal = 2130837531;

		public static final int btn_blue_solid_disable = 2130837528;
		public static final int ac_shape_blue_solid_pressed = 2130837508;
		public static final int ac_shape_blue_solid_normal = 2130837507;
		public static final int ac_shape_blue_solid_disabled = 2130837506;
		public static final int ac_btn_solid_blue_bg = 2130837504;

		public static final int new_ac_shape_blue_solid_pressed = 2130837599;
		public static final int new_ac_shape_blue_solid_normal = 2130837598;
		public static final int new_ac_btn_solid_blue_bg = 2130837597;

		public static final int common_select_item_border = 2130837553;
		public static final int common_select_item_border_selected = 2130837554;
		public static final int common_select_list_item_selector = 2130837555;

		public static final int bg_custom_dialog = 2130837518;
		public static final int shape_cricle_mbutton_blue = 2130837606;
		public static final int shape_cricle_mbutton = 2130837605;

		public static final int mid_pressed_bg = 2130837596;


		public static final int item_border = 2130837589;
		public static final int item_border_selected = 2130837590;
		public static final int list_selector = 2130837594;

		public static final int shape_yellow_plate_bg = 2130837612;
		public static final int shape_green_plate_bg = 2130837607;
		public static final int shape_last_green_plate_bg = 2130837608;
		public static final int shape_white_plate_bg = 2130837611;
		public static final int shape_blue_plate_bg = 2130837604;

		public static final int icon_clear_text = 2130837578;
		public static final int title_btn_normal = 2130837616;
		public static final int title_btn_pressed = 2130837617;
		public static final int bg_color_blue = 2130837515;
		public static final int bg_color_yellow = 2130837517;
		public static final int bg_color_green_white = 2130837516;

		public static final int bg_btn_bluesolid = 2130837514;

		public static final int icon_blue = 2130837576;
		public static final int icon_green_right = 2130837581;
		public static final int icon_yellow_left = 2130837588;

		public static final int icon_add = 2130837572;

		public static final int apc_icon_del = 2130837510;
		public static final int apc_icon_blue_circle = 2130837509;
		public static final int apc_icon_gray_circle = 2130837511;

		public static final int icon_location_back = 2130837582;
		public static final int car_01 = 2130837546;
		public static final int car_02 = 2130837547;
		public static final int car_03 = 2130837548;
		public static final int car_04 = 2130837549;
		public static final int car_05 = 2130837550;
		public static final int car_06 = 2130837551;
		public static final int custom_progress_indeterminate = 2130837556;

		public static final int icon_nav_arrow_back = 2130837585;
		public static final int icon_close_new = 2130837579;

		public static final int thumbnails = 2130837615;
		public static final int first_in_c1 = 2130837566;
		public static final int first_in_c2 = 2130837567;
		public static final int first_in_c3 = 2130837568;
		public static final int first_in_c4 = 2130837569;
		public static final int first_in_c5 = 2130837570;
		public static final int first_in_c6 = 2130837571;
		public static final int text_normal = 2130837614;
		public static final int test_shape = 2130837613;

		public static final int default_head_pic = 2130837557;


		public static final int list_error_img = 2130837593;

		public static final int ac_icon_photo = 2130837505;
		public static final int dialog_bg = 2130837558;
		public static final int dialog_edit_bg = 2130837560;

		public static final int dialog_left_btn_nor_drawable = 2130837561;
		public static final int dialog_left_btn_pre_drawable = 2130837562;
		public static final int dialog_right_btn_nor_drawable = 2130837563;
		public static final int dialog_right_btn_pre_drawable = 2130837564;
		public static final int dialog_btn_disable_drawable = 2130837559;

		public static final int wlqq_dialog_btn_bg_sel = 2130837620;
		public static final int wlqq_dialog_btn_text_color = 2130837621;
		public static final int wlqq_dialog_left_btn_bg_sel = 2130837622;
		public static final int wlqq_dialog_right_btn_bg_sel = 2130837623;

		public static final int wb_back_btn_normal = 2130837618;
		public static final int wb_back_btn_pressed = 2130837619;

		public static final int tint_gray_drawable = 2130837625;
		public static final int white_drawable = 2130837626;
		public static final int mc2 = 2130837624;

		public static final int loading = 2130837595;
	}

	/**
	 * Layout identifiers. Each is meaningful only against resources that contain an entry with
	 * that number.
	 */
	public static final class Layout {
		public static final int item_list_select = 2130903062;
		public static final int item_select = 2130903063;
		public static final int layout_select_fragment = 2130903068;
		public static final int layout_list_select_fragment = 2130903066;
		public static final int layout_multi_list_select_fragment = 2130903067;
		public static final int layout_simple_select_fragment = 2130903069;
		public static final int wlqq_widget_base_title_bar = 2130903088;
		public static final int wlqq_widget_network_hint = 2130903089;
		public static final int full_toast_layout = 2130903060;

		//--------------自定义Toast layout-------------------
		public static final int custom_toast = 2130903051;
		public static final int list_first_in_view_layout = 2130903072;
		public static final int list_empty_layout = 2130903070;
		//--------------自定义进度条--------------------------------------
		public static final int custom_progress_dialog = 2130903050;
		public static final int datepicker_view_changebirth = 2130903053;
		public static final int datepicker_item_birth_year = 2130903052;
		public static final int item_simple_select = 2130903064;
		//-------- list view header and footer---
		public static final int listview_head = 2130903074;
		public static final int listview_foot = 2130903073;
		public static final int header = 2130903061;
		public static final int list_error_view_layout = 2130903071;
		public static final int view_plate_number = 2130903083;
		//-----------custom dialog--------------
		public static final int wlqq_dialog_base_layout = 2130903084;
		public static final int wlqq_dialog_single_btn = 2130903085;
		public static final int wlqq_dialog_two_btn = 2130903087;
		public static final int wlqq_dialog_three_btn = 2130903086;

		//float action menu
		public static final int menu_animation_button = 2130903075;
	}

	/**
	 * Inside PluginResources, the simple name String means this nested class, so java.lang.String
	 * has to be written out in full there. A file that imports this nested class by name gets the
	 * same shadowing. The fields are identifiers, not text: concatenating one into a message
	 * yields its digits.
	 */
	public static final class String {

		public static final int bg_status_bar = 2131361810;

		//common
		public static final int app_name = 2131361805;
		public static final int action_settings = 2131361795;
		public static final int msg_wait_tips = 2131361887;
		public static final int dialog_default_title = 2131361837;
		public static final int sh_test_hosts = 2131361922;
		public static final int msg_loading = 2131361886;
		public static final int prompt = 2131361907;
		public static final int plugin_version_low = 2131361906;
		public static final int upgrade_plugin = 2131361943;
		public static final int view_detail = 2131362045;
		public static final int return_parent = 2131361916;


		public static final int dialog_default_content = 2131361833;

		//dialog left button
		public static final int dialog_default_left_btn = 2131361834;
		//dialog right button
		public static final int dialog_default_right_btn = 2131361836;
		//dialog middle button
		public static final int dialog_default_middle_btn = 2131361835;
		//back button
		public static final int back = 2131361809;
		//确认按钮
		public static final int ok = 2131361893;
		//取消
		public static final int cancel = 2131361813;
		public static final int last_update = 2131361874;
		public static final int final_update_time = 2131361850;


		public static final int pull_to_refresh = 2131361909;
		public static final int release_to_refresh = 2131361915;
		public static final int refreshing = 2131361912;
		public static final int listview_loading = 2131361878;
		public static final int listview_foot_loading = 2131361877;

		/*plate type*/
		public static final int plate_type_yellow = 2131361903;
		public static final int plate_type_green = 2131361901;
		public static final int plate_type_blue = 2131361899;
		public static final int plate_type_black = 2131361898;
		public static final int plate_type_blue_white_grad = 2131361900;
		public static final int plate_type_yellow_green = 2131361904;
		public static final int plate_type_white = 2131361902;

		//---------------service connection--------------------
		public static final int err_cannot_connect_server = 2131361844;
		public static final int err_cannot_connect_server_dns_error = 2131361845;
		public static final int err_server_internal_error = 2131361848;
		public static final int err_unknown_error = 2131361849;
		public static final int err_connect_server_timeout_error = 2131361846;
		public static final int err_internal_error = 2131361847;
		//搜索按钮
		public static final int search = 2131361919;
		//无网络
		public static final int no_network_tip = 2131361891;
		//----------返回上一页-----------------------
		public static final int go_back = 2131361856;

		public static final int loading_data = 2131361879;

		public static final int no_more_data = 2131361890;
		public static final int empty_data_tip = 2131361842;
		public static final int list_load_error = 2131361875;
		public static final int list_reload_refresh = 2131361876;

		//--------------Get Auth Code ------------------

		public static final int ac_reget_auth_code = 2131361794;
		public static final int ac_format_count_down = 2131361793;

		public static final int ac_file_uploading = 2131361792;

		public static final int apc_choose_date = 2131361801;
		public static final int apc_day = 2131361802;
		public static final int apc_month = 2131361803;
		public static final int apc_year = 2131361804;
	}

	/**
	 * Style identifiers, used where a whole style resource is expected. They are not positions in
	 * a Styleable array.
	 */
	public static final class Style {
		public static final int AppBaseTheme = 2131034112;
		public static final int AdminTitleBarStyle = 2131034113;
		public static final int AppTheme = 2131034115;
		public static final int BaseTitleBarStyle = 2131034116;
		public static final int CustomProgressBarStyleLarge = 2131034118;
		public static final int Dialog_Style = 2131034120;
		public static final int DriverTitleBarStyle = 2131034121;
		public static final int ToastContent = 2131034123;
		public static final int ToastLayout = 2131034124;
		public static final int ToastTips = 2131034125;
		public static final int ToastTitle = 2131034126;
		public static final int Wlqq_First_Text_Style = 2131034127;
		public static final int Wlqq_Fourth_Text_Style = 2131034128;
		public static final int Wlqq_Second_Text_Style = 2131034129;
		public static final int Wlqq_Third_Text_Style = 2131034130;
		public static final int ac_btn_blue_style = 2131034131;
		public static final int listview_style = 2131034138;
		public static final int menu_labels_style = 2131034139;
		public static final int new_ac_btn_blue_style = 2131034140;
		public static final int progress_dialog = 2131034141;
	}

	/**
	 * Each int[] lists attribute identifiers, and each int named Array_attr is a position in that
	 * array. When an array is passed to obtainStyledAttributes, the returned TypedArray holds
	 * values at the same positions, so the index constant selects the value. Adding, removing or
	 * reordering an array entry shifts every later position, and each index constant must then be
	 * updated. All arrays here are in ascending order; a new attribute belongs at its sorted
	 * place. HorizontalFlowChartView's indices are declared alphabetically, not by position:
	 * circle_sum is 0 and touchable is 15, and together they cover 0 to 15 exactly once.
	 */
	public static final class Styleable {
		/**
		 * <p>This symbol is the offset where the {@link #FlatButton_shadowEnabled}
		 * attribute's value can be found in the {@link #FlatButton} array.
		 */
		public static final int FlatButton_shadowEnabled = 0;
		/**
		 * <p>This symbol is the offset where the {@link #FlatButton_buttonColor}
		 * attribute's value can be found in the {@link #FlatButton} array.
		 */
		public static final int FlatButton_buttonColor = 1;
		/**
		 * <p>This symbol is the offset where the {@link #FlatButton_shadowColor}
		 * attribute's value can be found in the {@link #FlatButton} array.
		 */
		public static final int FlatButton_shadowColor = 2;
		/**
		 * <p>This symbol is the offset where the {@link #FlatButton_disableColor}
		 * attribute's value can be found in the {@link #FlatButton} array.
		 */
		public static final int FlatButton_disableColor = 3;
		/**
		 * <p>This symbol is the offset where the {@link #FlatButton_disableShadowColor}
		 * attribute's value can be found in the {@link #FlatButton} array.
		 */
		public static final int FlatButton_disableShadowColor = 4;
		/**
		 * <p>This symbol is the offset where the {@link #FlatButton_shadowHeight}
		 * attribute's value can be found in the {@link #FlatButton} array.
		 */
		public static final int FlatButton_shadowHeight = 5;
		/**
		 * <p>This symbol is the offset where the {@link #FlatButton_cornerRadius}
		 * attribute's value can be found in the {@link #FlatButton} array.
		 */
		public static final int FlatButton_cornerRadius = 6;
		/**
		 * Seven entries, positions 0 to 6, matching FlatButton_shadowEnabled through
		 * FlatButton_cornerRadius in declaration order. Example: reading index
		 * FlatButton_buttonColor = 1 returns the value for attribute 2130771969.
		 */
		public static final int[] FlatButton = {
				2130771968, 2130771969, 2130771970, 2130771971,
				2130771972, 2130771973, 2130771974 };
		/**
		 * Eight entries, positions 0 to 7. The index constants below are not declared in position
		 * order: fab_addButtonColorPressed is 0 and fab_addButtonColorNormal is 1, while
		 * fab_addButtonSize is 2 and fab_addButtonPlusIconColor is 3.
		 */
		public static final int[] FloatingActionsMenu = {
				2130771975, 2130771976, 2130771977, 2130771978,
				2130771979, 2130771980, 2130771981, 2130771982 };
		/**
		 * <p>This symbol is the offset where the {@link #FloatingActionsMenu_fab_addButtonColorNormal}
		 * attribute's value can be found in the {@link #FloatingActionsMenu} array.
		 */
		public static final int FloatingActionsMenu_fab_addButtonColorNormal = 1;
		/**
		 * <p>This symbol is the offset where the {@link #FloatingActionsMenu_fab_addButtonColorPressed}
		 * attribute's value can be found in the {@link #FloatingActionsMenu} array.
		 */
		public static final int FloatingActionsMenu_fab_addButtonColorPressed = 0;
		/**
		 * <p>This symbol is the offset where the {@link #FloatingActionsMenu_fab_addButtonPlusIconColor}
		 * attribute's value can be found in the {@link #FloatingActionsMenu} array.
		 */
		public static final int FloatingActionsMenu_fab_addButtonPlusIconColor = 3;
		/**
		 * <p>This symbol is the offset where the {@link #FloatingActionsMenu_fab_addButtonSize}
		 * attribute's value can be found in the {@link #FloatingActionsMenu} array.
		 */
		public static final int FloatingActionsMenu_fab_addButtonSize = 2;
		/**
		 * <p>This symbol is the offset where the {@link #FloatingActionsMenu_fab_addButtonStrokeVisible}
		 * attribute's value can be found in the {@link #FloatingActionsMenu} array.
		 */
		public static final int FloatingActionsMenu_fab_addButtonStrokeVisible = 4;
		/**
		 * <p>This symbol is the offset where the {@link #FloatingActionsMenu_fab_labelStyle}
		 * attribute's value can be found in the {@link #FloatingActionsMenu} array.
		 */
		public static final int FloatingActionsMenu_fab_labelStyle = 5;
		/**
		 * <p>This symbol is the offset where the {@link #FloatingActionsMenu_fab_labelsPosition}
		 * attribute's value can be found in the {@link #FloatingActionsMenu} array.
		 */
		public static final int FloatingActionsMenu_fab_labelsPosition = 6;
		/**
		 * <p>This symbol is the offset where the {@link #FloatingActionsMenu_fab_expandDirection}
		 * attribute's value can be found in the {@link #FloatingActionsMenu} array.
		 */
		public static final int FloatingActionsMenu_fab_expandDirection = 7;
		/**
		 * Attributes that can be used with a HorizontalFlowChartView.
		 * @see #HorizontalFlowChartView_big_circle_radius
		 * @see #HorizontalFlowChartView_big_color
		 * @see #HorizontalFlowChartView_big_line_height
		 * @see #HorizontalFlowChartView_big_line_width
		 * @see #HorizontalFlowChartView_circle_sum
		 * @see #HorizontalFlowChartView_has_text
		 * @see #HorizontalFlowChartView_loading_rate
		 * @see #HorizontalFlowChartView_small_circle_radius
		 * @see #HorizontalFlowChartView_small_color
		 * @see #HorizontalFlowChartView_small_line_height
		 * @see #HorizontalFlowChartView_text_color
		 * @see #HorizontalFlowChartView_text_gravity
		 * @see #HorizontalFlowChartView_text_offset
		 * @see #HorizontalFlowChartView_text_size
		 * @see #HorizontalFlowChartView_touch_circle_color
		 * @see #HorizontalFlowChartView_touchable
		 */
		public static final int[] HorizontalFlowChartView = {
				2130771983, 2130771984, 2130771985, 2130771986,
				2130771987, 2130771988, 2130771989, 2130771990,
				2130771991, 2130771992, 2130771993, 2130771994,
				2130771995, 2130771996, 2130771997, 2130771998 };
		/**
		 * <p>This symbol is the offset where the {@link #HorizontalFlowChartView_big_circle_radius}
		 * attribute's value can be found in the {@link #HorizontalFlowChartView} array.
		 */
		public static final int HorizontalFlowChartView_big_circle_radius = 1;
		/**
		 * <p>This symbol is the offset where the {@link #HorizontalFlowChartView_big_color}
		 * attribute's value can be found in the {@link #HorizontalFlowChartView} array.
		 */
		public static final int HorizontalFlowChartView_big_color = 6;
		/**
		 * <p>This symbol is the offset where the {@link #HorizontalFlowChartView_big_line_height}
		 * attribute's value can be found in the {@link #HorizontalFlowChartView} array.
		 */
		public static final int HorizontalFlowChartView_big_line_height = 4;
		/**
		 * <p>This symbol is the offset where the {@link #HorizontalFlowChartView_big_line_width}
		 * attribute's value can be found in the {@link #HorizontalFlowChartView} array.
		 */
		public static final int HorizontalFlowChartView_big_line_width = 3;
		/**
		 * <p>This symbol is the offset where the {@link #HorizontalFlowChartView_circle_sum}
		 * attribute's value can be found in the {@link #HorizontalFlowChartView} array.
		 */
		public static final int HorizontalFlowChartView_circle_sum = 0;
		/**
		 * <p>This symbol is the offset where the {@link #HorizontalFlowChartView_has_text}
		 * attribute's value can be found in the {@link #HorizontalFlowChartView} array.
		 */
		public static final int HorizontalFlowChartView_has_text = 8;
		/**
		 * <p>This symbol is the offset where the {@link #HorizontalFlowChartView_loading_rate}
		 * attribute's value can be found in the {@link #HorizontalFlowChartView} array.
		 */
		public static final int HorizontalFlowChartView_loading_rate = 12;
		/**
		 * <p>This symbol is the offset where the {@link #HorizontalFlowChartView_small_circle_radius}
		 * attribute's value can be found in the {@link #HorizontalFlowChartView} array.
		 */
		public static final int HorizontalFlowChartView_small_circle_radius = 2;
		/**
		 * <p>This symbol is the offset where the {@link #HorizontalFlowChartView_small_color}
		 * attribute's value can be found in the {@link #HorizontalFlowChartView} array.
		 */
		public static final int HorizontalFlowChartView_small_color = 7;
		/**
		 * <p>This symbol is the offset where the {@link #HorizontalFlowChartView_small_line_height}
		 * attribute's value can be found in the {@link #HorizontalFlowChartView} array.
		 */
		public static final int HorizontalFlowChartView_small_line_height = 5;
		/**
		 * <p>This symbol is the offset where the {@link #HorizontalFlowChartView_text_color}
		 * attribute's value can be found in the {@link #HorizontalFlowChartView} array.
		 */
		public static final int HorizontalFlowChartView_text_color = 9;
		/**
		 * <p>This symbol is the offset where the {@link #HorizontalFlowChartView_text_gravity}
		 * attribute's value can be found in the {@link #HorizontalFlowChartView} array.
		 */
		public static final int HorizontalFlowChartView_text_gravity = 13;
		/**
		 * <p>This symbol is the offset where the {@link #HorizontalFlowChartView_text_offset}
		 * attribute's value can be found in the {@link #HorizontalFlowChartView} array.
		 */
		public static final int HorizontalFlowChartView_text_offset = 14;
		/**
		 * <p>This symbol is the offset where the {@link #HorizontalFlowChartView_text_size}
		 * attribute's value can be found in the {@link #HorizontalFlowChartView} array.
		 */
		public static final int HorizontalFlowChartView_text_size = 10;
		/**
		 * <p>This symbol is the offset where the {@link #HorizontalFlowChartView_touch_circle_color}
		 * attribute's value can be found in the {@link #HorizontalFlowChartView} array.
		 */
		public static final int HorizontalFlowChartView_touch_circle_color = 11;
		/**
		 * <p>This symbol is the offset where the {@link #HorizontalFlowChartView_touchable}
		 * attribute's value can be found in the {@link #HorizontalFlowChartView} array.
		 */
		public static final int HorizontalFlowChartView_touchable = 15;
		/**
		 * Six entries. RoundImageView_border through RoundImageView_shadow_radius take positions 0
		 * to 5 in the same order.
		 */
		public static final int[] RoundImageView = {
				2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004};
		public static final int RoundImageView_border = 0;
		public static final int RoundImageView_border_width = 1;
		public static final int RoundImageView_border_color = 2;
		public static final int RoundImageView_shadow = 3;
		public static final int RoundImageView_shadow_color = 4;
		public static final int RoundImageView_shadow_radius = 5;
		/**
		 * 32 entries, positions 0 to 31, each read by exactly one TitleBarWidget_ index below. The
		 * trailing comma after the last element adds no entry. final fixes only the reference: the
		 * array object is shared by every reader, so its entries must be treated as read-only,
		 * like the other arrays here.
		 */
		public static final int[] TitleBarWidget = { 2130772005, 2130772006,
				2130772007, 2130772008, 2130772009, 2130772010,
				2130772011, 2130772012, 2130772013, 2130772014,
				2130772015, 2130772016, 2130772017,
				2130772018, 2130772019, 2130772020, 2130772021, 2130772022,
				2130772023, 2130772024, 2130772025,
				2130772026, 2130772027, 2130772028,
				2130772029, 2130772030, 2130772031, 2130772032,
				2130772033, 2130772034, 2130772035,
				2130772036,
		};

		/**
		 * Indices follow the array left to right. Example: titleTextBold at 31 reads the last
		 * entry, 2130772036; titleBarBackground at 0 reads 2130772005.
		 */
		public static final int TitleBarWidget_titleBarBackground = 0;
		public static final int TitleBarWidget_leftBtnText = 1;
		public static final int TitleBarWidget_titleText = 2;
		public static final int TitleBarWidget_rightBtnText = 3;
		public static final int TitleBarWidget_leftBtnTextColor = 4;
		public static final int TitleBarWidget_titleBarTextColor = 5;
		public static final int TitleBarWidget_rightBtnTextColor = 6;
		public static final int TitleBarWidget_leftBtnTextSize = 7;
		public static final int TitleBarWidget_titleTextSize = 8;
		public static final int TitleBarWidget_rightBtnTextSize = 9;
		public static final int TitleBarWidget_leftBtnBackground = 10;
		public static final int TitleBarWidget_titleBackground = 11;
		public static final int TitleBarWidget_rightBtnBackground = 12;
		public static final int TitleBarWidget_leftBtnVisibility = 13;
		public static final int TitleBarWidget_titleVisibility = 14;
		public static final int TitleBarWidget_rightBtnVisibility = 15;
		public static final int TitleBarWidget_leftBtnDrawableLeft = 16;
		public static final int TitleBarWidget_leftBtnDrawableTop = 17;
		/**
		 * Bottom is 19 and Right is 18. The declaration order swaps them, but the values do not,
		 * so the array still holds top, right, bottom in that order.
		 */
		public static final int TitleBarWidget_leftBtnDrawableBottom = 19;
		public static final int TitleBarWidget_leftBtnDrawableRight = 18;
		public static final int TitleBarWidget_leftBtnDrawablePadding = 20;
		public static final int TitleBarWidget_titleDrawableLeft = 21;
		public static final int TitleBarWidget_titleDrawableTop = 22;
		/**
		 * Same swap as for the left button: titleDrawableRight is 23 and titleDrawableBottom is
		 * 24.
		 */
		public static final int TitleBarWidget_titleDrawableBottom = 24;
		public static final int TitleBarWidget_titleDrawableRight = 23;
		public static final int TitleBarWidget_titleDrawablePadding = 25;
		public static final int TitleBarWidget_rightBtnDrawableLeft = 26;
		public static final int TitleBarWidget_rightBtnDrawableTop = 27;
		/**
		 * Same swap again: rightBtnDrawableRight is 28 and rightBtnDrawableBottom is 29.
		 */
		public static final int TitleBarWidget_rightBtnDrawableBottom = 29;
		public static final int TitleBarWidget_rightBtnDrawableRight = 28;
		public static final int TitleBarWidget_rightBtnDrawablePadding = 30;
		public static final int TitleBarWidget_titleTextBold = 31;
	}
}

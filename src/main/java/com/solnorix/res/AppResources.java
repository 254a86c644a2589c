/*
 * Groups integer resource constants by kind into nested classes for views, layouts and strings,
 * laid out the same way as CommonResources. As static final ints the values are copied at compile
 * time into each class that reads them, so a changed value only takes effect after those classes
 * are rebuilt. A value must name a resource that exists in the package, or lookups with it fail.
 */
package com.solnorix.res;

public final class AppResources {
    /**
     * The class has only static members, so an instance carries no state.
     */
    public AppResources() {
    }

    /**
     * All view IDs here and in CommonResources.CommonIds start with 0x7f09, and no value repeats
     * across the two classes, so each name picks a distinct view.
     */
    public static final class ViewIds {
        public static final int BOTTOM = 0x7f090013;
        public static final int CENTER = 0x7f090014;
        public static final int TOP = 0x7f090015;
        public static final int content = 0x7f09008f;
        public static final int detail_btn = 0x7f0900d5;
        public static final int down = 0x7f090011;
        public static final int empt_data = 0x7f09009f;
        public static final int empty_img = 0x7f09009e;
        public static final int fab_expand_menu_button = 0x7f090008;
        public static final int fab_label = 0x7f090009;
        public static final int gone = 0x7f090016;
        public static final int hint_text = 0x7f0900d4;
        public static final int invisible = 0x7f090017;
        public static final int left = 0x7f09000f;
        public static final int left_btn_container = 0x7f0900d2;
        public static final int left_view = 0x7f0900ab;
        public static final int middle_view = 0x7f0900aa;
        public static final int mini = 0x7f09000d;
        public static final int normal = 0x7f09000e;
        public static final int right = 0x7f090010;
        public static final int right_btn_container = 0x7f0900d3;
        public static final int right_view = 0x7f0900ac;
        public static final int tips = 0x7f090090;
        public static final int title = 0x7f09008e;
        public static final int title_container = 0x7f0900d1;
        public static final int up = 0x7f090012;
        public static final int visible = 0x7f090018;

        public static final int toast_text = 0x7f09006e;
        public static final int load_error_img = 0x7f0900a0;

        public static final int load_error_tip = 0x7f0900a1;

        public static final int listReloadBtn = 0x7f0900a2;

        public static final int firstInImg = 0x7f0900a3;

        public static final int foot_progress = 0x7f0900a4;

        public static final int foot_promt = 0x7f0900a5;

        public static final int head_arrowImageView = 0x7f0900a7;

        public static final int head_contentLayout = 0x7f0900a6;

        public static final int head_progressBar = 0x7f0900a8;

        public static final int head_tipsTextView = 0x7f0900a9;

    }
    /**
     * Layout IDs share the 0x7f03 prefix with CommonResources.CommonLayoutIds and none of the
     * values repeat between them.
     */
    public static final class LayoutIds {
        public static final int full_toast_layout = 0x7f030014;
        public static final int menu_animation_button = 0x7f030023;
        public static final int wlqq_widget_base_title_bar = 0x7f030030;
        public static final int wlqq_widget_network_hint = 0x7f030031;

        public static final int custom_toast = 0x7f03000b;

        public static final int list_empty_layout = 0x7f03001e;

        public static final int list_error_view_layout = 0x7f03001f;

        public static final int list_first_in_view_layout = 0x7f030020;

        public static final int listview_foot = 0x7f030021;

        public static final int listview_head = 0x7f030022;

    }
    /**
     * String IDs share the 0x7f0a prefix with CommonResources.CommonStringIds.
     */
    public static final class StringIds {
        public static final int action_settings = 0x7f0a0003;
        /**
         * Holds the same value as CommonResources.CommonStringIds.app_name, the only number the
         * two string groups share, so both names resolve to one string.
         */
        public static final  int app_name = 0x7f0a000d;
        public static final int back = 0x7f0a0011;

        public static final int empty_data_tip = 0x7f0a0032;

        public static final int final_update_time = 0x7f0a003a;

        public static final int last_update = 0x7f0a0052;

        public static final int list_load_error = 0x7f0a0053;

        public static final int list_reload_refresh = 0x7f0a0054;

        public static final int listview_foot_loading = 0x7f0a0055;

        public static final int listview_loading = 0x7f0a0056;

        public static final int loading_data = 0x7f0a0057;

        public static final int no_more_data = 0x7f0a0062;

        public static final int no_network_tip = 0x7f0a0063;

        public static final int pull_to_refresh = 0x7f0a0075;

        public static final int refreshing = 0x7f0a0078;

        public static final int release_to_refresh = 0x7f0a007b;

        public static final int view_detail = 0x7f0a00fd;

    }
}

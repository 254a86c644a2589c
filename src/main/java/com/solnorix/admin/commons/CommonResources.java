/*
 * Holds integer constants grouped by resource kind (view IDs, layouts, strings and styles) so
 * shared code can refer to resources by number. As static final ints they are compiled into every
 * class that reads them, so a changed value only takes effect once those classes are rebuilt.
 */
package com.solnorix.admin.commons;

/**
 * Common R.
 */
public final class CommonResources {
    public static final class CommonIds {
        public static final int message = 0x7f09006d;

        public static final int ll_container = 0x7f0900cb;
        public static final int tv_plate_first = 0x7f0900cc;
        public static final int tv_plate_last = 0x7f0900cd;
    }

    public static final class CommonLayoutIds {
        public static final int custom_progress_dialog = 0x7f03000a;
        public static final int view_plate_number = 0x7f03002b;
    }

    public static final class CommonStringIds {
        /**
         * BatchUploader uses this string as the default progress dialog message.
         */
        public static final int ac_file_uploading = 0x7f0a0000;

        /**
         * AuthCodeCountDown formats this string with one long argument, the whole seconds left.
         */
        public static final int ac_format_count_down = 0x7f0a0001;

        public static final int ac_reget_auth_code = 0x7f0a0002;

        public static final  int app_name = 0x7f0a000d;

        public static final int plate_type_black = 0x7f0a006a;

        public static final int plate_type_blue = 0x7f0a006b;

        public static final int plate_type_blue_white_grad = 0x7f0a006c;

        public static final int plate_type_green = 0x7f0a006d;

        public static final int plate_type_white = 0x7f0a006e;

        public static final int plate_type_yellow = 0x7f0a006f;

        public static final int plate_type_yellow_green = 0x7f0a0070;

    }

    public static final class StyleIds {
        public static final int AppBaseTheme = 0x7f050000;

        public static final int ac_btn_blue_style = 0x7f050013;

        public static final int CustomProgressBarStyleLarge = 0x7f050006;

        public static final int progress_dialog = 0x7f05001d;

        public static final int new_ac_btn_blue_style = 0x7f05001c;
    }
}

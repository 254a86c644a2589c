/*
 * Groups relative API paths by backend. User-center paths cover verify codes, driver lookup and
 * registration, photo uploads, plate change, real-name mode, appeals, authorisation and consignor
 * checks and registration. There is also one host path and two truck paths. The paths carry no
 * host; the keys in UserInfoManageHostType supply it, as BaseUcTask does with UC.
 */
package com.solnorix.hcbuserinfomanage.http;

public final class ApiUrls {

    /**
     * These paths are requested through the UC host; for example, GetRealNameModifyModeTask sends
     * API_REAL_NAME_MODIFY_MODE through BaseUcTask.
     */
    public static final class UserCenter {
        public static final String API_URL_GET_VERIFY_CODE = "/mobile/user/send-verify-code";
        public static final String API_GET_DRIVER_INFO_BY_ID = "/mobile/user/driver/get";
        public static final String API_GET_DRIVER_INFO_BY_MOBILE = "/mobile/user/driver/get-by-mobile";
        public static final String API_UPLOAD_DRIVER_IMAGE_NEW = "/mobile/user/driver/upload-image";
        public static final String API_DRIVER_REGISTER_BY_AP = "/mobile/user/driver/register-by-ap";
        public static final String API_UPLOAD_CONSIGNOR_VERIFIED_PHOTOS = "/common/consignor/auth/pic-upload";
        public static final String API_CHANGE_PLATE_REQUEST = "/mobile/ap/driver/change-plate/request";
        public static final String API_REAL_NAME_MODIFY_MODE = "/mobile/user/realname/get-modify-mode";

        public static final String API_SUBMIT_APPEAL_INFO = "/mobile/user/icno-complaint/auth/apply";
        public static final String API_AUTH_REQUEST = "/mobile/ap/auth/request";
        public static final String API_CHECK_CONSIGNOR_REGISTERED = "/mobile/user/consignor/ap/get-by-bindmobile";
        public static final String API_CHECK_CONSIGNOR_ID_NO = "/mobile/user/consignor/check-icno";
        public static final String API_ID_NO_EXISTENT = "/mobile/user/check-icno";

        public static final String API_CONSIGNOR_QUICK_REGISTER = "/mobile/consignor/register/quick";
    }

    public final static class Host {
        public final static String API_URL_GET_LOGISTICS_PARK_LIST = "/mobile/consignor/get-trans-parks.do";
    }

    public final static class Truck {
        /**
         * Truck paths start with /api, unlike the user-center and host paths.
         */
        public final static String API_URL_CHECK_PLATENUMBER = "/api/mobile/check-platenumber";
        public final static String API_BIND_COPILOT_APPLY = "/api/mobile/ap/bind-copilot-apply";
    }
}

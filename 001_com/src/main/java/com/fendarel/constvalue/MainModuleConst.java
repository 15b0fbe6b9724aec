/*
 * Holds constants of the main module: module ids, the welcome screen's intent keys and target
 * types, login key names and home screen keys. They are plain strings and integers that the
 * writing and the reading code match on, with no logic of their own.
 */
package com.fendarel.constvalue;

public class MainModuleConst {

    /**
     * The main module uses ids 8000 and 9000, apart from the contact module's 2000 and 3000 and
     * the me module's 4000 and 5000.
     */
    public static final int Main_FRAGMENT = 8000;
    public static final int Main_ACTIVITY = 9000;


    public static class WelcomeActivityConst{
        public static  String INTENT_TYPE = "go_intent_type";
        public static  String BROWSER_URL = "browser_url";

        public static final int GO_BROWSER_INTENT_TYPE = 1;//去浏览器指定界面
        public static final int GO_MAIN_INTENT_TYPE = 2;//去主界面
    }

    public static class LoginUtils {
        public static final String LOGIN_ACCOUNT = "login_account";
        public static final String LOGIN_PASSWORD = "login_password";
        public static final String LOGIN_SIM_IMSI = "login_sim_imsi";
        public static final String SP_FILENAME_LOGIN_INFO = "login_info";
        public static final String HAS_READ_SERVICE_AGREEMENT = "has_read_service_agreement";
        public static final String SP_EC_SUCCESS_FLAG = "sp_ec_success_flag";
        public static final String LOGIN_SIM_INFO = "login_sim_info";
        public static final String LOGIN_TOKEN = "login_token";
    }

    public static class HomeActivityConst {
        public static String save_contact = "SAVECONTACT";
        public static String save_contact_hpone = "HPONE";
        public static final String KEY_BUNDLE_ENTERPRISE_ID = "key_enterprise_id";
        public static final String GO_TO_WORK_PLATFORM = "go_to_work_platform";
        public static final String FROM_WEBVIEW_JS = "from_webview_js";
    }
}

package com.chinamobile.config;

/**
 * The media platform's addresses: the port menus and the upload of SMS signatures and statistics. The server is
 * the setting "mp.server" (a system property), by default this machine.
 */
public final class ApiUrls {
    /**
     * Read once, when the class loads. Setting mp.server later does not change the URL constants.
     */
    private static final String BASE = System.getProperty("mp.server", "http://127.0.0.1:8099/mp");

    public static final String PORT_MENU_URL = BASE + "/portMenu";
    public static final String SIGN_UPLOAD_URL = BASE + "/signUpload";
    public static final String REPORT_URL = BASE + "/report";

    private ApiUrls() {
    }
}

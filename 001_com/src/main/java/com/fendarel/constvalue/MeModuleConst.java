/*
 * Holds constants of the me module: a red dot key, fixed web addresses, screen type ids and
 * picture selection keys.
 */
package com.fendarel.constvalue;

public class MeModuleConst {

    public static final String KEY_RED_DOT_TAB_NEW_SHOW = "key_red_dot_tab_new_show";

    public static final String ONLINE_URL = "http://dev.example/cmpp/ft/res/wap/index.html?sspId=35446";

    /**
     * These private module ids mark the blocks that the public ActivityType ids (4001 to 4003) and
     * the FragmentType id (5001) sit just above.
     */
    private static final int AboutMe_FRAGMENT = 5000;
    private static final int AboutMe_ACTIVITY = 4000;


    // 彩云任务url
    public static final String FEI_XIANG_URL = "http://203.0.113.10/p/l/?s=132&p=175&c=9547&j=l&src=5210525795";
    // 飞信WiFi功能说明url
    public static final String NO_SIGN_WIFI_CALL_HELP_URL = "https://help.example/feixin_new/helpandfeedback/index.html#/problemDetail/44";

    public static class ActivityType {
        public static final int QRCodeCommon_Activity = 4001;
        public static final int QRCode_Activity = 4002;
        public static final int MultiCallRechargeManage_Activity = 4003;
    }

    public static class SelectPicture {
        public final static String SELECT_PICTURE_FROM = "select_picture_from";

        /**
         * 来自扫码，0代表来自旧版，1代表来自新版的Activity
         */
        public final static int SELECT_PIC_FROM_QR_SCAN = 1;
    }

    public static class FragmentType {
        public static final int QrCodeStranger_Fragment = 5001;
    }

}

/*
 * String keys shared across the red-packet module: intent actions, broadcast names, cache entry
 * keys and bundle keys. The private constructor keeps the class from being instantiated.
 */
package com.obvalin.redpaper.common;

public class Constants {

    private Constants() {
    }

    public static final String DATA_KEY = "DATA_KEY";

    /** 红包主入口界面启动的action **/
    public static final String RED_PAPER_ENTRANCE_ACTION = "com.bellarix.StartRedPaper";

    /**
     * Keys under which lists and balances are cached. The cache sees only the string value, not
     * the field name, so a renamed field keeps the same entry.
     */
    public static final String cache_ReceivedList = "ReceivedList";

    public static final String cache_SendList = "cache_SendList";

    public static final String cache_leftUsefule = "cache_leftUsefule";

    public static final String cache_listBill = "cache_listBill";

    public static final String REFRESH_TOKEN_BROADCAST_FLAG = "com.sdk.redpaper.RefrehToken";

    public static final String Action_RefreshToken_SendPaper_Broadcast = "Action_RefreshToken_SendPaper_Broadcast";

    /** 发红包后返回的广播 */
    public static final String Action_Callback_SendPaper_Broadcast = "com.sdk.redpaper.redpaperCallBackBroadcast";

    public static final String DATA_Type_Send = "DATA_Type_Send";

    /** SDK 初始化完成的广播 */
    public static final String INIT_FINISH_ACITON = "INIT_RED_FINISH_ACTION";

    public static final String Current_login_UserName = "Current_login_UserName";

}

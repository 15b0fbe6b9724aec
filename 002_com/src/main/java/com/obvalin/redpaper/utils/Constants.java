/*
 * Holds string keys and broadcast action names shared across the red-packet module; the private
 * constructor keeps the class from being instantiated.
 */
package com.obvalin.redpaper.utils;

public class Constants {
    private Constants() {
    }

    public static final String DATA_Type_Send = "DATA_Type_Send";

    public static final String DATA_KEY = "DATA_KEY";
    
    public static final String Current_login_UserName = "Current_login_UserName";

    /**
     * 初始化完成以后发出的广播标志
     */
    public static final String INIT_FINISH_ACITON = "INIT_RED_FINISH_ACTION";

    public static final String RED_PAPER_ENTRANCE_ACTION = "com.bellarix.StartRedPaper";


    /**
     * Broadcast action strings: senders and receivers must use these exact values, so changing one
     * breaks any receiver registered with the old text.
     */
    public static final String Action_Callback_SendPaper_Broadcast ="com.sdk.redpaper.redpaperCallBackBroadcast";
    public static final String REFRESH_TOKEN_BROADCAST_FLAG ="com.sdk.redpaper.RefrehToken";
    public static final String Action_RefreshToken_SendPaper_Broadcast = "Action_RefreshToken_SendPaper_Broadcast";

    public static final String cache_leftUsefule = "cache_leftUsefule";
    public static final String cache_SendList = "cache_SendList";
    public static final String cache_ReceivedList = "ReceivedList";
    public static final String cache_listBill = "cache_listBill";
}

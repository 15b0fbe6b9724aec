package com.zentezo.strangecallssdk.data;

/**
 * Who calls the lookup server: the API channel, the application key and secret that sign each
 * request, the client channel and version. No key ships with this build: they are empty until
 * the host program sets them.
 */
public class RequestData {
    /**
     * Empty strings until set; all are static, so one value holds for the whole process.
     */
    public static String apiChannel = "";
    public static String appKey = "";
    public static String appSecret = "";
    public static String channel = "";
    public static String version = "";
}

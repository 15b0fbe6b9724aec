package com.zentezo.strangecallssdk.data;

/** The SDK's version and switches. */
public class Constant {
    public static final String VERSION = "1.0";
    public static final String JSONRPC = "2.0";
    /**
     * These switches are static and not final, so a change is seen by all code in the process.
     */
    public static boolean IS_DEBUG = false;
    /** Whether the requests go to the second ("plus one") server. */
    public static boolean IS_PLUS_ONE = false;
    /** Whether the location asks for GPS. */
    public static boolean US_GPS = false;
}

package com.chinamobile;

import java.util.concurrent.ExecutorService;

/** The SMS card engine's process-wide state: its thread pool (made by the first task), and the 139 mailbox's ports. */
public class App {
    public static ExecutorService threadPool;

    private static final String MAIL139_PORT_PREFIX = "10658139";

    /** The engine's set-up: its context and key, its log switch, the SIM cards and channel, the last rule update. */
    private static android.content.Context sContext;
    private static String sKey;
    private static boolean sLog;
    private static String[] sSims = new String[2];
    private static String sChannel;
    private static long sLastUpdate;

    public static void init(android.content.Context context, String key) {
        sContext = context.getApplicationContext();
        sKey = key;
    }

    public static void setLogEnabled(boolean log) {
        sLog = log;
    }

    public static void setSimCards(android.content.Context context, String sim1, String sim2, String channel) {
        sSims = new String[]{sim1, sim2};
        sChannel = channel;
    }

    /** Marks the rules as updated now (the client calls it on WLAN). */
    public static void markRulesUpdated(android.content.Context context) {
        sLastUpdate = System.currentTimeMillis();
    }

    /** Whether the port is the 139 mailbox's notice port (10658139 and its sub-ports). */
    public static boolean isMail139Port(String port) {
        return port != null && port.startsWith(MAIL139_PORT_PREFIX);
    }
}

package com.chinamobile.util;

/** Ports that share one menu: 10086 and its sub-ports (10086xx …) stand as 10086. */
public final class PortNormalizer {
    public static String mergedPort;

    private PortNormalizer() {
    }

    public static void init() {
        if (mergedPort == null) {
            mergedPort = "10086";
        }
    }

    public static boolean isMergedPort(String port) {
        return port != null && mergedPort != null && port.startsWith(mergedPort);
    }
}

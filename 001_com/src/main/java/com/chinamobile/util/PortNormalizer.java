package com.chinamobile.util;

/** Ports that share one menu: 10086 and its sub-ports (10086xx …) stand as 10086. */
public final class PortNormalizer {
    /**
     * Null until init() runs. While it is null, isMergedPort is false for every port and normalize
     * returns "".
     */
    public static String mergedPort;
    private static final PortNormalizer INSTANCE = new PortNormalizer();
    /**
     * Group 1 is the "?port=" or "&port=" prefix and group 2 the digits. Only the first match is
     * looked at.
     */
    private static final java.util.regex.Pattern PORT_PARAM = java.util.regex.Pattern.compile("([?&]port=)(\\d+)");

    private PortNormalizer() {
    }

    /**
     * Sets the default only when no value was assigned before.
     */
    public static void init() {
        if (mergedPort == null) {
            mergedPort = "10086";
        }
    }

    public static PortNormalizer getInstance() {
        return INSTANCE;
    }

    /** The link with its sub-port (a "port" parameter under the merged port) as the merged port; "" when it has none. */
    public String normalize(String url) {
        if (url == null) {
            return "";
        }
        java.util.regex.Matcher m = PORT_PARAM.matcher(url);
        // Only sub-ports are rewritten: "?port=1008611" becomes "?port=10086". "?port=10086"
        // itself, and ports that don't start with it, give "".
        if (m.find() && isMergedPort(m.group(2)) && !m.group(2).equals(mergedPort)) {
            // Everything around the digits is kept as it was.
            return url.substring(0, m.start(2)) + mergedPort + url.substring(m.end(2));
        }
        return "";
    }

    public static boolean isMergedPort(String port) {
        // A prefix test, so the merged port itself counts too.
        return port != null && mergedPort != null && port.startsWith(mergedPort);
    }
}

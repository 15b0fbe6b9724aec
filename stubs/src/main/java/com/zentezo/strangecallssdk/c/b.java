// Stand-in for the strange-calls SDK's obfuscated (and renamed) entry classes, which its jar held and this source
// lacks: they hand on to the SDK's own manager under its other name, PureStrangeCallsManager, its MarkNumber
// bean and its update controller.
package com.zentezo.strangecallssdk.c;

/** The SDK's configuration: whether it writes its debug log. */
public final class b {
    private static volatile boolean debug;

    private b() {
    }

    public static void a(boolean debugLog) {
        debug = debugLog;
    }

    public static boolean a() {
        return debug;
    }
}

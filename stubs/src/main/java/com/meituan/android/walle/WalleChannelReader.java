// Stand-in for Walle's channel reader (com.meituan.android.walle, not served). Walle writes a distribution
// channel into the APK's signing block at packaging time; this build writes none, so there is no channel to read
// and the program falls back to the manifest's UMENG_CHANNEL (MyApplication.initUmeng).
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {
    private WalleChannelReader() {
    }

    /** The channel written into the installed APK, or null where none was written. */
    public static String getChannel(Context context) {
        // Null here even for an APK that carries a channel, which Walle would read from the APK.
        return null;
    }
}

package com.zenrimex.rcs.jrsdk;

import android.content.Context;

/**
 * The SDK's side of the engine's call events. The app takes call events through its own listener, which it
 * registers with the engine (ZenrimexGlobalWrapper), so this keeps only the context the SDK was started with.
 */
public class MtcCallCallback {

    private static MtcCallCallback sInstance;

    private Context mContext;

    /**
     * synchronized, so concurrent first calls make only one instance.
     */
    public static synchronized MtcCallCallback getInstance() {
        if (sInstance == null) {
            sInstance = new MtcCallCallback();
        }
        return sInstance;
    }

    /**
     * Keeps the context, replacing one from an earlier init, and returns 0 in every case.
     */
    public int init(Context context) {
        mContext = context;
        return 0;
    }
}

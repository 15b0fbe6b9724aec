/*
 * Holds one ShowCallingViewListener in a lazily created shared instance, so code that sets it and
 * code that later reads it meet in one place; the getter returns null until a listener is set.
 */
package com.galratec.module_call.utils;

import com.cmcc.cmrcs.android.ui.interfaces.ShowCallingViewListener;

public class CallHeaderViewListenerUtil {
    private static CallHeaderViewListenerUtil mInstance;
    private ShowCallingViewListener showCallingViewListener;

    /**
     * Checks for null again under the class lock, so a thread that waited on the lock does not
     * create a second instance.
     */
    public static CallHeaderViewListenerUtil getInstance() {
        if (mInstance == null) {
            synchronized (CallHeaderViewListenerUtil.class) {
                if (mInstance == null) {
                    mInstance = new CallHeaderViewListenerUtil();
                }
            }
        }
        return mInstance;
    }

    public ShowCallingViewListener getShowCallingViewListener() {
        return showCallingViewListener;
    }

    public void setShowCallingViewListener(ShowCallingViewListener showCallingViewListener) {
        this.showCallingViewListener = showCallingViewListener;
    }

}

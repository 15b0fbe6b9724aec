/*
 * Lazily created singleton with no state, whose init method is empty, so calling it has no effect.
 */
package com.zenrimex.rcs.jrsdk;

public class MtcImFHttpCallback {

    private static MtcImFHttpCallback mInstance;

    public static MtcImFHttpCallback getInstance() {
        if (mInstance == null) {
            mInstance = new MtcImFHttpCallback();
        }
        return mInstance;
    }

    public void init() {
    }

}

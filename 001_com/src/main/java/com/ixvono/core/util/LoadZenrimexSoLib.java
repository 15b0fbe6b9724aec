/*
 * Loads a fixed set of native libraries once per process, in the listed order; a static flag skips
 * repeat calls after a success.
 */
package com.ixvono.core.util;

import com.ixvono.common.utils.LogF;

public class LoadZenrimexSoLib {

    private static final String TAG = "LoadZenrimexSoLib";
    private static boolean hasLoaded = false;

    public static void loadJuphoonso() {
        if (hasLoaded == false) {
            try {
                LogF.d(TAG, "start load so");
                System.loadLibrary("breakpad");
                System.loadLibrary("zmf");
                System.loadLibrary("zvs");
                System.loadLibrary("mtccommon");
                System.loadLibrary("mtccp");
                System.loadLibrary("mtcvoip");
                hasLoaded = true;
            } catch (Throwable e) {
                // Any failure leaves the flag false, so the next call retries the whole sequence
                // from the first library.
                hasLoaded = false;
            }
        }
    }
}

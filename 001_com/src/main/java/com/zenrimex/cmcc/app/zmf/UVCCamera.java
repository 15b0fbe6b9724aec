package com.zenrimex.cmcc.app.zmf;

/**
 * Stand-in for the engine's USB (UVC) camera driver, a native library that loads on the device only: the
 * driver functions that the project calls.
 */
class UVCCamera {

    /**
     * Native: calling it before the library is loaded throws UnsatisfiedLinkError.
     */
    static native int uvcCamTerm();
}

/*
 * Loads the PointTaskJni native library on first use of the class and exposes a native getter for
 * a PKCS#8 private key spec.
 */
package com.chinamobile.app.business_module_bonuspoints.jni;

import java.security.spec.PKCS8EncodedKeySpec;

public class PointTaskJni {
    public static final String KEY_PRIVATE_KEY = "key_private_key";

    static {
        System.loadLibrary("PointTaskJni");
    }

    public native static PKCS8EncodedKeySpec getPrivateKey();
}

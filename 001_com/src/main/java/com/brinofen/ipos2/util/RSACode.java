package com.brinofen.ipos2.util;

import com.brinofen.ipos2.IPOSApplication;

/**
 * The device id that the wallet's requests carry: the device's MAC address encrypted with the
 * server's public key (its MD5 where there is no key yet).
 */
public class RSACode {

    /**
     * The MD5 of the MAC is used where there is no public key yet, or where a answers null.
     */
    public static String getRSADeviceId(String mac) {
        String encrypted = IPOSApplication.STORE_BEAN.PUBILC_KEY == null ? null
                : IPOSApplication.BRINOFEN_RSA.a(mac, IPOSApplication.STORE_BEAN.PUBILC_KEY);
        return encrypted != null ? encrypted : Md5.stringToMD5(mac);
    }
}

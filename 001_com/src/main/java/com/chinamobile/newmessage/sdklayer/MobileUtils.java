package com.chinamobile.newmessage.sdklayer;

import android.content.Context;
import android.text.TextUtils;

import com.chinamobile.app.yuliao_core.util.NumberUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/** The login number in the form the push server keys on, and this device's address. */
public class MobileUtils {

    /** The number without country code and separators ("" for none), e.g. "+86 138-0000-0000" gives "13800000000". */
    public static String regularize(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return "";
        }
        // The result may be null, and that case is covered on the next line.
        String number = NumberUtils.getPhone(mobile);
        // Every non-digit is removed, so spaces, dashes and a leading "+" never reach the result.
        return number == null ? "" : number.replaceAll("[^0-9]", "");
    }

    /** The first IPv4 address of an interface that is up and not the loopback, "" when there is none. */
    public static String getIPAddress(Context context) {
        try {
            // Interfaces are tried in the order the platform lists them. The first usable one
            // wins.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                // IPv6 addresses are skipped. An interface with only IPv6 addresses contributes
                // nothing.
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            return "";
        }
        return "";
    }
}

/*
 * Reports whether the device has a connected network and labels the active one, either by
 * generation (WIFI, 2G, 3G, 4G) or by its exact mobile radio technology. Each method asks the
 * connectivity service for the active network on every call and keeps no state between calls.
 */
package com.obnofen.api.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class DeviceUtil {
    /**
     * Returns false both when no network is active and when one is active but not yet connected.
     */
    public final static boolean isNetWorkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        if (network != null) {
            return network.isConnected();
        }
        return false;
    }

    public final static String getNetworkMainType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // "?" stays for a connected network that is neither Wi-Fi nor mobile, and for a mobile
        // subtype not listed below. "-" means there is no connected network at all.
        String type = "?";
        if (network != null && network.isConnected()) {
            if (network.getType() == ConnectivityManager.TYPE_WIFI) {
                type = "WIFI";
            } else if (network.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Groups mobile subtypes by generation. For example, NETWORK_TYPE_HSPAP maps to
                // "3G", NETWORK_TYPE_LTE maps to "4G" and NETWORK_TYPE_CDMA maps to "2G". Any
                // subtype not listed falls to default and keeps "?".
                switch (network.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        type = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        type = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        type = "4G";
                        break;
                    default:
                        break;
                }
            }
        } else {
            type = "-";
        }
        return type;
    }

    /**
     * Follows the same path and uses the same "?" and "-" labels as getNetworkMainType, but names
     * the mobile subtype itself instead of its generation.
     */
    public final static String getNetworkDetailType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        String type = "?";
        if (network != null && network.isConnected()) {
            if (network.getType() == ConnectivityManager.TYPE_WIFI) {
                type = "WIFI";
            } else if (network.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Each case returns the constant's own name, so NETWORK_TYPE_1xRTT becomes
                // "1xRTT". A subtype not listed keeps "?", and Wi-Fi still reports "WIFI".
                switch (network.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        type = "CDMA";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        type = "EDGE";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        type = "EHRPD";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        type = "EVDO_0";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        type = "EVDO_A";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        type = "EVDO_B";
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        type = "GPRS";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        type = "HSDPA";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        type = "HSPA";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        type = "HSPAP";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        type = "HSUPA";
                        break;
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        type = "IDEN";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        type = "LTE";
                        break;
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        type = "1xRTT";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        type = "UMTS";
                        break;
                    default:
                        break;
                }
            }
        } else {
            type = "-";
        }
        return type;
    }
}

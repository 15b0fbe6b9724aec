/*
 * Network helpers built on ConnectivityManager, WifiManager and the telephony APN content
 * provider. getNetworkInfo reports the active network's type, and updateCurrentAPN makes a
 * matching APN the preferred one and then listens for connectivity changes. getProxyIp reads the
 * preferred APN's proxy unless Wi-Fi is switched on.
 */
package com.obvalin.circles.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.SQLException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;

public class CommonUtils {

    public static final Uri CURRENT_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
    public static final Uri APN_LIST_URI    = Uri.parse("content://telephony/carriers");

    private CommonUtils() {

    }

    /**
     * Returns NetworkInfo.getType(), for example ConnectivityManager.TYPE_MOBILE (0) or TYPE_WIFI
     * (1); "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
     */
    public static int getNetworkInfo(Context context) {

        // Returns -1 when there is no active network, because
        // getActiveNetworkInfo returns null.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        if (info == null) {
            return -1;
        }
        int i = info.getType();
        return i;
    }

    /**
     * set current apn
     * 
     * @return 0 if no current apn matches, otherwise 1
     */
    public static int updateCurrentAPN(Context context, String type) {

        ContentResolver resolver = context.getContentResolver();
        Cursor c = null;
        String id = null;
        try {
            // field: current, type, mmsproxy, mmsc, apn
            c = resolver.query(APN_LIST_URI, null, " apn = ? and current = 1", new String[] { type.toLowerCase() }, null);

            // Only the first matching row is used. The type is lowercased before matching, so
            // "MyApn" matches an apn column holding "myapn".
            if (c != null && c.moveToFirst()) {
                id = c.getString(c.getColumnIndex("_id"));
            }
            if (c != null) {
                c.close();
            }
            if (id == null) {
                return 0;
            }
            // Pointing preferapn at the found _id makes that APN the preferred one.
            ContentValues values = new ContentValues();
            values.put("apn_id", id);
            resolver.update(CURRENT_APN_URI, values, null, null);
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            // A new NetworkChangeReceiver is registered on each call that gets this far, and this
            // method never unregisters it.
            context.registerReceiver(new NetworkChangeReceiver(), filter);

        } catch (SQLException e) {
            return 1;
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return 1;
    }

    public static String getProxyIp(Context mContext) {

        boolean wiFiNetwork = false;

        String port = null;
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);

        // isWifiEnabled only reports that the Wi-Fi radio is on, not that it is connected; in that
        // case null is returned without consulting the APN.
        if (wifiManager.isWifiEnabled()) {
            wiFiNetwork = true;
        }
        if (wiFiNetwork) {
            port = null;
        } else {

            final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
            Cursor mCursor = mContext.getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);

            if (mCursor != null && mCursor.moveToFirst()) {

                // Returns the proxy column as stored, which may be null or empty when the APN has
                // no proxy; null is also returned when there is no preferred APN row.
                port = mCursor.getString(mCursor.getColumnIndex("proxy"));
                mCursor.close();
            }
            mCursor = null;
        }

        return port;
    }
}

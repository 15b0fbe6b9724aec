/*
 * Static helpers that answer connectivity questions through ConnectivityManager and read the
 * preferred APN row from the telephony carriers provider. queryPreferedApn feeds convert2ApnUrl,
 * which swaps a URL's host for the APN proxy. The sUseMobile flag is a static switch that only its
 * two accessors read or write.
 */
package com.obvalin.circles.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.obvalin.circles.utils.log.LogF;

public class NetworkHelpers {

    private static final String TAG = "NetworkHelpers";

    /**
     * Not instantiable; every member is static.
     */
    private NetworkHelpers() {
    }

    // 判断网络是否可用
    public static boolean isNetworkAvailable(Context context) {
        // Stays false when the context is null, when the manager is missing or when no entry of
        // getAllNetworkInfo reports CONNECTED. The first CONNECTED entry ends the scan.
        boolean bNetworkIsAvailable = false;

        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager == null) {
                LogF.w(TAG, "Couldn't get connectivity manager");
            } else {
                NetworkInfo[] netWorkInfoArr = connectivityManager
                        .getAllNetworkInfo();

                if (netWorkInfoArr != null) {
                    for (int i = 0; i < netWorkInfoArr.length; i++) {
                        if (netWorkInfoArr[i] != null
                                && netWorkInfoArr[i].getState() == NetworkInfo.State.CONNECTED) {
                            bNetworkIsAvailable = true;
                            LogF.d(TAG, "Network is available");
                            break;
                        }
                    }
                }
            }
            if (!bNetworkIsAvailable) {
                LogF.d(TAG, "Network is not available");
            }
        }
        return bNetworkIsAvailable;
    }

    /**
     * When the cursor yields several rows, each one overwrites the previous values, so the last
     * row wins. A null cursor or an empty result gives an APN whose setters were never called.
     */
    public static APN queryPreferedApn(Context context) {
        Cursor cursor = context.getContentResolver().query(uri, null, null,
                null, null);
        APN result = new APN();
        while (cursor != null && cursor.moveToNext()) {
            result.setProxy(cursor.getString(cursor.getColumnIndex("proxy")));
            result.setPort(cursor.getString(cursor.getColumnIndex("port")));
            result.setApn(cursor.getString(cursor.getColumnIndex("apn")));
        }

        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    /**
     * @return 1:WIFI,0:2G/3G, other:other
     */
    public static int queryPreferedNetworkType(Context context) {
        // Wi-Fi is checked first, so it wins when Wi-Fi and mobile are both connected. Otherwise
        // the type of the first CONNECTED entry is returned, and -1 means nothing is connected or
        // no manager was found.
        int result = -1;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null != cm) {
            NetworkInfo networkInfo;
            // 获取WIFI网络的连接情况
            networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (null != networkInfo
                    && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return ConnectivityManager.TYPE_WIFI;
            }
            NetworkInfo[] allNetworkInfo = cm.getAllNetworkInfo();
            for (int i = 0; i < allNetworkInfo.length; i++) {
                if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                    return allNetworkInfo[i].getType();
                }
            }
        }
        return result;
    }

    public static String convert2ApnUrl(Context context, String orignUrl) {
        Uri uri = Uri.parse(orignUrl);
        String host = uri.getHost();
        orignUrl = orignUrl.replaceAll(host, queryPreferedApn(context)
                .getProxy());
        return orignUrl;
    }

    public static void setUseMobile(boolean useMobile) {
        sUseMobile = useMobile;
    }

    public static boolean useMobile() {
        return sUseMobile;
    }

    /**
     * A plain static flag that stays false until setUseMobile changes it in this process.
     */
    private static boolean sUseMobile = false;

    /**
     * Content URI of the preferred APN row that queryPreferedApn reads.
     */
    private static Uri uri = Uri.parse("content://telephony/carriers/preferapn");
}

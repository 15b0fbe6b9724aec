package com.cmcc.api.fpp.login;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class NetworkUtils {
    private static final String CMCC_PROXY_HOST = "10.0.0.200";
    private static final String CMCC_PROXY_HOST_ALT = "10.0.0.172";
    private static final int CMCC_PROXY_PORT = 80;
    private static final int UNSET_PROXY_PORT = -1;

    /**
     * This method is used to determine whether there is active(connected) data connection
     *
     * @param context The application context
     * @return <br>
     *         "MOBILE" if there is active(connected) cellular data connection exist;
     *         <br>
     *         "WIFI" if there is active(connected) WiFi connection exist;
     *         <br>
     *         null if no active connection exists
     */
    public static String getActiveNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State wifiState = null, mobileState = null;
        String result = null;

        if (cm != null) {
            // Mobile is checked first, so when both networks are connected the result is "MOBILE".
            NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            mobileState = mobileInfo != null ? mobileInfo.getState() : null;
            wifiState = wifiInfo != null ? wifiInfo.getState() : null;

            if (mobileState == NetworkInfo.State.CONNECTED) {
                result = "MOBILE";
            } else if (wifiState == NetworkInfo.State.CONNECTED) {
                result = "WIFI";
            }
        }

        return result;
    }

    /**
     * Checks whether the default proxy is 10.0.0.200 on port 80
     *
     * @return <br>
     *         true if that proxy is set;
     *         <br>
     *         false otherwise
     */
    public static boolean isCmccProxy() {
        String proxy = android.net.Proxy.getDefaultHost();
        int port = android.net.Proxy.getDefaultPort();

        // A port of -1 means no default proxy port is set.
        if (proxy != null && port != UNSET_PROXY_PORT) {
            if (proxy.equals(CMCC_PROXY_HOST)) {
                if (port == CMCC_PROXY_PORT) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Checks whether a default proxy is set
     *
     * @return <br>
     *        2 if a default proxy host and port are set;
     *        <br>
     *        1 otherwise
     */
    public static int getProxyType() {
        String proxy = android.net.Proxy.getDefaultHost();
        int port = android.net.Proxy.getDefaultPort();

        if (proxy != null && port != UNSET_PROXY_PORT) {


            return 2;

        }

        return 1;
    }



    /**
     * Makes a blocking HTTP request, so it must not run on the main thread. Only status 200 counts
     * as reachable. Every exception, including a timeout, gives false.
     */
    private static boolean isInternetReachable() {
        final HttpGet httpGet = new HttpGet("http://wap.baidu.com/");
        final HttpClient client = new DefaultHttpClient();

        try {
            HttpResponse response = client.execute(httpGet);
            if (response != null && response.getStatusLine() != null) {
                if (response.getStatusLine().getStatusCode() == 200) {
                    return true;
                }
            }
        } catch (SocketTimeoutException e) {
            return false;
        } catch (Exception e) {
            return false;
        }

        return false;
    }



    /**
     * Checks whether the default proxy is 10.0.0.172 on port 80
     *
     * @return <br>
     *         true if that proxy is set;
     *         <br>
     *         false otherwise
     */
    public static boolean isCmccProxyAlt() {
        String proxy = android.net.Proxy.getDefaultHost();
        int port = android.net.Proxy.getDefaultPort();

        if (proxy != null && port != UNSET_PROXY_PORT) {
            if (proxy.equals(CMCC_PROXY_HOST_ALT)) {
                if (port == CMCC_PROXY_PORT) {
                    return true;
                }
            }
        }

        return false;
    }
}

package com.cmcc.cmrcs.android.ui.utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The HTTP(S) client the app's requests share; the platform's trust store checks the servers.
 */
public class SSLOkHttpClientUtils {

    public static final String UA = "RcsClient/Android";

    private static OkHttpClient sClient;

    private static OkHttpClient newClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /** The shared client (any URL, http or https). */
    public static synchronized OkHttpClient getClientForUrl(String url) {
        // url is not used. Every caller gets the same client.
        if (sClient == null) {
            sClient = newClient();
        }
        return sClient;
    }

    /** The shared client, or a client of its own when asked for a new one. */
    public static OkHttpClient getClientForUrl(String url, boolean needNewClient) {
        // A new client shares no connection pool with the shared one and is not kept.
        return needNewClient ? newClient() : getClientForUrl(url);
    }
}

/*
 * Keeps two lazily built OkHttp clients: one for API calls to BASE_URL with a 20-second connect
 * timeout, and one for uploads and downloads that adds 60-second read and write timeouts. Both are
 * built from SSLOkHttpClientUtils. If that throws and no client exists yet, a plain OkHttpClient
 * with the same timeouts is used instead. The getters are synchronized, so building and replacing
 * a client happen under one lock.
 */
package com.chinamobile.newmessage.sdklayer;

import com.cmcc.cmrcs.android.ui.utils.SSLOkHttpClientUtils;
import com.ixvono.common.utils.LogF;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClinentManager {
    private static HttpClinentManager mInstance;
    private OkHttpClient mOkhttpClient;
    private OkHttpClient mUploadDownloadClient;
    private final static String TAG = "mqttsdk-HttpClinentManager";

    public static HttpClinentManager getInstance() {
        if (mInstance == null) {
            synchronized (HttpClinentManager.class) {
                if (mInstance == null) {
                    mInstance = new HttpClinentManager();
                }
            }
        }
        return mInstance;
    }

    public synchronized OkHttpClient getClient() {
        return getClient(false);
    }

    /**
     * needNewClient forces a rebuild and is passed on to SSLOkHttpClientUtils. If the rebuild
     * throws while a client already exists, the previous client is kept and returned.
     */
    public synchronized OkHttpClient getClient(boolean needNewClient) {
        if (mOkhttpClient == null || needNewClient) {
            LogF.i(TAG, "new mOkhttpClient ,needNewClient = " + needNewClient);
            try {
                mOkhttpClient = SSLOkHttpClientUtils.getClientForUrl(NewMsgConst.BASE_URL, needNewClient)
                        .newBuilder().connectTimeout(20, TimeUnit.SECONDS).build();
            } catch (Exception e) {
                if (mOkhttpClient == null) {
                    OkHttpClient.Builder builder = new OkHttpClient()
                            .newBuilder();
                    builder.connectTimeout(20, TimeUnit.SECONDS);
                    mOkhttpClient = builder.build();
                }
            }
        }

        return mOkhttpClient;
    }
    /**
     * The url matters only on the first successful build; later calls return the cached client
     * whatever url they pass.
     */
    public synchronized OkHttpClient getUploadDownloadClient(String url) {
        if (mUploadDownloadClient == null  ) {
            try {
                mUploadDownloadClient = SSLOkHttpClientUtils.getClientForUrl(url)
                        .newBuilder().connectTimeout(20, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS).build();

            } catch (Exception e) {
                if (mUploadDownloadClient == null) {
                    OkHttpClient.Builder builder = new OkHttpClient()
                            .newBuilder();
                    builder.connectTimeout(20, TimeUnit.SECONDS);
                    builder.writeTimeout(60, TimeUnit.SECONDS);
                    builder.readTimeout(60, TimeUnit.SECONDS);
                    mUploadDownloadClient = builder.build();
                }
            }
        }

        return mUploadDownloadClient;
    }
}

package com.welravio.rcs.util;

import android.content.Context;

import com.squareup.okhttp.Request;
import com.welravio.rcs.mms.utils.HttpResponseCallback;

import java.io.IOException;

import okhttp3.Call;

/**
 * The older client's HTTP helper: downloads go through the running program's
 * {@link com.cmcc.cmrcs.android.ui.utils.OkHttpClientManager}, answered in the older callback's form.
 */
public class OkHttpClientManager {
    private static OkHttpClientManager sInstance;
    private final com.cmcc.cmrcs.android.ui.utils.OkHttpClientManager client;

    private OkHttpClientManager(Context context) {
        client = com.cmcc.cmrcs.android.ui.utils.OkHttpClientManager.getInstance(context);
    }

    public static synchronized OkHttpClientManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OkHttpClientManager(context);
        }
        return sInstance;
    }

    /** Fetches url (with the cookie, if any) into savePath in the background; the callback gets the path. */
    public void _downloadAsyn(final String url, String cookie, String savePath, final HttpResponseCallback callback) {
        client._downloadAsyn(url, cookie, savePath,
                new com.cmcc.cmrcs.android.ui.utils.OkHttpClientManager.CallbackListener() {
                    @Override
                    public void onResponse(String result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        callback.onFailure(new Request.Builder().url(url.trim()).build(), e);
                    }
                });
    }
}

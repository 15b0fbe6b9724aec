/*
 * Fetches an image as a raw byte stream over OkHttp for Glide. loadData builds a request from the
 * GlideUrl's address and headers, runs it synchronously, and hands the body's stream to the
 * callback, or reports failure when the call throws or the status is not exactly 200. The body and
 * its stream stay in fields so cleanup can close them after Glide has read the data, while cancel
 * aborts the in-flight call from another thread.
 */
package com.cmcc.cmrcs.android.glide;

import android.support.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.ixvono.common.utils.LogF;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpStreamFetcher implements DataFetcher<InputStream> {
    private static final String TAG = OkHttpStreamFetcher.class.getSimpleName();
    private final Call.Factory client;
    private final GlideUrl url;
    public static final String PROFILE_PORTRAIT_VERSION = "Etag";
    private InputStream stream;
    private ResponseBody responseBody;
    /**
     * Volatile because cancel may read it on a thread other than the one running loadData; it
     * stays null until loadData creates the call, so an earlier cancel does nothing.
     */
    private volatile Call call;
    private DataCallback<? super InputStream> callback;

    public OkHttpStreamFetcher(Call.Factory client, GlideUrl url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull final DataCallback<? super InputStream> callback) {
        this.callback=callback;
        LogF.i(TAG, "glide load url :" + url.toStringUrl());
        Request.Builder requestBuilder = new Request.Builder().url(url.toStringUrl());
        StringBuilder builder = new StringBuilder("OkHttpStreamFetcher loadData head  ");
        for (Map.Entry<String, String> headerEntry : url.getHeaders().entrySet()) {
            String key = headerEntry.getKey();
            requestBuilder.addHeader(key, headerEntry.getValue());
            // Only header names are logged; values may carry credentials.
            builder.append(key).append(",");
        }
        LogF.i(TAG, builder.toString());
        Request request = requestBuilder.build();
        call = client.newCall(request);
        try {
            // Blocks until the response headers arrive, so loadData returns only after the
            // callback has been invoked.
            Response response = call.execute();
            responseBody = response.body();
            String messgae;
            // Any status outside 200-299 fails here; for a MyGlideUrl the exception message is its
            // phone value rather than the address.
            if (!response.isSuccessful()) {
                if(url instanceof MyGlideUrl){
                    MyGlideUrl myGlideUrl= (MyGlideUrl) url;
                    messgae= myGlideUrl.getPhone();

                } else {
                    messgae=url.toStringUrl();
                }
                throw new OkHttpException(response.code(),messgae);
            }
            // Reached only for 2xx codes, so successes other than exactly 200, such as 204 or 206,
            // are rejected too.
            if (response.code() != 200) {
                if(url instanceof MyGlideUrl){
                    LogF.i(TAG,"fail,code is:"+response.code()+",phone:"+((MyGlideUrl)url).getPhone());
                }else{
                    LogF.i(TAG,"fail,code is:"+response.code());
                }
                throw new OkHttpException(response.code(),"load photo fail,code is:"+response.code());
            } else {
                response.header(PROFILE_PORTRAIT_VERSION);
            }
            // The stream is left open after onDataReady; closing it is left to cleanup.
            stream = responseBody.byteStream();
            callback.onDataReady(stream);
        } catch (IOException e) {
            e.printStackTrace();
            LogF.e(TAG,"glide load fail :"+e.getMessage());
            callback.onLoadFailed(e);
        }catch (OkHttpException e) {
            if (url instanceof MyGlideUrl){
                MyGlideUrl myGlideUrl= (MyGlideUrl) url;
                myGlideUrl.setErrorCode(e.getErrorCode());
            }
            e.printStackTrace();
            LogF.e(TAG,"glide load fail :"+e.getMessage());
            callback.onLoadFailed(e);
        }catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG,"glide load fail :"+e.getMessage());
            callback.onLoadFailed(e);
        }

    }

    @Override
    public void cleanup() {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            // Ignored
        }
        if (responseBody != null) {
            responseBody.close();
        }
    }

    @Override
    public void cancel() {
        Call local = call;
        if (local != null) {
            local.cancel();
        }

    }

    @Override
    @NonNull
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }
}

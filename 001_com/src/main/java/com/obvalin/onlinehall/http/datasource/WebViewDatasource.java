/*
 * Fetches the web-view list through one lazily created instance, which owns a Retrofit
 * WebViewApiService. getWebViews enqueues the request and unwraps the ServerResponse envelope for
 * the caller's LoadDataCallback. Success code "10000" logs respData and passes resp_msg.body to
 * onResponse, "40052" posts a TokenEvent, and a null body or a transport error reaches onFailue.
 */
package com.obvalin.onlinehall.http.datasource;

import android.content.Context;

import com.obvalin.onlinehall.ISource;
import com.obvalin.onlinehall.event.EventHandler;
import com.obvalin.onlinehall.event.eventbean.TokenEvent;
import com.obvalin.onlinehall.http.api.WebViewApiService;
import com.obvalin.onlinehall.http.response.ServerResponse;
import com.obvalin.onlinehall.http.response.bean.WebViewResponse;
import com.obvalin.onlinehall.http.retrofit.RetrofitServiceManger;
import com.obvalin.onlinehall.utils.LogF;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebViewDatasource {
    /**
     * Log tag is the common prefix plus the simple class name, so the log output reads
     * "Online_Hall_WebViewDatasource".
     */
    private final String TAG = "Online_Hall_" + WebViewDatasource.class.getSimpleName();
    private WebViewApiService webviewApiService;
    private static WebViewDatasource instance;

    /**
     * The context is used only when the first call creates the instance; every later call gets
     * that same object back.
     */
    public static WebViewDatasource getInstance(Context context) {
        if (instance == null) {
            instance = new WebViewDatasource(context);
        }
        return instance;
    }

    private WebViewDatasource(Context context) {
        RetrofitServiceManger retrofitServiceManger = RetrofitServiceManger.getInstance(context);
        webviewApiService = retrofitServiceManger.creatService(WebViewApiService.class);
    }

    public void getWebViews(Map<String, String> body, final ISource.LoadDataCallback<WebViewResponse> getDataCallback) {

        Call<ServerResponse<WebViewResponse>> webViewCall = webviewApiService.getWebViews(body);

        webViewCall.enqueue(new Callback<ServerResponse<WebViewResponse>>() {
            @Override
            public void onResponse(Call<ServerResponse<WebViewResponse>> call, Response<ServerResponse<WebViewResponse>> response) {
                // A null body covers non-2xx responses, and the HTTP status message becomes the
                // failure text.
                if (response.body() == null) {
                    getDataCallback.onFailue(response.message());
                    return;
                }
                // Other codes fall through silently, with no callback method invoked.
                if (response.body().respInfo.code.equals("10000")) {
                    // Logs the whole respData object through its toString before delivering only
                    // the nested body.
                    LogF.i(TAG, "和飞信getWebViews response = " + response.body().respData);
                    getDataCallback.onResponse(response.body().respData.resp_msg.body);
                } else if (response.body().respInfo.code.equals("40052")) {//token失效(二次登录)
                    EventHandler.post(new TokenEvent());
                }
            }

            @Override
            public void onFailure(Call<ServerResponse<WebViewResponse>> call, Throwable t) {
                // Transport-level failures call onFailue with the throwable's message.
                getDataCallback.onFailue(t.getMessage());
            }
        });

    }

}

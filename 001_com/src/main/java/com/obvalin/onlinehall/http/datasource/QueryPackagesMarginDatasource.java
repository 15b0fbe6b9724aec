/*
 * Sends the remaining-quota query for traffic packages and pools through one lazily created
 * instance, which holds a Retrofit service built from RetrofitServiceManger. queryPackagesMargin
 * enqueues the call and maps the ServerResponse envelope onto the caller's LoadDataCallback. Code
 * "10000" hands the nested LoginThreeResponse to onResponse, code "40052" posts a TokenEvent
 * instead, and a missing body goes to onFailue.
 */
package com.obvalin.onlinehall.http.datasource;

import android.content.Context;

import com.obvalin.onlinehall.ISource;
import com.obvalin.onlinehall.event.EventHandler;
import com.obvalin.onlinehall.event.eventbean.TokenEvent;
import com.obvalin.onlinehall.http.api.MarginQueryApiService;
import com.obvalin.onlinehall.http.response.ServerResponse;
import com.obvalin.onlinehall.http.response.bean.LoginThreeResponse;
import com.obvalin.onlinehall.http.retrofit.RetrofitServiceManger;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QueryPackagesMarginDatasource {

    private static QueryPackagesMarginDatasource queryPackagesMarginDatasource;
    private MarginQueryApiService marginQueryApiService;

    /**
     * Builds the instance only on the first call; later calls return that instance and ignore
     * their context argument.
     */
    public static QueryPackagesMarginDatasource getInstance(Context context) {
        if (queryPackagesMarginDatasource == null) {
            queryPackagesMarginDatasource = new QueryPackagesMarginDatasource(context);
        }
        return queryPackagesMarginDatasource;
    }

    private QueryPackagesMarginDatasource(Context context) {
        RetrofitServiceManger retrofitServiceManger = RetrofitServiceManger.getInstance(context);
        // The service proxy is created once here and shared by every later query on this instance.
        marginQueryApiService = retrofitServiceManger.creatService(MarginQueryApiService.class);
    }

    /**
     * 查询流量包和流量池余量信息
     */
    public void queryPackagesMargin(Map<String, String> body, final ISource.LoadDataCallback<LoginThreeResponse> getDataCallback) {
        // The request map goes to the service unchanged, and enqueue returns at once, so the
        // result arrives only through the callback below.
        Call<ServerResponse<LoginThreeResponse>> bodyCall = marginQueryApiService.queryPackagesMargin(body);
        bodyCall.enqueue(new Callback<ServerResponse<LoginThreeResponse>>() {
            @Override
            public void onResponse(Call<ServerResponse<LoginThreeResponse>> call, Response<ServerResponse<LoginThreeResponse>> response) {
                // Retrofit leaves body() null when the HTTP status is not successful or nothing
                // could be read, so the HTTP reason text is passed on as the failure message.
                if (response.body() == null) {
                    getDataCallback.onFailue(response.message());
                    return;
                }
                // Only respInfo.code decides the path. A code other than "10000" or "40052"
                // reaches neither onResponse nor onFailue.
                if (response.body().respInfo.code.equals("10000")) {
                    // The payload sits three levels down, in respData.resp_msg.body.
                    LoginThreeResponse tLoginThreeResponse = response.body().respData.resp_msg.body;
                    getDataCallback.onResponse(tLoginThreeResponse);
                } else if (response.body().respInfo.code.equals("40052")) {//token失效(二次登录)
                    EventHandler.post(new TokenEvent());
                }
            }

            @Override
            public void onFailure(Call<ServerResponse<LoginThreeResponse>> call, Throwable t) {
                // Transport-level failures reach onFailue here, and they pass just the throwable's
                // message.
                getDataCallback.onFailue(t.getMessage());
            }
        });
    }
}

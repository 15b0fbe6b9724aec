/*
 * Queries an account balance over a remote API and delivers the body as a LoginThreeResponse, the
 * same type the login flows return. A single instance, built lazily from the first Context, holds
 * the Retrofit service. queryBalance enqueues the call. A missing body or transport failure goes
 * to onFailue, code "10000" delivers respData.resp_msg.body, "40052" posts a TokenEvent, and other
 * codes reach neither callback method.
 */
package com.obvalin.onlinehall.http.datasource;

import android.content.Context;

import com.obvalin.onlinehall.ISource;
import com.obvalin.onlinehall.event.EventHandler;
import com.obvalin.onlinehall.event.eventbean.TokenEvent;
import com.obvalin.onlinehall.http.api.BalanceApiService;
import com.obvalin.onlinehall.http.response.ServerResponse;
import com.obvalin.onlinehall.http.response.bean.LoginThreeResponse;
import com.obvalin.onlinehall.http.retrofit.RetrofitServiceManger;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QueryBalanceDatasource {
    /**
     * The cached instance, created once and returned by every later getInstance call.
     */
    private static QueryBalanceDatasource queryBalanceDatasource;
    private BalanceApiService balanceApiService;

    public static QueryBalanceDatasource getInstance(Context context) {
        if (queryBalanceDatasource == null) {
            queryBalanceDatasource = new QueryBalanceDatasource(context);
        }
        return queryBalanceDatasource;
    }


    private QueryBalanceDatasource(Context context) {
        balanceApiService = RetrofitServiceManger.getInstance(context).creatService(BalanceApiService.class);

    }

    public void queryBalance(Map<String, String> map, final ISource.LoadDataCallback<LoginThreeResponse> callback) {
        Call <ServerResponse<LoginThreeResponse>> call =  balanceApiService.queryBalance(map);
        call.enqueue(new Callback<ServerResponse<LoginThreeResponse>>() {
            @Override
            public void onResponse(Call<ServerResponse<LoginThreeResponse>> call, Response<ServerResponse<LoginThreeResponse>> response) {
                // A null body is reported through onFailue.
                if (response.body() == null) {
                    callback.onFailue(response.message());
                    // Returning here keeps the code checks below from dereferencing the null body.
                    return;
                }
                if (response.body().respInfo.code.equals("10000")) {
                        callback.onResponse(response.body().respData.resp_msg.body);
                } else if (response.body().respInfo.code.equals("40052")) {
                    // No callback method runs on this path; only the event is posted.
                    EventHandler.post(new TokenEvent());
                }
            }

            @Override
            public void onFailure(Call<ServerResponse<LoginThreeResponse>> call, Throwable t) {
                // Network and conversion failures surface with the Throwable's message.
                callback.onFailue(t.getMessage());
            }
        });
    }
}

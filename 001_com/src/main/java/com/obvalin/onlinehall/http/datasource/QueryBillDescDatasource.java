/*
 * Fetches a bill description from a remote API and passes the unwrapped BillResponse to the
 * caller. A single instance is created lazily and keeps the Retrofit service built from the first
 * Context supplied. queryBill enqueues the request and uses one else-if chain: a missing body
 * fails with the HTTP status message, "10000" delivers data, "40052" posts a TokenEvent, and other
 * codes invoke no callback method.
 */
package com.obvalin.onlinehall.http.datasource;

import android.content.Context;

import com.obvalin.onlinehall.ISource;
import com.obvalin.onlinehall.event.EventHandler;
import com.obvalin.onlinehall.event.eventbean.TokenEvent;
import com.obvalin.onlinehall.http.api.BillApiService;
import com.obvalin.onlinehall.http.response.ServerResponse;
import com.obvalin.onlinehall.http.response.bean.BillResponse;
import com.obvalin.onlinehall.http.retrofit.RetrofitServiceManger;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QueryBillDescDatasource {

    /**
     * The shared instance, built on the first getInstance call and reused by every later one.
     */
    private static QueryBillDescDatasource dataSource;
    private BillApiService billApiService;

    private  QueryBillDescDatasource(Context context) {
        billApiService = RetrofitServiceManger.getInstance(context).creatService(BillApiService.class);
    }

    public static QueryBillDescDatasource getInstance(Context context) {
        if (dataSource == null) {
            dataSource = new QueryBillDescDatasource(context);
        }
        return dataSource;
    }


    public void queryBill(Map<String, String> map, final ISource.LoadDataCallback<BillResponse> callback) {
        Call <ServerResponse<BillResponse>> call =  billApiService.queryBillDesc(map);
        call.enqueue(new Callback<ServerResponse<BillResponse>>() {
            @Override
            public void onResponse(Call<ServerResponse<BillResponse>> call, Response<ServerResponse<BillResponse>> response) {
                // A null body invokes onFailue.
                if (response.body() == null) {
                    callback.onFailue(response.message());
                } else if (response.body().respInfo.code.equals("10000")) {
                    // Unwraps respData.resp_msg.body, relying on respData and resp_msg being
                    // non-null whenever the code is "10000".
                    callback.onResponse(response.body().respData.resp_msg.body);
                } else if (response.body().respInfo.code.equals("40052")) {
                    // Only the event is posted here; the caller's callback is not called.
                    EventHandler.post(new TokenEvent());
                }
            }

            @Override
            public void onFailure(Call<ServerResponse<BillResponse>> call, Throwable t) {
                // Transport and conversion failures pass the Throwable's message to the caller.
                callback.onFailue(t.getMessage());
            }
        });
    }





}

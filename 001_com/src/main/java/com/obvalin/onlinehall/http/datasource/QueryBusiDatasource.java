/*
 * Queries service scheduling data through a remote API and delivers the unwrapped
 * ScheduleServiceResponse to a callback. One instance is created lazily, and its Retrofit service
 * comes from the Context passed on the first getInstance call. queryBusiInfo enqueues the request.
 * A missing body or transport failure calls onFailue, code "10000" calls onResponse, "40052" posts
 * a TokenEvent, and any other code reaches neither method.
 */
package com.obvalin.onlinehall.http.datasource;

import android.content.Context;

import com.obvalin.onlinehall.ISource;
import com.obvalin.onlinehall.event.EventHandler;
import com.obvalin.onlinehall.event.eventbean.TokenEvent;
import com.obvalin.onlinehall.http.api.ScheduleServiceApiService;
import com.obvalin.onlinehall.http.response.ServerResponse;
import com.obvalin.onlinehall.http.response.bean.ScheduleServiceResponse;
import com.obvalin.onlinehall.http.retrofit.RetrofitServiceManger;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QueryBusiDatasource {
    /**
     * A lazily created single instance; Context values passed after the first call are ignored.
     */
    private static QueryBusiDatasource instance;
    private ScheduleServiceApiService apiService;


    private QueryBusiDatasource(Context context) {
        apiService = RetrofitServiceManger.getInstance(context).creatService(ScheduleServiceApiService.class);
    }

    public static QueryBusiDatasource getInstance(Context context) {
        if (instance == null) {
            instance = new QueryBusiDatasource(context);
        }
        return instance;
    }

    public void queryBusiInfo(Map<String, String> map, final ISource.LoadDataCallback<ScheduleServiceResponse> callback) {
        // The map is forwarded unchanged as the request parameters.
        Call <ServerResponse<ScheduleServiceResponse>> call =  apiService.queryBusi(map);
        call.enqueue(new Callback<ServerResponse<ScheduleServiceResponse>>() {
            @Override
            public void onResponse(Call<ServerResponse<ScheduleServiceResponse>> call, Response<ServerResponse<ScheduleServiceResponse>> response) {
                // A missing body is reported through the callback.
                if (response.body() == null) {
                    callback.onFailue(response.message());
                    // Returning early keeps the respInfo checks from running on a null body.
                    return;
                }
                if (response.body().respInfo.code.equals("10000")) {
                    callback.onResponse(response.body().respData.resp_msg.body);
                } else if (response.body().respInfo.code.equals("40052")) {
                    // Only the TokenEvent is posted; the callback is left uncalled on this path.
                    EventHandler.post(new TokenEvent());
                }
            }

            @Override
            public void onFailure(Call<ServerResponse<ScheduleServiceResponse>> call, Throwable t) {
                // Network and conversion failures arrive here and are passed on with the
                // Throwable's message.
                callback.onFailue(t.getMessage());
            }
        });

    }

}

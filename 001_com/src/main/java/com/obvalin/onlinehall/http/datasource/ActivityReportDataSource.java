/*
 * Fetches activity report data from a remote API and passes the unwrapped body to a callback the
 * caller supplies. One instance is created lazily and keeps the Retrofit service built from the
 * first Context passed in. getActivityReports enqueues an asynchronous call and routes the result
 * by the envelope's response code. Only code "10000" delivers data, and "40052" broadcasts a
 * TokenEvent. A transport failure or a missing body goes to onFailue.
 */
package com.obvalin.onlinehall.http.datasource;

import android.content.Context;

import com.obvalin.onlinehall.ISource;
import com.obvalin.onlinehall.event.EventHandler;
import com.obvalin.onlinehall.event.eventbean.TokenEvent;
import com.obvalin.onlinehall.http.api.ActivityReportApiService;
import com.obvalin.onlinehall.http.response.ServerResponse;
import com.obvalin.onlinehall.http.response.bean.ActivityReportResponse;
import com.obvalin.onlinehall.http.retrofit.RetrofitServiceManger;
import com.obvalin.onlinehall.utils.LogF;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityReportDataSource {

    /**
     * The single shared instance, created on the first getInstance call and reused after that, so
     * any Context passed to later calls is never used.
     */
    private static ActivityReportDataSource instance;
    private final String TAG = "Online_Hall_" + WebViewDatasource.class.getSimpleName();
    private ActivityReportApiService activityReportApiService;


    private ActivityReportDataSource(Context context) {
        activityReportApiService = RetrofitServiceManger.getInstance(context).creatService(ActivityReportApiService.class);
    }

    public static ActivityReportDataSource getInstance(Context context) {
        if (instance == null) {
            instance = new ActivityReportDataSource(context);
        }
        return instance;
    }

    /**
     * The map is sent unchanged as the request parameters, and the method returns at once,
     * reporting later through the callback. A body whose code is neither of the two checked
     * invokes neither callback method.
     */
    public void getActivityReports(Map<String, String> map, final ISource.LoadDataCallback<ActivityReportResponse> callback) {
        Call<ServerResponse<ActivityReportResponse>> call =  activityReportApiService.getActivityReport(map);
        call.enqueue(new Callback<ServerResponse<ActivityReportResponse>>() {
            @Override
            public void onResponse(Call<ServerResponse<ActivityReportResponse>> call, Response<ServerResponse<ActivityReportResponse>> response) {
                // A null body (e.g. an HTTP error status) is reported as a failure.
                if (response.body() == null) {
                    callback.onFailue("HTTP " + response.code());
                    return;
                }
                if (response.body().respInfo.code.equals("10000")) {
                    LogF.i(TAG, "和飞信  上报数据getWebViews response = " + response.body().respData);
                    callback.onResponse(response.body().respData.resp_msg.body);
                } else if (response.body().respInfo.code.equals("40052")) {
                    EventHandler.post(new TokenEvent());
                }
            }

            @Override
            public void onFailure(Call<ServerResponse<ActivityReportResponse>> call, Throwable t) {
                callback.onFailue(t.getMessage());
            }
        });
    }

}

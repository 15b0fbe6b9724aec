/*
 * Retrofit interface that POSTs the map as form-encoded fields to the base URL itself and parses
 * the reply as ServerResponse wrapping an ActivityReportResponse.
 */
package com.obvalin.onlinehall.http.api;

import com.obvalin.onlinehall.http.response.ServerResponse;
import com.obvalin.onlinehall.http.response.bean.ActivityReportResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ActivityReportApiService {

    @FormUrlEncoded
    @POST(".")
    Call<ServerResponse<ActivityReportResponse>> getActivityReport(
            @FieldMap Map<String, String> map);
}

/*
 * Retrofit interface that POSTs the map as form-encoded fields to the base URL itself and parses
 * the reply as ServerResponse wrapping a ScheduleServiceResponse.
 */
package com.obvalin.onlinehall.http.api;

import com.obvalin.onlinehall.http.response.ServerResponse;
import com.obvalin.onlinehall.http.response.bean.ScheduleServiceResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ScheduleServiceApiService {

    @FormUrlEncoded
    @POST(".")
    Call<ServerResponse<ScheduleServiceResponse>> queryBusi(
            @FieldMap Map<String, String> map);
}

/*
 * Retrofit interface that POSTs the map as form fields to the base URL; the reply is read as
 * ServerResponse holding its RespInfo.
 */
package com.obvalin.onlinehall.http.api;

import com.obvalin.onlinehall.http.response.ServerResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CardPayApiService {

    @FormUrlEncoded
    @POST(".")
    Call<ServerResponse<ServerResponse.RespInfo>> cardPay(@FieldMap Map<String, String> map);
}

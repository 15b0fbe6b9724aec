/*
 * Retrofit interface that POSTs the map as form-encoded fields to the base URL itself and parses
 * the reply as ServerResponse wrapping a LoginResponse.
 */
package com.obvalin.onlinehall.http.api;

import com.obvalin.onlinehall.http.response.ServerResponse;
import com.obvalin.onlinehall.http.response.bean.LoginResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 登录接口
 *
 */
public interface LoginApiService {

    @FormUrlEncoded
    @POST(".")
    Call<ServerResponse<LoginResponse>> signIn(
            @FieldMap Map<String, String> map);
}

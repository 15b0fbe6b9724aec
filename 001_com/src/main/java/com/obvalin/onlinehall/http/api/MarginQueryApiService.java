/*
 * Retrofit interface that POSTs the map as form-encoded fields to the base URL itself and parses
 * the reply as ServerResponse wrapping a LoginThreeResponse.
 */
package com.obvalin.onlinehall.http.api;

import com.obvalin.onlinehall.http.response.ServerResponse;
import com.obvalin.onlinehall.http.response.bean.LoginThreeResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 押金应退查询
 *
 */
public interface MarginQueryApiService {

    @FormUrlEncoded
    @POST(".")
    Call<ServerResponse<LoginThreeResponse>> queryPackagesMargin(
            @FieldMap Map<String, String> map);
}

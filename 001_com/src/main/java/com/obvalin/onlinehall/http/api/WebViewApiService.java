/*
 * Retrofit interface that POSTs the map as form-encoded fields to the base URL and parses the
 * reply as ServerResponse wrapping a WebViewResponse.
 */
package com.obvalin.onlinehall.http.api;

import com.obvalin.onlinehall.http.response.ServerResponse;
import com.obvalin.onlinehall.http.response.bean.WebViewResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface WebViewApiService {

    @FormUrlEncoded
    @POST(".")
    Call<ServerResponse<WebViewResponse>> getWebViews(
            @FieldMap Map<String, String> map);

}

/*
 * Retrofit interface that POSTs the map as form-encoded fields to the base URL and parses the
 * reply as ServerResponse wrapping a BillResponse.
 */
package com.obvalin.onlinehall.http.api;

import com.obvalin.onlinehall.http.response.ServerResponse;
import com.obvalin.onlinehall.http.response.bean.BillResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BillApiService {
    @FormUrlEncoded
    @POST(".")
    Call<ServerResponse<BillResponse>> queryBillDesc(
            @FieldMap Map<String, String> map);
}

/*
 * Retrofit interface whose two methods POST the map as form fields to the same base URL and differ
 * only in parsing the reply as IcmMenusResponse or MessageResponse inside ServerResponse.
 */
package com.obvalin.onlinehall.http.api;

import com.obvalin.onlinehall.http.response.ServerResponse;
import com.obvalin.onlinehall.http.response.bean.IcmMenusResponse;
import com.obvalin.onlinehall.http.response.bean.MessageResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MenusApiService {

    @FormUrlEncoded
    @POST(".")
    Call<ServerResponse<IcmMenusResponse>> getIcmMenus(
            @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(".")
    Call<ServerResponse<MessageResponse>> getMessages(
            @FieldMap Map<String, String> map);
}

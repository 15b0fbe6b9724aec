/*
 * Retrofit interface with four form-encoded POSTs, each to the base URL itself and each sending
 * the map as fields. They differ only in the parsed body type, and in that one returns CustomCall,
 * which Retrofit can build only when a matching call adapter factory is registered.
 */
package com.obvalin.onlinehall.http.api;

import com.obvalin.onlinehall.http.response.ServerResponse;
import com.obvalin.onlinehall.http.response.bean.LoginH5Response;
import com.obvalin.onlinehall.http.response.bean.LoginThreeResponse;
import com.obvalin.onlinehall.http.response.bean.UserInfoResponse;
import com.obvalin.onlinehall.http.retrofit.CustomCall;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 三户合一接口
 *
 */
public interface LoginThreeApiService {

    /**
     * Same request and body type as the CustomCall variant, returned as a standard Retrofit Call.
     */
    @FormUrlEncoded
    @POST(".")
    Call<ServerResponse<LoginThreeResponse>> LoginBlanaceFlow(
            @FieldMap Map<String, String> map);

    /**
     * 自定义Call登录接口
     */
    @FormUrlEncoded
    @POST(".")
    CustomCall<ServerResponse<LoginThreeResponse>> LoginBlanaceFlowCustom(
            @FieldMap Map<String, String> map);

    /**
     * 获取H5登录Token接口
     */
    @FormUrlEncoded
    @POST(".")
    Call<ServerResponse<LoginH5Response>> loginH5(
            @FieldMap Map<String, String> map);

    /**
     * 我的-用户信息接口
     */
    @FormUrlEncoded
    @POST(".")
    Call<ServerResponse<UserInfoResponse>> queryUserInfo(
            @FieldMap Map<String, String> map);
}

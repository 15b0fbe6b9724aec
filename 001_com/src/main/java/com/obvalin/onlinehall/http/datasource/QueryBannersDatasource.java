/*
 * Loads banner data from a remote API. One shared instance, created on the first getInstance call
 * with that call's Context, owns the Retrofit service. getIcmBanners sends the parameter map
 * asynchronously. Code "10000" delivers the unwrapped IcmBannersResponse, "40052" posts a
 * TokenEvent, a missing body or transport error calls onFailue, and any other code produces no
 * callback.
 */
package com.obvalin.onlinehall.http.datasource;

import android.content.Context;

import com.obvalin.onlinehall.ISource;
import com.obvalin.onlinehall.event.EventHandler;
import com.obvalin.onlinehall.event.eventbean.TokenEvent;
import com.obvalin.onlinehall.http.api.BannersApiService;
import com.obvalin.onlinehall.http.response.ServerResponse;
import com.obvalin.onlinehall.http.response.bean.IcmBannersResponse;
import com.obvalin.onlinehall.http.retrofit.RetrofitServiceManger;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QueryBannersDatasource {
    /**
     * Set on the first getInstance call and never replaced, so later Context arguments have no
     * effect.
     */
    private static QueryBannersDatasource instance;
    private BannersApiService bannersApiService;


    private QueryBannersDatasource(Context context) {
        bannersApiService = RetrofitServiceManger.getInstance(context).creatService(BannersApiService.class);
    }

    public static QueryBannersDatasource getInstance(Context context) {
        if (instance == null) {
            instance = new QueryBannersDatasource(context);
        }
        return instance;
    }
    public void getIcmBanners(Map<String, String> map, final ISource.LoadDataCallback<IcmBannersResponse> callback) {
        // The map is passed unchanged as the request parameters.
        Call <ServerResponse<IcmBannersResponse>> call =  bannersApiService.getIcmBanners(map);
        call.enqueue(new Callback<ServerResponse<IcmBannersResponse>>() {
            @Override
            public void onResponse(Call<ServerResponse<IcmBannersResponse>> call, Response<ServerResponse<IcmBannersResponse>> response) {
                // Assumes respInfo is present when a body is returned; HTTP errors yield a null body,
                // which is reported through onFailue.
                if (response.body() == null) {
                    callback.onFailue(response.message());
                    // Without this return, the code checks below would dereference the null body.
                    return;
                }
                if (response.body().respInfo.code.equals("10000")) {
                    callback.onResponse(response.body().respData.resp_msg.body);
                } else if (response.body().respInfo.code.equals("40052")) {
                    // Broadcasts the event instead of notifying the caller; the callback is not
                    // invoked on this path.
                    EventHandler.post(new TokenEvent());
                }
            }

            @Override
            public void onFailure(Call<ServerResponse<IcmBannersResponse>> call, Throwable t) {
                // Network and conversion failures surface here with the Throwable's message.
                callback.onFailue(t.getMessage());
            }
        });
    }

}

/*
 * Fetches menu entries and messages through one Retrofit service, owned by a lazily created single
 * instance built from the first Context given. queryMenus and queryMessages route responses the
 * same way. A missing body fails with "HTTP " plus the status code, "10000" delivers
 * respData.resp_msg.body, and "40052" posts a TokenEvent. Any other code invokes neither callback
 * method. Only queryMenus logs the data it receives.
 */
package com.obvalin.onlinehall.http.datasource;

import android.content.Context;

import com.obvalin.onlinehall.ISource;
import com.obvalin.onlinehall.event.EventHandler;
import com.obvalin.onlinehall.event.eventbean.TokenEvent;
import com.obvalin.onlinehall.http.api.MenusApiService;
import com.obvalin.onlinehall.http.response.ServerResponse;
import com.obvalin.onlinehall.http.response.bean.IcmMenusResponse;
import com.obvalin.onlinehall.http.response.bean.MessageResponse;
import com.obvalin.onlinehall.http.retrofit.RetrofitServiceManger;
import com.obvalin.onlinehall.utils.LogF;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QueryMenusDatasource {
    private final String TAG = "Online_Hall_" + WebViewDatasource.class.getSimpleName();

    /**
     * Set once by getInstance and reused, so later Context arguments are not used.
     */
    private static QueryMenusDatasource instance;
    private MenusApiService menusApiService;


    private QueryMenusDatasource(Context context) {
        menusApiService = RetrofitServiceManger.getInstance(context).creatService(MenusApiService.class);
    }

    public static QueryMenusDatasource getInstance(Context context) {
        if (instance == null) {
            instance = new QueryMenusDatasource(context);
        }
        return instance;
    }

    /**
     * The map is sent unchanged as the request parameters for the menu endpoint.
     */
    public void queryMenus(Map<String, String> map, final ISource.LoadDataCallback<IcmMenusResponse> callback) {
        Call <ServerResponse<IcmMenusResponse>> call =  menusApiService.getIcmMenus(map);
        call.enqueue(new Callback<ServerResponse<IcmMenusResponse>>() {
            @Override
            public void onResponse(Call<ServerResponse<IcmMenusResponse>> call, Response<ServerResponse<IcmMenusResponse>> response) {
                // respInfo is assumed non-null once a body is present.
                if (response.body() == null) {
                    // The failure text is built from the numeric HTTP status, for example a 404
                    // status gives "HTTP 404".
                    callback.onFailue("HTTP " + response.code());
                    // Returning here keeps the code checks below from dereferencing the null body.
                    return;
                }
                if (response.body().respInfo.code.equals("10000")) {
                    // Logs the whole respData at info level before the inner body is handed to the
                    // caller.
                    LogF.i(TAG, "和飞信getWebViews response = " + response.body().respData);
                    callback.onResponse(response.body().respData.resp_msg.body);
                } else if (response.body().respInfo.code.equals("40052")) {
                    // Only the event is posted on this path; the caller's callback gets neither
                    // method.
                    EventHandler.post(new TokenEvent());
                }
            }

            @Override
            public void onFailure(Call<ServerResponse<IcmMenusResponse>> call, Throwable t) {
                callback.onFailue(t.getMessage());
            }
        });
    }

    /**
     * Uses the same service and the same routing as queryMenus, but against the messages endpoint
     * and without the info log. A null body therefore also fails as "HTTP " plus the status code.
     */
    public void queryMessages(Map<String, String> map, final ISource.LoadDataCallback<MessageResponse> callback) {
        Call <ServerResponse<MessageResponse>> call =  menusApiService.getMessages(map);
        call.enqueue(new Callback<ServerResponse<MessageResponse>>() {
            @Override
            public void onResponse(Call<ServerResponse<MessageResponse>> call, Response<ServerResponse<MessageResponse>> response) {
                if (response.body() == null) {
                    callback.onFailue("HTTP " + response.code());
                    return;
                }
                if (response.body().respInfo.code.equals("10000")) {
                    callback.onResponse(response.body().respData.resp_msg.body);
                } else if (response.body().respInfo.code.equals("40052")) {
                    // Posting the TokenEvent is the only effect here; no callback method runs.
                    EventHandler.post(new TokenEvent());
                }
            }

            @Override
            public void onFailure(Call<ServerResponse<MessageResponse>> call, Throwable t) {
                // Transport and conversion failures reach onFailue with the Throwable's message,
                // which may be null.
                callback.onFailue(t.getMessage());
            }
        });
    }
}

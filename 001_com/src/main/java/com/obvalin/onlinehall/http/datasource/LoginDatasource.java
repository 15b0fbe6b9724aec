/*
 * Signs a user in through a remote API and passes the login body from the response envelope to a
 * callback. One shared instance is created lazily, with a Retrofit service taken from the first
 * Context passed to getInstance. Login enqueues the request and unwraps respData.resp_msg.body
 * only when respInfo carries code "10000". Every other outcome with a non-null response goes to
 * onFailue, with a message and a code joined together.
 */
package com.obvalin.onlinehall.http.datasource;

import android.content.Context;

import com.obvalin.onlinehall.ISource;
import com.obvalin.onlinehall.http.api.LoginApiService;
import com.obvalin.onlinehall.http.response.ServerResponse;
import com.obvalin.onlinehall.http.response.bean.LoginResponse;
import com.obvalin.onlinehall.http.retrofit.RetrofitServiceManger;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginDatasource {
    /**
     * A single cached instance; any Context passed after it is first created is not used.
     */
    private static LoginDatasource loginDataSource;
    private LoginApiService loginApiService;

    public static LoginDatasource getInstance(Context context) {
        if (loginDataSource == null) {
            loginDataSource = new LoginDatasource(context);
        }
        return loginDataSource;
    }


    private LoginDatasource(Context context) {
        loginApiService = RetrofitServiceManger.getInstance(context).creatService(LoginApiService.class);
    }

    /**
     * A null response produces no callback; the caller may wait indefinitely.
     */
    public void Login(Map<String, String> map, final ISource.LoadDataCallback<LoginResponse> callback) {
        Call <ServerResponse<LoginResponse>> call =  loginApiService.signIn(map);
        call.enqueue(new Callback<ServerResponse<LoginResponse>>() {
            @Override
            public void onResponse(Call<ServerResponse<LoginResponse>> call, Response<ServerResponse<LoginResponse>> response) {
                if (response != null) {
                    ServerResponse<LoginResponse> loginResponse = response.body();
                    if (loginResponse != null) {
                        ServerResponse.RespInfo respInfo = loginResponse.respInfo;
                            if (respInfo != null) {
                                if (respInfo.code.equals("10000")) {
                                    LoginResponse data = loginResponse.respData.resp_msg.body;
                                    callback.onResponse(data);
                                } else {
                                    // Message and code are joined with no separator. For example,
                                    // message "error" with code "40001" yields "error40001".
                                    callback.onFailue(respInfo.message + respInfo.code);
                                }
                            } else {
                                // Reached when a body parsed but has no respInfo. It reports the
                                // HTTP status message followed by the status code, so "OK" with
                                // 200 gives "OK200".
                                callback.onFailue(response.message() + response.code());
                            }

                    } else {
                        callback.onFailue(response.message() + response.code());
                    }
                }

            }

            @Override
            public void onFailure(Call<ServerResponse<LoginResponse>> call, Throwable t) {
                    callback.onFailue(t.getMessage());
            }
        });
    }

}

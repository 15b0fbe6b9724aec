/*
 * Groups four login-related requests that share one Retrofit service, created from the first
 * Context given to getInstance. LoginCustom relies on CustomCallback to sort each response into a
 * typed outcome, and turns every outcome into a callback result, also posting a TokenEvent on
 * token errors. LoginBlanaceFlow reduces everything except a "10000" body to one failure string.
 * queryUserInfo and queryLoginH5Params share one pattern: a missing body fails, "10000" delivers
 * respData.resp_msg.body, and "40052" only posts a TokenEvent.
 */
package com.obvalin.onlinehall.http.datasource;

import android.content.Context;

import com.obvalin.onlinehall.ISource;
import com.obvalin.onlinehall.event.EventHandler;
import com.obvalin.onlinehall.event.eventbean.TokenEvent;
import com.obvalin.onlinehall.http.api.LoginThreeApiService;
import com.obvalin.onlinehall.http.response.ServerResponse;
import com.obvalin.onlinehall.http.response.bean.LoginH5Response;
import com.obvalin.onlinehall.http.response.bean.LoginThreeResponse;
import com.obvalin.onlinehall.http.response.bean.UserInfoResponse;
import com.obvalin.onlinehall.http.retrofit.CustomCallback;
import com.obvalin.onlinehall.http.retrofit.RetrofitServiceManger;
import com.obvalin.onlinehall.utils.LogF;

import java.io.IOException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginThreeDatasource {
    private final String TAG = "Online_Hall_LoginThreeDatasource";

    /**
     * A lazily created single instance; later getInstance calls return it whatever Context they
     * pass.
     */
    private static LoginThreeDatasource loginThreeDataSource;
    private LoginThreeApiService loginThreeApiService;

    public static LoginThreeDatasource getInstance(Context context) {
        if (loginThreeDataSource == null) {
            loginThreeDataSource = new LoginThreeDatasource(context);
        }
        return loginThreeDataSource;
    }


    private LoginThreeDatasource(Context context) {
        loginThreeApiService = RetrofitServiceManger.getInstance(context).creatService(LoginThreeApiService.class);

    }
    /**
     * Every branch below reaches the caller: success delivers data, errors are logged and
     * reported through the callback's failure method.
     */
    public void LoginCustom(Map<String, String> map, final ISource.LoadDataCallback<LoginThreeResponse> callback) {
        // The map is sent unchanged as the request parameters.
        Call <ServerResponse<LoginThreeResponse>> call =  loginThreeApiService.LoginBlanaceFlowCustom(map);
        // CustomCallback, not Retrofit's plain Callback, decides which of the handler methods
        // below runs for a given response.
        call.enqueue(new CustomCallback<ServerResponse<LoginThreeResponse>>() {
            @Override
            public void success(Response<ServerResponse<LoginThreeResponse>> response) {
                // Reads respData.resp_msg.body directly, so it relies on respData and resp_msg
                // being non-null whenever CustomCallback reports success.
                LoginThreeResponse data = response.body().respData.resp_msg.body;
                callback.onResponse(data);
            }

            @Override
            public void unauthenticated(Response<?> response) {
                LogF.e(TAG, "LoginCustom unauthenticated, response = " + response);
                // The failure text is a fixed label naming the category; the response itself goes
                // only to the log. The same holds for the clientError, serverError and customError
                // handlers.
                callback.onFailue("LoginCustom unauthenticated");
            }

            @Override
            public void clientError(Response<?> response) {
                LogF.e(TAG, "LoginCustom clientError, response = " + response);
                callback.onFailue("LoginCustom clientError");
            }

            @Override
            public void serverError(Response<?> response) {
                LogF.e(TAG, "LoginCustom serverError, response = " + response);
                callback.onFailue("LoginCustom serverError");
            }

            @Override
            public void networkError(IOException e) {
                LogF.e(TAG, "LoginCustom IOException = " , e);
                // For I/O failures the exception's own message is passed on, and
                // Throwable.getMessage can return null.
                callback.onFailue(e.getMessage());
            }

            @Override
            public void unexpectedError(Throwable t) {
                LogF.e(TAG, "LoginCustom unexpectedError, error = " , t);
                callback.onFailue(t.getMessage());
            }

            @Override
            public void customError(Response<?> response) {
                LogF.e(TAG, "LoginCustom customError, response = " + response);
                callback.onFailue("LoginCustom customError");
            }

            // Token errors are logged and a TokenEvent is posted, like the other
            // requests in this class.
            @Override
            public void tokenError(String msg) {
                LogF.e(TAG, "LoginCustom tokenError, message = " + msg);
                EventHandler.post(new TokenEvent());
                callback.onFailue(msg);
            }

        });
    }

    /**
     * Non-"10000" codes, including "40052", are reported as failures with no token event.
     */
    public void LoginBlanaceFlow(Map<String, String> map, final ISource.LoadDataCallback<LoginThreeResponse> callback) {
        // Calls a different endpoint from LoginCustom, with the same parameter map and result
        // type, and uses a plain Retrofit Callback.
        Call <ServerResponse<LoginThreeResponse>> call =  loginThreeApiService.LoginBlanaceFlow(map);
        call.enqueue(new Callback<ServerResponse<LoginThreeResponse>>() {
            @Override
            public void onResponse(Call<ServerResponse<LoginThreeResponse>> call, Response<ServerResponse<LoginThreeResponse>> response) {
                // The null check covers both the response and its body.
                if (response != null && response.body() != null && response.body().respInfo.code.equals("10000")) {
                    // Logs the unwrapped body at info level before handing it on.
                    LogF.i(TAG, "和飞信   走登录   网络获取 json：" + response.body().respData.resp_msg.body);
                        callback.onResponse(response.body().respData.resp_msg.body);
                } else {
                    callback.onFailue("LoginBlanaceFlow failed");
                }
            }

            @Override
            public void onFailure(Call<ServerResponse<LoginThreeResponse>> call, Throwable t) {
                callback.onFailue(t.getMessage());
            }
        });
    }

    /**
     * Same code handling as the other query sources: "10000" delivers data, "40052" posts a
     * TokenEvent, a missing body is reported as a failure, anything else is ignored.
     */
    public void queryUserInfo(Map<String, String> map, final ISource.LoadDataCallback<UserInfoResponse> callback) {
        Call <ServerResponse<UserInfoResponse>> call =  loginThreeApiService.queryUserInfo(map);
        call.enqueue(new Callback<ServerResponse<UserInfoResponse>>() {
            @Override
            public void onResponse(Call<ServerResponse<UserInfoResponse>> call, Response<ServerResponse<UserInfoResponse>> response) {
                // A missing body carries the HTTP status code in the failure text, for example
                // "queryUserInfo failed, code = 404".
                if (response.body() == null) {
                    callback.onFailue("queryUserInfo failed, code = " + response.code());
                } else if (response.body().respInfo.code.equals("10000")) {
                    callback.onResponse(response.body().respData.resp_msg.body);
                } else if (response.body().respInfo.code.equals("40052")) {
                    // On this path only the event is posted. The callback gets neither method, so
                    // a caller waiting on it learns of the outcome only through the event.
                    EventHandler.post(new TokenEvent());
                }
            }

            @Override
            public void onFailure(Call<ServerResponse<UserInfoResponse>> call, Throwable t) {
                callback.onFailue(t.getMessage());
            }
        });
    }

    /**
     * Mirrors queryUserInfo against the loginH5 endpoint. A null body fails with the HTTP code,
     * "10000" delivers the LoginH5Response, "40052" only posts a TokenEvent, and any other code
     * reaches neither callback method.
     */
    public void queryLoginH5Params(Map<String, String> map, final ISource.LoadDataCallback<LoginH5Response> callback) {
        Call <ServerResponse<LoginH5Response>> call =  loginThreeApiService.loginH5(map);
        call.enqueue(new Callback<ServerResponse<LoginH5Response>>() {
            @Override
            public void onResponse(Call<ServerResponse<LoginH5Response>> call, Response<ServerResponse<LoginH5Response>> response) {
                if (response.body() == null) {
                    callback.onFailue("queryLoginH5Params failed, code = " + response.code());
                } else if (response.body().respInfo.code.equals("10000")) {
                    callback.onResponse(response.body().respData.resp_msg.body);
                } else if (response.body().respInfo.code.equals("40052")) {
                    EventHandler.post(new TokenEvent());
                }
            }

            @Override
            public void onFailure(Call<ServerResponse<LoginH5Response>> call, Throwable t) {
                // Transport and conversion failures reach onFailue with the Throwable's message.
                callback.onFailue(t.getMessage());
            }
        });
    }
}

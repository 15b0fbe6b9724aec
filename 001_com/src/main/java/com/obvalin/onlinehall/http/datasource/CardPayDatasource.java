/*
 * Submits a card payment request and reports the envelope's status block, not a data body, to the
 * caller. getInstance lazily builds one shared instance, whose Retrofit service comes from the
 * first Context given. cardPay enqueues the request asynchronously. Code "10000" passes the
 * RespInfo object itself to onResponse, and any other code passes its message to onFailue.
 */
package com.obvalin.onlinehall.http.datasource;

import android.content.Context;
import android.util.Log;

import com.obvalin.onlinehall.ISource;
import com.obvalin.onlinehall.http.api.CardPayApiService;
import com.obvalin.onlinehall.http.response.ServerResponse;
import com.obvalin.onlinehall.http.retrofit.RetrofitServiceManger;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CardPayDatasource {
    /**
     * Holds the one CardPayDatasource instance. It is built once and reused, so Context arguments
     * after the first call are ignored.
     */
    private static CardPayDatasource loginDataSource;
    private CardPayApiService cardPayApiService;

    public static CardPayDatasource getInstance(Context context) {
        if (loginDataSource == null) {
            loginDataSource = new CardPayDatasource(context);
        }
        return loginDataSource;
    }


    private CardPayDatasource(Context context) {
        cardPayApiService = RetrofitServiceManger.getInstance(context).creatService(CardPayApiService.class);
    }

    /**
     * The map is sent as the request parameters. The callback is typed on RespInfo, so on success
     * the caller receives the code and message rather than a separate data body.
     */
    public void cardPay(Map<String, String> map, final ISource.LoadDataCallback<ServerResponse.RespInfo> callback) {
        Call <ServerResponse<ServerResponse.RespInfo>> call =  cardPayApiService.cardPay(map);
        call.enqueue(new Callback<ServerResponse<ServerResponse.RespInfo>>() {
            @Override
            public void onResponse(Call<ServerResponse<ServerResponse.RespInfo>> call, Response<ServerResponse<ServerResponse.RespInfo>> response) {
                // A null response or respInfo ends the call silently with no callback invoked;
                // a null body reports the HTTP status message as a failure.
                if (response != null) {
                    ServerResponse<ServerResponse.RespInfo> serverResponse = response.body();
                    if (serverResponse != null) {
                        ServerResponse.RespInfo respInfo = serverResponse.respInfo;
                        // Logs the whole RespInfo at error level for every response that has a
                        // body, whatever its code.
                        Log.e("zfm","cardPay respInfo = " + respInfo);
                        if (respInfo != null) {
                            if (respInfo.code.equals("10000")) {
                                callback.onResponse(respInfo);
                            } else {
                                callback.onFailue(respInfo.message);
                            }
                        }
                    } else {
                        callback.onFailue(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<ServerResponse<ServerResponse.RespInfo>> call, Throwable t) {
                // A transport or conversion failure reaches the caller with the Throwable's
                // message.
                callback.onFailue(t.getMessage());
            }
        });
    }

}

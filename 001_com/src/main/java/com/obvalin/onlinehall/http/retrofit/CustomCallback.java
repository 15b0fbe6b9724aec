package com.obvalin.onlinehall.http.retrofit;

import com.obvalin.onlinehall.Constants;
import com.obvalin.onlinehall.http.response.ServerResponse;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Retrofit callback that tells the kinds of outcome apart, one method each.
 */
public abstract class CustomCallback<T> implements Callback<T> {

    /** HTTP 2xx and the gateway's result code "10000". */
    public abstract void success(Response<T> response);

    /** HTTP 401. */
    public abstract void unauthenticated(Response<?> response);

    /** HTTP 4xx other than 401. */
    public abstract void clientError(Response<?> response);

    /** HTTP 5xx. */
    public abstract void serverError(Response<?> response);

    /** The request could not reach the server. */
    public abstract void networkError(IOException e);

    /** Any other failure. */
    public abstract void unexpectedError(Throwable t);

    /** HTTP 2xx with a result code other than success or token failure. */
    public abstract void customError(Response<?> response);

    /** The gateway's result code "40052": the token is no longer valid. */
    public abstract void tokenError(String msg);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        int code = response.code();
        // A 2xx answer is split further by the gateway's result code in the body.
        if (code >= 200 && code < 300) {
            Object body = response.body();
            // Only a ServerResponse body carries respInfo. Any other body, or none, counts as
            // customError.
            ServerResponse.RespInfo info = body instanceof ServerResponse ? ((ServerResponse<?>) body).respInfo : null;
            if (info == null) {
                customError(response);
            } else if (Constants.RESULT_CODE_SUCCESS.equals(info.code)) {
                success(response);
            } else if (Constants.RESULT_CODE_TOKEN_FAIL.equals(info.code)) {
                tokenError(info.message);
            } else {
                customError(response);
            }
        } else if (code == 401) {
            unauthenticated(response);
        } else if (code >= 400 && code < 500) {
            clientError(response);
        } else if (code >= 500 && code < 600) {
            serverError(response);
        } else {
            // 1xx and 3xx end here, as a RuntimeException naming the response.
            unexpectedError(new RuntimeException("Unexpected response " + response));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // An IOException means no answer arrived, e.g. a lost connection or timeout. Anything else
        // goes to unexpectedError.
        if (t instanceof IOException) {
            networkError((IOException) t);
        } else {
            unexpectedError(t);
        }
    }
}

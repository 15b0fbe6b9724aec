package com.obvalin.onlinehall.http.retrofit;

import retrofit2.Call;

/**
 * The return type of the gateway's services that are answered through a CustomCallback.
 */
public interface CustomCall<T> extends Call<T> {
}

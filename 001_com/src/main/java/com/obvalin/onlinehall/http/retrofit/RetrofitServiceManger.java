package com.obvalin.onlinehall.http.retrofit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvalin.onlinehall.Constants;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Builds the online hall's Retrofit services against the gateway (Constants.SERVER_ADDRESS unless baseUrl is set):
 * JSON bodies read with Gson, answers delivered on the main thread, CustomCall return types adapted.
 */
public class RetrofitServiceManger {
    /** The gateway's address: the setting (system property) onlinehall.server, which a run on this machine points at 127.0.0.1. */
    public static String baseUrl = System.getProperty("onlinehall.server", Constants.SERVER_ADDRESS);

    /**
     * Rebuilt by getInstance when this text no longer matches the base URL in use, so an
     * assignment takes effect on the next getInstance call.
     */
    private static RetrofitServiceManger instance;
    private final Retrofit retrofit;

    /**
     * The context argument is not used here; the services hold no reference to it.
     */
    private RetrofitServiceManger(Context context) {
        // Every callback given to mainExecutor is posted to the main looper, so answers reach
        // callers on the UI thread whichever thread made the call.
        final Handler main = new Handler(Looper.getMainLooper());
        Executor mainExecutor = new Executor() {
            @Override
            public void execute(Runnable command) {
                main.post(command);
            }
        };
        // Both timeouts are Constants.TIME_OUT seconds, applied separately to connecting and to
        // reading.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(Constants.TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(Constants.TIME_OUT, TimeUnit.SECONDS)
                .build();
        // The CustomCall adapter is added before Retrofit's built-in ones, so it is asked first
        // about every service method's return type.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(mainExecutor)
                .addCallAdapterFactory(new CustomCallAdapterFactory())
                .addConverterFactory(new GsonConverterFactory(new Gson()))
                .build();
    }

    /**
     * Synchronized so two threads cannot each build an instance. A changed baseUrl replaces the
     * shared instance, and services created from the old one keep the old address.
     */
    public static synchronized RetrofitServiceManger getInstance(Context context) {
        // The check compares exact text after Retrofit parses the URL, so baseUrl must be written
        // in the same form to keep the instance reused.
        if (instance == null || !instance.retrofit.baseUrl().toString().equals(baseUrl)) {
            instance = new RetrofitServiceManger(context);
        }
        return instance;
    }

    public <T> T creatService(Class<T> service) {
        return retrofit.create(service);
    }

    private static class GsonConverterFactory extends Converter.Factory {
        private final Gson gson;

        GsonConverterFactory(Gson gson) {
            this.gson = gson;
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations,
                Retrofit retrofit) {
            // Reads every response type with Gson, whatever the declared type.
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody value) throws IOException {
                    // The body is closed in finally, so it is released even when the JSON does not
                    // parse.
                    try {
                        return gson.fromJson(value.charStream(), TypeToken.get(type).getType());
                    } finally {
                        value.close();
                    }
                }
            };
        }
    }

    private static class CustomCallAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Returning null lets Retrofit try the next adapter factory for every other return
            // type.
            if (getRawType(returnType) != CustomCall.class) {
                return null;
            }
            // CustomCall must carry a type argument, otherwise the cast throws. A wildcard such as
            // CustomCall<? extends Foo> resolves to Foo.
            final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
            final Executor callbackExecutor = retrofit.callbackExecutor();
            return new CallAdapter<Object, CustomCall<Object>>() {
                @Override
                public Type responseType() {
                    return responseType;
                }

                @Override
                public CustomCall<Object> adapt(Call<Object> call) {
                    // The inner call comes back through this adapter rather than Retrofit's
                    // default one, so its callbacks run off the main thread. CustomCallImpl moves
                    // them onto the main thread.
                    return new CustomCallImpl<>(call, callbackExecutor);
                }
            };
        }
    }

    /** Hands a call's answer to the main thread. */
    private static class CustomCallImpl<T> implements CustomCall<T> {
        private final Call<T> call;
        private final Executor callbackExecutor;

        CustomCallImpl(Call<T> call, Executor callbackExecutor) {
            this.call = call;
            this.callbackExecutor = callbackExecutor;
        }

        @Override
        public void enqueue(final Callback<T> callback) {
            call.enqueue(new Callback<T>() {
                @Override
                public void onResponse(final Call<T> c, final Response<T> response) {
                    callbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Callers receive the wrapper, not the inner call, so cancel and clone
                            // from a callback act through the same CustomCall.
                            callback.onResponse(CustomCallImpl.this, response);
                        }
                    });
                }

                @Override
                public void onFailure(Call<T> c, final Throwable t) {
                    callbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(CustomCallImpl.this, t);
                        }
                    });
                }
            });
        }

        /**
         * Runs synchronously on the caller's thread; there is no hop to the main thread here.
         */
        @Override
        public Response<T> execute() throws IOException {
            return call.execute();
        }

        @Override
        public boolean isExecuted() {
            return call.isExecuted();
        }

        @Override
        public void cancel() {
            call.cancel();
        }

        @Override
        public boolean isCanceled() {
            return call.isCanceled();
        }

        /**
         * The clone keeps the same executor, so its callbacks also land on the main thread.
         */
        @Override
        public CustomCall<T> clone() {
            return new CustomCallImpl<>(call.clone(), callbackExecutor);
        }

        @Override
        public okhttp3.Request request() {
            return call.request();
        }

        @Override
        public okio.Timeout timeout() {
            return call.timeout();
        }
    }
}

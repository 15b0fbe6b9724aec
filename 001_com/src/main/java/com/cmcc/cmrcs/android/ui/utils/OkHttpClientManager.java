package com.cmcc.cmrcs.android.ui.utils;

import android.content.Context;

import com.ixvono.common.utils.LogF;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One shared OkHttp client for the app's plain HTTP calls: blocking get/post/put/delete that answer the reply
 * body (null when the request fails), file download and multipart upload with callbacks.
 */
public class OkHttpClientManager {

    private static final String TAG = "OkHttpClientManager";
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");
    private static OkHttpClientManager sInstance;

    private final Context mContext;
    private final OkHttpClient mClient;

    private OkHttpClientManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mClient = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build();
    }

    public static synchronized OkHttpClientManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OkHttpClientManager(context);
        }
        return sInstance;
    }

    public interface CallbackListener {
        void onResponse(String result);

        void onFailure(Call call, IOException e);
    }

    public interface UploadFileCallback {
        void onResponse(String result);

        void onFailure(String result);
    }

    public static class Param {
        public String key;
        public String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    private static Request.Builder builder(String url, Map<String, String> headers) {
        Request.Builder b = new Request.Builder().url(url.trim());
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    b.header(e.getKey(), e.getValue());
                }
            }
        }
        return b;
    }

    private static RequestBody orEmpty(RequestBody body) {
        return body != null ? body : RequestBody.create(null, new byte[0]);
    }

    private String execute(Request request) {
        try (Response response = mClient.newCall(request).execute()) {
            return response.body() != null ? response.body().string() : null;
        } catch (IOException | RuntimeException e) {
            LogF.e(TAG, request.method() + " failed: " + e);
            return null;
        }
    }

    public String get(String url, Map<String, String> headers) {
        return execute(builder(url, headers).get().build());
    }

    public String post(String url, Map<String, String> headers, RequestBody body) {
        return execute(builder(url, headers).post(orEmpty(body)).build());
    }

    public String postForFileUpload(String url, Map<String, String> headers, RequestBody body) {
        return post(url, headers, body);
    }

    public String put(String url, Map<String, String> headers, RequestBody body) {
        return execute(builder(url, headers).put(orEmpty(body)).build());
    }

    public String delete(String url, Map<String, String> headers, RequestBody body) {
        Request.Builder b = builder(url, headers);
        return execute((body != null ? b.delete(body) : b.delete()).build());
    }

    /**
     * Downloads url into path; answers the HTTP status, or -1 when nothing could be fetched or written.
     */
    public int getAndDownloadFile(String url, Map<String, String> headers, String path) {
        try (Response response = mClient.newCall(builder(url, headers).get().build()).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                writeTo(response.body().byteStream(), new File(path));
            }
            return response.code();
        } catch (IOException | RuntimeException e) {
            LogF.e(TAG, "download failed: " + e);
            return -1;
        }
    }

    private static void writeTo(InputStream in, File file) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
    }

    /**
     * Fetches url (with the given cookie, if any) into savePath in the background; the listener gets the path.
     */
    public void _downloadAsyn(String url, String cookie, final String savePath, final CallbackListener listener) {
        Request.Builder b = new Request.Builder().url(url.trim());
        if (cookie != null && cookie.length() > 0) {
            b.header("Cookie", cookie);
        }
        mClient.newCall(b.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful() || r.body() == null) {
                        throw new IOException("HTTP " + r.code());
                    }
                    writeTo(r.body().byteStream(), new File(savePath));
                    listener.onResponse(savePath);
                } catch (IOException e) {
                    listener.onFailure(call, e);
                }
            }
        });
    }

    /**
     * Downloads a patch file into the app's files folder, named after the last segment of the url.
     */
    public void downPatch(String url, CallbackListener listener) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        if (name.indexOf('?') >= 0) {
            name = name.substring(0, name.indexOf('?'));
        }
        _downloadAsyn(url, null, new File(mContext.getFilesDir(), "patch/" + name).getPath(), listener);
    }

    /**
     * Uploads a file as the part "file" of a multipart form; params is a JSON object of further form fields.
     */
    public void uploadFile(String url, String path, String params, UploadFileCallback callback) {
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null && params.trim().startsWith("{")) {
            try {
                JSONObject json = new JSONObject(params);
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    form.addFormDataPart(key, json.optString(key));
                }
            } catch (Exception e) {
                LogF.e(TAG, "upload params: " + e);
            }
        }
        upload(mClient, url, path, form, null, callback);
    }

    /**
     * Uploads a file as the part "file" of a multipart form with the given fields; a "Cookie" param goes as the
     * request's cookie header.
     */
    public void uploadFile(String url, String path, long timeoutSeconds, List<Param> params, UploadFileCallback callback) {
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        String cookie = null;
        if (params != null) {
            for (Param p : params) {
                if ("Cookie".equals(p.key)) {
                    cookie = p.value;
                } else {
                    form.addFormDataPart(p.key, p.value == null ? "" : p.value);
                }
            }
        }
        OkHttpClient client = mClient.newBuilder().readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS).build();
        upload(client, url, path, form, cookie, callback);
    }

    private static void upload(OkHttpClient client, String url, String path, MultipartBody.Builder form, String cookie,
                               final UploadFileCallback callback) {
        File file = new File(path);
        form.addFormDataPart("file", file.getName(), RequestBody.create(STREAM, file));
        Request.Builder b = new Request.Builder().url(url.trim()).post(form.build());
        if (cookie != null) {
            b.header("Cookie", cookie);
        }
        client.newCall(b.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response r = response) {
                    String text = r.body() != null ? r.body().string() : "";
                    if (r.isSuccessful()) {
                        callback.onResponse(text);
                    } else {
                        callback.onFailure(text);
                    }
                } catch (IOException e) {
                    callback.onFailure(String.valueOf(e.getMessage()));
                }
            }
        });
    }
}

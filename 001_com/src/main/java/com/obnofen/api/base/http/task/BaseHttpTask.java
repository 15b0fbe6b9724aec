/*
 * Runs one blocking HTTP call over HttpURLConnection. sendRequest builds the query string from
 * prepareParams plus onPrepareParams, sets headers from prepareHeaders plus
 * onPrepareRequestHeader, then POSTs getPostContent if it is non-empty and otherwise sends a GET.
 * It reads the whole body into an HttpResponse along with the status and headers. cancel() can be
 * called from another thread; sendRequest checks the shared flag between steps and returns a
 * partly filled response.
 */
package com.obnofen.api.base.http.task;

import android.net.Uri;

import com.obnofen.api.base.http.HttpResponse;
import com.obnofen.api.base.http.constant.HttpConstant;
import com.obnofen.api.base.util.SDKLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 基础HTTP请求任务
 */
public abstract class BaseHttpTask implements IHttpTask {

    /**
     * Set by cancel() and never reset, so a cancelled task returns early on every later
     * sendRequest call.
     */
    private boolean mIsCanceled = false;
    /**
     * Assigned only inside sendRequest, so cancel() before that point just sets the flag.
     */
    private HttpURLConnection mConnection = null;

    @Override
    public byte[] getPostContent() {
        return null;
    }

    @Override
    public abstract String getUrl();

    /**
     * Returns a fresh map on each call. onPrepareRequestHeader writes into the same map next, so
     * it wins on duplicate names.
     */
    protected Map<String, String> prepareHeaders() {
        Map<String, String> map = new HashMap<String, String>();
        return map;
    }

    /**
     * Subclasses return their query parameters here. onPrepareParams then adds to this same map,
     * so its keys (key, ts, scode in DataHttpTask) replace any of the same name.
     */
    protected Map<String, String> prepareParams() {
        Map<String, String> map = new HashMap<String, String>();
        return map;
    }

    @Override
    public void cancel() {
        mIsCanceled = true;
        if (mConnection != null) {
            mConnection.disconnect();
        }
    }

    @Override
    public HttpResponse sendRequest() throws IOException {

        HttpResponse response = new HttpResponse();

        String urlString = getUrl();
        Map<String, String> params = prepareParams();
        onPrepareParams(params);
        Set<Map.Entry<String, String>> set = params.entrySet();

        // appendQueryParameter percent-encodes each key and value. For example, a value "a b" is
        // sent as "a%20b".
        Uri.Builder builder = Uri.parse(urlString).buildUpon();
        for (Map.Entry<String, String> entry : set) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        urlString = builder.build().toString();
        SDKLogger.getLogger("Request URL").d(urlString);
        URL url = new URL(urlString);
        mConnection = (HttpURLConnection) url.openConnection();
        mConnection.setConnectTimeout(getConnectTimeout());
        mConnection.setReadTimeout(getReadTimeout());
        mConnection.setDoInput(true);

        Map<String, String> headers = prepareHeaders();
        onPrepareRequestHeader(headers);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            mConnection.setRequestProperty(entry.getKey(), entry.getValue());
        }

        byte[] postContent = getPostContent();
        // Checked before any network I/O. A task cancelled while it was preparing returns without
        // sending anything.
        if (mIsCanceled) {
            return response;
        }

        // A null or zero-length body means GET. The default getPostContent returns null, so
        // subclasses must override it to get a POST.
        if (postContent != null && postContent.length > 0) {
            mConnection.setDoOutput(true);
            mConnection.setRequestMethod("POST");
            OutputStream os = mConnection.getOutputStream();
            os.write(postContent);
            os.flush();
            os.close();
        } else {
            mConnection.setRequestMethod("GET");
        }
        if (mIsCanceled) {
            return response;
        }

        // HttpURLConnection.getInputStream throws for status codes of 400 and above, so those end
        // up as IOExceptions rather than a response with that code.
        InputStream is = mConnection.getInputStream();
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        for (;;) {
            int count = is.read(buffer);
            if (count <= -1) {
                break;
            }
            // The cancel check comes after a successful read, so a chunk that was already read is
            // dropped rather than kept.
            if (mIsCanceled) {
                return response;
            }
            bos.write(buffer, 0, count);
        }
        bos.flush();
        bos.close();

        byte[] data = bos.toByteArray();
        // Read after the body has been consumed; by then the connection has the status line, so no
        // further request is made.
        response.setRespCode(mConnection.getResponseCode());
        response.setRespMsg(mConnection.getResponseMessage() == null ? "" : mConnection.getResponseMessage());
        response.setData(data);

        Map<String, String> map = response.getHeader();
        Map<String, List<String>> httpMap = mConnection.getHeaderFields();
        for (Map.Entry<String, List<String>> entry : httpMap.entrySet()) {
            String key = entry.getKey();
            // A header with values [a, b] has toString "[a, b]", which is stored as "a, b".
            String valueList = entry.getValue().toString();
            // 去掉列表 toString 两端的方括号
            String value = valueList.substring(1, valueList.length() - 1);
            map.put(key, value);
        }
        return response;
    }

    /**
     * Subclasses can override this and getReadTimeout. Both are applied before the connection is
     * used.
     */
    protected int getConnectTimeout() {
        return HttpConstant.CONNECT_TIME_OUT;
    }

    protected int getReadTimeout() {
        return HttpConstant.READ_TIME_OUT;
    }

}

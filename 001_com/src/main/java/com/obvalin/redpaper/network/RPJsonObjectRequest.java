/*
 * Volley JSON request with per-instance headers, an optional content type and token-error handling
 * on each response. parseNetworkResponse reads the body twice: first with Gson into
 * BaseResponseBean to check its code, then into a JSONObject for the listener. A code from the
 * token group sends a refresh-token broadcast, but only while UrlParamsUtils' first-refresh flag
 * is set. Any other code passes this request's body to DataManager.removeRetryParams.
 */
package com.obvalin.redpaper.network;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obvalin.redpaper.bean.BaseResponseBean;
import com.obvalin.redpaper.utils.DataManager;
import com.obvalin.redpaper.utils.LogF;
import com.obvalin.redpaper.utils.UIUtils;
import com.obvalin.redpaper.utils.UrlParamsUtils;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求类
 *
 * */
public class RPJsonObjectRequest extends JsonObjectRequest {

    private final String TAG = "RP_SDK_RPJsonObjectRequest";
    /**
     * Kept per instance, unlike GsonRequest's shared map; addHeader and setHeader only add or
     * overwrite keys and never clear them.
     */
    private Map<String, String> mHeader = new HashMap<String, String>();

    private String contentType;

    public void addHeader(String key, String value)
    {
        mHeader.put(key, value);
    }

    public void setHeader(Map<String, String> header)
    {
        mHeader.putAll(header);
    }

    // 以POST方式发送到默认请求地址
    public RPJsonObjectRequest(String requestString,
                               Response.Listener<JSONObject> listener, Response.ErrorListener errorListener)
    {
        // Volley method 1 is POST, and the URL is UrlParamsUtils.requestUrl as read at
        // construction; a null body stays null.
        super(1, UrlParamsUtils.requestUrl, (requestString == null) ? null : requestString.toString(), listener, errorListener);
    }

    public RPJsonObjectRequest(String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener,
                               Response.ErrorListener errorListener)
    {
        // Chooses GET when there is no body and POST otherwise.
        this((jsonRequest == null) ? Method.GET : Method.POST, url, jsonRequest, listener, errorListener);
    }

    public RPJsonObjectRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener,
                               Response.ErrorListener errorListener)
    {
        super(method, url, (jsonRequest == null) ? null : jsonRequest.toString(), listener, errorListener);
    }

    public RPJsonObjectRequest(int method, String url, String requestString, Response.Listener<JSONObject> listener,
                               Response.ErrorListener errorListener)
    {
        super(method, url, (requestString == null) ? null : requestString.toString(), listener, errorListener);
    }

    public void setContentType(String contentType){
        this.contentType = contentType;
    }
    @Override
    public String getBodyContentType() {

        // A null or empty contentType falls back to the JsonObjectRequest default.
        return !TextUtils.isEmpty(contentType) ? contentType : super.getBodyContentType();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return mHeader;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response)
    {
        Response<JSONObject> res;
        try
        {
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Gson gson = new Gson();
            // Only baseBean.code is read below.
            BaseResponseBean baseBean = gson.fromJson(jsonString, BaseResponseBean.class);
            byte[] reqBody = getBody();
            // A request without a body yields the empty string, which is what reaches
            // removeRetryParams in that case.
            String reqString = (reqBody == null) ? "" : new String(reqBody);
            LogF.d(TAG, "parseNetworkResponse body = " + reqString);
            //错误码的判断
            if(baseBean.code == RPResponseCode.response_get_new_token || baseBean.code == RPResponseCode.response_rechare_fail_token_empty
                    //token校验码
                    || baseBean.code == RPResponseCode.response_error_mac || baseBean.code == RPResponseCode.response_no_ks
                    || baseBean.code == RPResponseCode.response_no_btid || baseBean.code == RPResponseCode.response_overdue_ks
                    || baseBean.code == RPResponseCode.response_repeat_token || baseBean.code == RPResponseCode.response_error_sqn ||
                    //SSO 错误码
                    baseBean.code == RPResponseCode.response_token_error|| baseBean.code == RPResponseCode.response_token_no_cache
                    || baseBean.code == RPResponseCode.response_token_no_match)
            {
                //如果是第一次，如果不是，不需要再发广播
                if(UrlParamsUtils.getIsFirstRefToken()) {
                    // Reached for the eleven token codes tested above, for example 40004 (KS
                    // expired) or 30021. The broadcast goes out, and the flag is cleared, only
                    // when DataManager reports retries above zero, so with zero retries a later
                    // token error can still trigger a broadcast.
                    LogF.d(TAG, "刷新token ");
                    if (DataManager.getRetrySize() > 0) {
                        UIUtils.sendRefreshTokenBroadcast(baseBean.code);
                        UrlParamsUtils.setIsFirstRefToken(false);
                    }
                }else{
                    LogF.d(TAG, "不是第一次重试，不再发广播");
                }

            }
            else
            {
                // Every other code goes here, success 10000 included.
                DataManager.removeRetryParams(reqString);
            }

            LogF.d(TAG, "parseNetworkResponse response = " + jsonString);

            // The token branch also returns success with the full JSON, so listeners must check
            // the code themselves, for example with RPResponseCode.isResponseRight.
            res = Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        }
        catch (UnsupportedEncodingException e)
        {
            // A body in an unknown charset, or one that is not a JSON object, reaches the error
            // listener as a ParseError.
            res = Response.error(new ParseError(e));
        }
        catch (JSONException e)
        {
            res = Response.error(new ParseError(e));
        }
        return res;
    }

}

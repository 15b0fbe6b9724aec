/*
 * Captures everything needed to send one HTTP request again: its type, URL, params, entity,
 * content type, response handler and an optional retry handler. The private fields are assigned
 * only in the constructors and have getters but no setters. getRequestKey builds a lookup key from
 * the URL and params.
 */
package com.obvalin.circles.model;

import com.obvalin.circles.http.AsyncHttpRequest;
import com.obvalin.circles.http.AsyncHttpResponseHandler;
import com.obvalin.circles.http.RequestParams;

import org.apache.http.HttpEntity;

/**
 * URL请求缓存
 */

public class HttpRequestCacheModel {
    private String url; // 请求路径
    private RequestParams params = null; // 请求参数
    private HttpEntity entity = null; // 实体
    private String contentType; // 配置的MIME类型
    private RequestType requestType; // 请求类型
    private AsyncHttpResponseHandler responseHandler; // AsyncHttpResponseHandler回调
    private AsyncHttpRequest.RetryRequestHandler retryHandler; // 重新连接

    /**
     * Leaves retryHandler null, so getRetryHandler returns null; use the seven-argument
     * constructor when a retry handler is needed.
     */
    public HttpRequestCacheModel(RequestType requestType, String url, RequestParams params, HttpEntity entity,
            String contentType, AsyncHttpResponseHandler responseHandler) {
        this.requestType = requestType;
        this.url = url;
        this.params = params;
        this.entity = entity;
        this.contentType = contentType;
        this.responseHandler = responseHandler;
    }

    public HttpRequestCacheModel(RequestType requestType, String url, RequestParams params, HttpEntity entity,
            String contentType, AsyncHttpResponseHandler responseHandler,
            AsyncHttpRequest.RetryRequestHandler retryHandler) {
        this.requestType = requestType;
        this.url = url;
        this.params = params;
        this.entity = entity;
        this.contentType = contentType;
        this.responseHandler = responseHandler;
        this.retryHandler = retryHandler;
    }

    /**
     * 请求URL路径，可以做为Key
     */
    public String getRequestKey() {
        // URL and params.toString() are joined with no separator, e.g. "/api/list" plus params
        // text "page=2" gives "/api/listpage=2". Request type, entity and content type play no
        // part, so two requests that differ only in those share one key.
        if (params != null) {
            return url + params.toString();
        }
        else {
            return url;
        }
    }

    public RequestType getRequestType() {
        return requestType;
    }

    public String getUrl() {
        return url;
    }

    public RequestParams getParams() {
        return params;
    }

    public HttpEntity getEntity() {
        return entity;
    }

    public String getContentType() {
        return contentType;
    }

    public AsyncHttpResponseHandler getResponseHandler() {
        return responseHandler;
    }

    /**
     * Null when the six-argument constructor was used.
     */
    public AsyncHttpRequest.RetryRequestHandler getRetryHandler() {
        return retryHandler;
    }

    /**
     * 请求类型
     */
    public enum RequestType {
        GET, POST, PUT, DELETE;
    }
}

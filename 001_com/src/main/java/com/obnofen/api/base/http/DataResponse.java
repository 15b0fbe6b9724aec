/*
 * Holds one service call's outcome: a SearchStatus carrying any error, the parsed TResult, and the
 * raw HttpResponse. DataHttpTask.request creates it empty and fills each part as the call goes on.
 */
package com.obnofen.api.base.http;

import com.obnofen.api.services.model.SearchStatus;

/**
 * 服务响应包装类
 */
public class DataResponse<TResult> {

    /**
     * Starts as a new SearchStatus, so request() can write errors straight into getStatus()
     * without creating one first.
     */
    private SearchStatus status = new SearchStatus();
    private TResult result;
    private HttpResponse response;

    public DataResponse() {
    }

    public DataResponse(SearchStatus status, TResult result, HttpResponse response) {
        this.status = status;
        this.result = result;
        this.response = response;
    }

    public SearchStatus getStatus() {
        return status;
    }

    public void setStatus(SearchStatus status) {
        this.status = status;
    }

    public TResult getResult() {
        return result;
    }

    public void setResult(TResult result) {
        this.result = result;
    }

    public HttpResponse getResponse() {
        return response;
    }

    public void setResponse(HttpResponse response) {
        this.response = response;
    }
}

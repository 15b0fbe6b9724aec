package com.obnofen.api.services.model;

/**
 * 搜索状态：错误码 0 表示请求成功，其余为请求或服务的错误码及其说明。
 */
public class SearchStatus {
    /**
     * Starts at 0, so a status that was never set reads as success.
     */
    private int errorCode = 0;
    private String errorMsg = "";

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Sets both at once so the code and the message stay paired.
     */
    public void setErrorCodeWithMsg(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "SearchStatus [errorCode=" + errorCode + ", errorMsg=" + errorMsg + "]";
    }
}

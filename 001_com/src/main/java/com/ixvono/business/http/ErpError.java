package com.ixvono.business.http;

import com.google.gson.annotations.Expose;

/**
 * The "error" member of an ERP JSON-RPC answer, or a failure found on this side (code and message).
 */
public class ErpError {

    @Expose
    public String code;

    @Expose
    public String message;

    /**
     * Lets Gson create the object when parsing.
     */
    public ErpError() {
    }

    public ErpError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ErpError{code=" + code + ", message=" + message + "}";
    }
}

package com.obnofen.api.base.http;

import java.util.HashMap;
import java.util.Map;

/**
 * HTTP响应：状态码、状态说明、响应头和响应体。
 */
public class HttpResponse {
    /**
     * Stays -1 until a status code is set.
     */
    private int respCode = -1;
    /**
     * Empty rather than null until a message is set.
     */
    private String respMsg = "";
    /**
     * Null until a body is set.
     */
    private byte[] data;
    private final Map<String, String> header = new HashMap<String, String>();

    public int getRespCode() {
        return respCode;
    }

    public void setRespCode(int respCode) {
        this.respCode = respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * The live map: headers are added through it. HashMap keys match exactly, so case matters.
     */
    public Map<String, String> getHeader() {
        return header;
    }
}

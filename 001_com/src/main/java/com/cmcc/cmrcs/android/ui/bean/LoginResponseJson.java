/*
 * Pairs a JsonHeader with a ChumBody for a login response, using plain getters and setters.
 */
package com.cmcc.cmrcs.android.ui.bean;

public class LoginResponseJson {

    /**
     * Created up front so getHeader returns an object unless null is set or passed to the
     * constructor.
     */
    private JsonHeader header = new JsonHeader();
    /**
     * Stays null until set by the constructor or setBody.
     */
    private ChumBody body;

    public LoginResponseJson() {
    }

    public LoginResponseJson(JsonHeader header, ChumBody body) {
        this.header = header;
        this.body = body;
    }

    public JsonHeader getHeader() {
        return header;
    }

    public void setHeader(JsonHeader header) {
        this.header = header;
    }

    public ChumBody getBody() {
        return body;
    }

    public void setBody(ChumBody body) {
        this.body = body;
    }
}

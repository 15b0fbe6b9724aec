/*
 * Response wrapper pairing a header with a UserRepresentation body. The no-argument constructor
 * starts both as new empty objects, so the getters return non-null until a setter or the
 * two-argument constructor supplies other values.
 */
package com.galratec.module_contact.net.bean;

public class ChumsResponseJson {
    private ResponseJsonHeader header = new ResponseJsonHeader();
    private UserRepresentation body = new UserRepresentation();

    public ChumsResponseJson() {
    }

    public ChumsResponseJson(ResponseJsonHeader header, UserRepresentation body) {
        this.header = header;
        this.body = body;
    }

    public ResponseJsonHeader getHeader() {
        return header;
    }

    public void setHeader(ResponseJsonHeader header) {
        this.header = header;
    }

    public UserRepresentation getBody() {
        return body;
    }

    public void setBody(UserRepresentation body) {
        this.body = body;
    }
}

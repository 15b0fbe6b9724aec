/*
 * Holds a code and a summary as public strings, with no behaviour.
 */
package com.galvenor.google.rcszxing.pclogin;

public class UploadTokenBean {
    public String code;
    public String summary;
}

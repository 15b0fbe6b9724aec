/*
 * Checked exception used to fail avatar loads. It can carry an error code and a phone number, but
 * only the three-argument constructor sets them; the others leave errorCode 0 and phone null.
 */
package com.chinamobile.rcs.contacts.glide;

public class OkHttpException extends Exception {

    private static final long serialVersionUID = 1L;

    public OkHttpException() {
    }

    public OkHttpException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public OkHttpException(String detailMessage) {
        super(detailMessage);
    }

    public OkHttpException(Throwable throwable) {
        super(throwable);
    }

    private int errorCode;
    private String phone;

    public OkHttpException(String detailMessage, int errorCode, String phone) {
        super(detailMessage);
        this.errorCode = errorCode;
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Replaces the default text, so the detail message and cause do not appear; only the error
     * code and phone are shown.
     */
    @Override
    public String toString() {
        return "OkHttpException errorCode : " + errorCode + "" +
                ",phone : " + phone;
    }
}

/*
 * A checked exception that carries an HTTP status code and a second string, besides the usual
 * message and cause constructors. The (int, String) constructor stores the string in the phone
 * field and calls super() with no message, so getMessage returns null and toString shows both
 * values.
 */
package com.cmcc.cmrcs.android.glide;

public class OkHttpException extends Exception{

    private static final long serialVersionUID = 1L;
    private int errorCode;
    private String phone;

    public OkHttpException() {
        super();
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

    public OkHttpException(int errorCode, String phone) {
        this.errorCode = errorCode;
        this.phone = phone;
    }

    public String getPhone() {
        return this.phone;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    @Override
    public String toString() {
        return "OkHttpException errorCode : " + this.errorCode + ",phone : " + this.phone;
    }
}

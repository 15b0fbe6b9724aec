package com.huawei.tep.exception;

/** A request whose parameters can't be sent (no URL, no file name). */
public class TepParamErrorException extends Exception {
    /**
     * Only the message names the parameter; no cause is kept.
     */
    public TepParamErrorException(String msg) {
        super(msg);
    }
}

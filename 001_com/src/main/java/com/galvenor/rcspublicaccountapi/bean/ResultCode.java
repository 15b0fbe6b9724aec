package com.galvenor.rcspublicaccountapi.bean;

/** Result codes of the public-account platform answers and of the local HTTP failures. */
public class ResultCode {
    /**
     * Unlike the others, this value is not the digits of its name: it is plain 0.
     */
    public static final int _000000 = 0;
    public static final int _100000 = 100000;
    public static final int _100001 = 100001;
    public static final int _100002 = 100002;
    public static final int _100003 = 100003;
    public static final int _103116 = 103116;
    public static final int _200000 = 200000;
    public static final int _200009 = 200009;
}

package com.obvalin.base.network.http.volley;

/**
 * Failures of a request that got no HTTP answer.
 */
public class HttpLocalErrorCode {

    /** No network, or the server could not be reached. */
    public static final int NoConnection = -501;

    /** The server did not answer in time. */
    public static final int TimeOut = -502;

    /** Any other failure without an answer. */
    public static final int Unknown = -500;
}

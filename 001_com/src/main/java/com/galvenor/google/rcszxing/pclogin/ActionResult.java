/*
 * Base for reply payloads: it holds a status code and error text, which BaseActionProxy fills from
 * the reply broadcast, and defines named status codes.
 */
package com.galvenor.google.rcszxing.pclogin;

import java.util.ArrayList;

public abstract class ActionResult {

    public static final int STATUS_OK = 200;
    public static final int STATUS_ERROR_400 = 400;
    public static final int STATUS_ERROR_401 = 401;
    public static final int STATUS_ERROR_403 = 403;
    public static final int STATUS_ERROR_404 = 404;
    public static final int STATUS_ERROR_406 = 406;
    public static final int STATUS_ERROR_413 = 413;

    public static final int STATUS_ERROR_103116 = 103116;
    public static final int STATUS_ERROR_103211 = 103211;
    public static final int STATUS_ERROR_103226 = 103226;
    public static final int STATUS_ERROR_103413 = 103413;

    /**
     * Groups selected codes into one list that callers can test with contains; the double-brace
     * initializer builds an anonymous ArrayList subclass.
     */
    public static final ArrayList<Integer> STATUS_ERROR_GET_TOKEN = new ArrayList<Integer>() {
        {
            add(STATUS_ERROR_401);
            add(STATUS_ERROR_403);
            add(STATUS_ERROR_413);

            add(STATUS_ERROR_103116);
            add(STATUS_ERROR_103211);
            add(STATUS_ERROR_103226);
            add(STATUS_ERROR_103413);
        }
    };

    /**
     * BaseActionProxy sets this to -1 when the reply carries no status code.
     */
    public int statusCode;
    public String errMesg;

}

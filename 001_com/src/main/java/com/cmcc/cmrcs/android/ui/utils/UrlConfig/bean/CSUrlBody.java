/*
 * Plain response holder with an integer code, an access URL and a message.
 */
package com.cmcc.cmrcs.android.ui.utils.UrlConfig.bean;

public class CSUrlBody {
    public int code;
    public String accessUrl;
    public String msg;
}

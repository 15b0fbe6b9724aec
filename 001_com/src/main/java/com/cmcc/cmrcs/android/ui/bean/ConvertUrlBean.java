/*
 * Response holder for a URL conversion: a status code and message, plus the resulting URL and its
 * header parameters.
 */
package com.cmcc.cmrcs.android.ui.bean;

public class ConvertUrlBean {

    public DataBean data;
    public String message;
    public String statusCode;


    public static class DataBean {

        public HeaderParamBean headerParams;
        public String url;


    }

    public static class HeaderParamBean {
        public String phone;
        public String token;
    }
}

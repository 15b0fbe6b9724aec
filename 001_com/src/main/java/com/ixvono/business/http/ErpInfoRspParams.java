/*
 * Response envelope whose result is parsed directly into ErpInfoResult, alongside id, version and
 * error.
 */
package com.ixvono.business.http;

import com.google.gson.annotations.Expose;

public class ErpInfoRspParams
{


    @Expose
    public String id;
    @Expose
    public String jsonrpc;
    @Expose
    public ErpError error;
    @Expose
    public ErpInfoResult result;

    public int reqType;

    public ErpInfoRspParams()
    {

    }

}

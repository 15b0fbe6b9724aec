/*
 * Abstract callback for an ERP info request, sharing failure codes 1 to 6 and a field that holds
 * the parsed result. Callers get one of three outcomes: parsed data, a server error, or an HTTP
 * status code.
 */
package com.ixvono.business.http;

public abstract class ErpInfoReqListener
{
    public final static int UNLOGIN = 1;
    public final static int TOKEN_FAIL = 2;
    public final static int UNAVAILABLE_NET = 3;
    public final static int NO_SIM = 4;
    public final static int TIME_OUT = 5;
    public final static int TASK_CANCEL = 6;

    /**
     * Starts null and is set by nothing shown here.
     */
    public ErpInfoResult erpResult = null;

    public ErpInfoReqListener()
    {

    }

    public abstract void onSuccess(ErpInfoResult erpResult);

    public abstract void onFail(ErpError error);

    public abstract void onHttpFail(int httpCode);

}

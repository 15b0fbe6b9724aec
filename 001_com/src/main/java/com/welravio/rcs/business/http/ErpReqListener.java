/*
 * Callback for enterprise-directory requests. onSuccess receives an ErpResult, onFail receives an
 * ErpError from the server, and onHttpFail receives an integer. Six integer failure codes are
 * declared as constants here.
 */
package com.welravio.rcs.business.http;

import com.ixvono.business.http.ErpError;

/**
 * 企业名录服务请求监听器
 * 
 */
public abstract class ErpReqListener {
    /** 失败码：需要重新登录 **/
    public static final int UNLOGIN = 1;
    /** 失败码：Token失败 **/
    public static final int TOKEN_FAIL = 2;
    /** 失败码：网络不可用 **/
    public static final int UNAVAILABLE_NET = 3;
    /** 失败码：SIM卡为空 **/
    public static final int NO_SIM = 4;
    /** 失败码：访问超时 **/
    public static final int TIME_OUT = 5;
    /** 失败码：其他失败情况**/
    public static final int OTHER_ERROR = 6;

    public ErpResult erpResult = null;

    public abstract void onSuccess(ErpResult erpResult);

    public abstract void onFail(ErpError erpError);

    public abstract void onHttpFail(int failType);
}

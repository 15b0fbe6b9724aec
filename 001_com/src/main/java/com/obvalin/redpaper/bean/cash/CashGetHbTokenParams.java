/*
 * Request parameter bean with four public fields that callers set directly, plus a toString that
 * lists them for logs or debugging.
 */
package com.obvalin.redpaper.bean.cash;

import com.obvalin.redpaper.bean.BaseReqBusiParams;

public class CashGetHbTokenParams extends BaseReqBusiParams{

    private static final long serialVersionUID = 1L;
    public int restype;
    public String ncOrderid;
    public String mercid;
    public String sessionid;
    @Override
    public String toString() {
        // Unset string fields print as null, and an unset restype prints as 0.
        return "CashGetHbTokenParams [restype=" + restype + ", ncOrderid=" + ncOrderid
                + ", mercid=" + mercid + ", sessionid=" + sessionid + "]";
    }

}

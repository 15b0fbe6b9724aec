/*
 * Two-field request bean pairing mercid and oprno, with a toString for diagnostics.
 */
package com.obvalin.redpaper.bean.cash;

import com.obvalin.redpaper.bean.BaseReqBusiParams;

public class CashGetMerchantInfoParams extends BaseReqBusiParams{
    private static final long serialVersionUID = 1L;
    public String mercid;
    public String oprno;
    @Override
    public String toString() {
        // A field that was never assigned appears as null in the output.
        return "CashGetMerchantInfoParams [mercid=" + mercid + ", oprno=" + oprno + "]";
    }


}

/*
 * Request bean for a merchant pay order, holding a double ordamt plus remark and oprno strings.
 */
package com.obvalin.redpaper.bean.cash;

import com.obvalin.redpaper.bean.BaseReqBusiParams;

public class CashGetMerchantPayOrderParams extends BaseReqBusiParams{

    private static final long serialVersionUID = 1L;
    public double ordamt;
    public String remark;
    public String oprno;
    @Override
    public String toString() {
        // ordamt prints as a double, so 5 becomes 5.0; remark and oprno print null when unset.
        return "CashGetMerchantPayOrderParams [ordamt=" + ordamt + ", remark=" + remark + ", oprno="
                + oprno + "]";
    }

}

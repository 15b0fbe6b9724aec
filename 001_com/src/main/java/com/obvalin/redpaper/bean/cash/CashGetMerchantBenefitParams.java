/*
 * Request bean holding a merchant id and two double amounts, all read and written directly through
 * public fields.
 */
package com.obvalin.redpaper.bean.cash;

import com.obvalin.redpaper.bean.BaseReqBusiParams;

public class CashGetMerchantBenefitParams extends BaseReqBusiParams{

    private static final long serialVersionUID = 1L;
    public String mercid;
    public double totalamt;
    public double disctoffamt;
    @Override
    public String toString() {
        // Doubles print in Java's default form, so 10 shows as 10.0 and an unset amount shows as
        // 0.0.
        return "CashGetMerchantBenefitParams [mercid=" + mercid + ", totalamt=" + totalamt
                + ", disctoffamt=" + disctoffamt + "]";
    }
    
}

/*
 * Request bean for unbinding a card, holding agr_no and crd_no_last as plain strings.
 */
package com.obvalin.redpaper.bean.cash;

import com.obvalin.redpaper.bean.BaseReqBusiParams;

public class CashUnbindCardParams extends BaseReqBusiParams {

    private static final long serialVersionUID = 1L;
    public String agr_no;
    public String crd_no_last;

    @Override
    public String toString() {
        // Both fields print as null when unset.
        return "CashUnbindCardParams [agr_no=" + agr_no + ", crd_no_last=" + crd_no_last
                + "]";
    }

}

/*
 * Request bean for sending a cash red bag to one person. Its fields match the group bean, except
 * that receivermsisdn takes the place of groupid.
 */
package com.obvalin.redpaper.bean.cash;

import com.obvalin.redpaper.bean.BaseReqBusiParams;

public class CashSendOnePerRedBagParams extends BaseReqBusiParams {

    private static final long serialVersionUID = 1L;
    public String nickname;
    public String rbtype;
    public String restype;
    public double money;
    public String words;
    /**
     * receivermsisdn names the single recipient, in the position the group bean uses for groupid.
     */
    public String receivermsisdn;
    public String quantity;
    public String resid;
    public String calltype;
    public String epid;

    @Override
    public String toString() {
        // Same layout as the group bean's toString, with receivermsisdn in the sixth position and
        // unset strings printed as null.
        return "CashSendOnePerRedBagParams [nickname=" + nickname + ", rbtype=" + rbtype
                + ", restype=" + restype + ", money=" + money + ", words=" + words
                + ", receivermsisdn=" + receivermsisdn + ", quantity=" + quantity + ", resid="
                + resid + ", calltype=" + calltype + ", epid=" + epid + "]";
    }

}

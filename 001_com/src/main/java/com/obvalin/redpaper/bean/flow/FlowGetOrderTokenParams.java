/*
 * Request bean for a flow order token, holding three int fields and a nested CI object.
 */
package com.obvalin.redpaper.bean.flow;

import com.obvalin.redpaper.bean.BaseReqBusiParams;
import com.obvalin.redpaper.bean.CI;

public class FlowGetOrderTokenParams extends BaseReqBusiParams {

    private static final long serialVersionUID = 1L;

    public int ordtyp;
    public int amount;
    public int calltype;
    /**
     * ci is printed through its own toString, so its output depends on CI; a null ci prints as
     * null.
     */
    public CI ci;

    @Override
    public String toString() {
        return "FlowGetOrderTokenParams [ordtyp=" + ordtyp + ", amount=" + amount + ", calltype="
                + calltype + ", ci=" + ci + "]";
    }

}

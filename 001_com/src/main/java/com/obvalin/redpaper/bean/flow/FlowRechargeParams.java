/*
 * Request bean for a flow recharge, holding flow and restype as ints.
 */
package com.obvalin.redpaper.bean.flow;

import com.obvalin.redpaper.bean.BaseReqBusiParams;

public class FlowRechargeParams extends BaseReqBusiParams {

    private static final long serialVersionUID = 1L;
    public int flow;
    public int restype;

    @Override
    public String toString() {
        // Both fields default to 0, so a bean that was never filled prints flow=0 and restype=0.
        return "FlowRechargeParams [flow=" + flow + ", restype=" + restype + "]";
    }
}

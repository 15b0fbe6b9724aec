/*
 * Request bean for competing for a group red bag in the flow variant. It carries five string
 * fields that callers assign directly.
 */
package com.obvalin.redpaper.bean.flow;

import com.obvalin.redpaper.bean.BaseReqBusiParams;

public class FlowCompeteGroupRedBagParams extends BaseReqBusiParams {

    private static final long serialVersionUID = 1L;

    public String nickname;
    public String groupid;
    /**
     * signinfo and enidentifier are opaque strings to this class; nothing here builds or checks
     * them.
     */
    public String signinfo;
    public String enidentifier;
    public String calltype;

    @Override
    public String toString() {
        // Unset fields print as null, in declaration order.
        return "FlowCompeteGroupRedBagParams [nickname=" + nickname + ", groupid=" + groupid
                + ", signinfo=" + signinfo + ", enidentifier=" + enidentifier + ", calltype="
                + calltype + "]";
    }

}

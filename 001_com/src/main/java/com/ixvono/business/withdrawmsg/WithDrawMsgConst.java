/*
 * Keys for withdraw entries stored in a message's key=value extension field.
 */
package com.ixvono.business.withdrawmsg;

public class WithDrawMsgConst {
    /**
     * 扩展字段中的撤回字段
     */
    public static  String WITH_DRAW_MSG_TIME = "with_draw_msg_time";

    public static  String WITH_DRAW_MSG_TXT = "with_draw_msg_txt";
}

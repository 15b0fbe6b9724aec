/*
 * Shared constants for call messages: the keys of the key=value pairs written into message bodies,
 * numeric call states, reminder codes, call-type strings, and SQL LIKE fragments that pick out
 * call messages by their body prefix. CallBubleMsgUtil writes bodies with these keys and switches
 * on these states and types. Any value changed here must still match bodies already stored, or the
 * parsers and filters will miss them.
 */
package com.ixvono.business.callmsgbuble;

public class CallMsgConst {

    /*****************************
     * 消息字段拼接固定常量
     *******************************/
    public static final String MAKE_CALL_TIME = "make_call_time";//呼叫起始时间
    /**
     * Only IP voice and video bodies include this key, and its value is in milliseconds.
     */
    public static final String CALL_DURARION_STR = "duration";//通话时长
    public static final String CALL_TYPE_STR = "calltype";//呼叫类型
    public static final String CALL_STATE_STR = "callstate";//呼叫状态
    public static final String CALL_BUBLE_DETAIL_SHOW_TXT = "callbublemsgshow";//气泡消息显示内容
    public static final String CALL_BUBLE_CONV_LIST_SHOW_TXT = "convlistshowtxt";//会话列表显示文字
    /**
     * The fill methods write this value as 0 for read messages and 1 for unread ones.
     */
    public static final String CALL_MESSAGE_SHOW_RED_DOT = "call_msg_show_red_dot";//消息气泡是否显示红色标记
    /**
     * Holds the called number for outgoing calls but the caller's number for incoming ones.
     */
    public static final String CALL_NUMBER = "call_number";//呼叫号码（被叫号码）
    public static final int NOTIFY_NO_ANSWER = -2;
    public static final String CALL_BUBBLE_KEY = "call_bubble_key";
    public static final String MULTI_VIDEO_CALL_BUBBLE_KEY = "multi_video_call_bubble_key";

    /*****************************
     * 消息状态标记
     *******************************/
    //音视频气泡消息状态标记
    public static class CallStateType {


        /**
         * =============================================================
         * 被叫方消息状态定义
         * =============================================================
         */

        //被叫方拒接电话
        public static final int CALLED_REFUSE_STATE = 6;

        //被叫方无应答状态
        public static final int CALLED_NO_ANSWER_STATE = 7;

        //被叫方忙碌无应答
        public static final int CALLED_BUSY_STATE = 8;

        //被叫方忙碌时，对方取消通话
        public static final int CALLED_GET_CANCEL_STATE = 9;

        //被叫方正常结束
        public static final int CALLED_GET_NORMAL_HANGUP_STATE = 10;

        // 被叫方普通电话无应答状态
        public static final int CALLED_NORMAL_CALL_NO_ANSWER_STATE = 10006;

        // 被叫方普通电话通话结束
        public static final int CALLED_NORMAL_CALL_NORMAL_HANGUP_STATE = 10007;


        // IP通话相关状态常量定义
        public static final int IP_BASE_STATE = 0;

        /**
         * =============================================================
         * 主叫方消息状态定义
         * =============================================================
         */


        //主叫方拨号，对方拒接，通话结束，显示拒接
        public static final int CALLER_GET_REFUSED_STATE = 1;

        //主叫方正常结束
        public static final int CALLER_GET_NORMAL_HANGUP_STATE = 2;

        //主叫方听视频，对方无应答自动结束，显示无应答
        public static final int CALLER_GET_NO_ANSWERED_STATE = 3;

        //主叫方听视频，对方忙碌中结束，显示忙碌中
        public static final int CALLER_GET_BUSY_STATE = 4;

        //主叫方拨打视频电话，对方无应答，自动取消通话，显示已取消
        public static final int CALLER_CANCEL_STATE = 5;

        // 主叫方拨打普通电话
        public static final int CALLER_NORMAL_CALL_STATE = 10004;

        // 主叫方拨打电话,无应答
        public static final int CALLER_NORMAL_CALL_NO_ANSWER_STATE = 10005;

        // ========================================================================

        // 其他通话相关状态常量定义
        public static final int OTHER_CALL_BASE_STATE = 10000;

        /**
         * Caller-side ANDFETION states 10001 to 10003 are switched on by fillAndfetionCallMsgInfo.
         * Normal-call states 10004 to 10007 are switched on by fillNormalCallMsgInfo, and IP voice
         * and video use 1 to 10.
         */
        public static final int CALLER_ANDFETION_CALL_STATE = 10001;                    // 主叫方拨打和飞信电话
        public static final int CALLER_ANDFETION_CALL_NO_ANSWER_STATE = 10002;            // 主叫方和飞信电话无应答
        public static final int CALLER_ANDFETION_CALL_NORMAL_HANGUP_STATE = 10003;        // 主叫方和飞信电话通话结束

    }

    //未接来电提醒类型
    public static class NoAnswer {
        /**
         * Passed to ConversationUtils.setCallNotify when a missed incoming call is stored; codes 1
         * and 2 come from the IP path and 3 from normal calls.
         */
        public static final int VOICE_CALL_NO_ANSWER = 1;              //普通语音
        public static final int VIDEO_CALL_NO_ANSWER = 2;              //普通视频
        public static final int NORMAL_PHONE_CALL_NO_ANSWER = 3;              //普通电话呼叫
        public static final int ANDFETION_CALL_NO_ANSWER = 4;

    }

    /**
     * Written verbatim as the calltype value and compared with equals; "5" has no fill method in
     * insertCallBubleMsg but is matched by the LIKE filters.
     */
    public static class CallType {
        public static final String VOICE_CALL = "1"; //语音通话
        public static final String VIDEO_CALL = "2";//视频通话
        public static final String NORMAL_PHONE_CALL = "3";//普通电话
        public static final String ANDFETION_CALL = "4";//和飞信电话
        public static final String MULTI_VIDEO_CALL = "5";//群媒
    }

    //适用于sqlite语句中projection的统一常量
    public static class SqlProjectionOfCallMsg {
        /**
         * The NOT fragments start with " AND " so they can be appended to an existing selection,
         * while the positive ones below stand alone. Each relies on bodies starting with
         * callstate, then calltype, then make_call_time, with % absorbing anything in between.
         */
        public static final String WHERE_IS_NOT_MULTI_VIDEO_CALL = " AND body NOT LIKE 'callstate=%&calltype=5%&make_call_time=%'";
        public static final String WHERE_IS_NOT_VOICE_CALL = " AND body NOT LIKE 'callstate=%&calltype=1%&make_call_time=%'";
        public static final String WHERE_IS_NOT_VIDEO_CALL = " AND body NOT LIKE 'callstate=%&calltype=2%&make_call_time=%'";

        public static final String WHERE_IS_MULTI_VIDEO_CALL = "body LIKE 'callstate=%&calltype=5%&make_call_time=%'";
        public static final String WHERE_IS_VOICE_CALL = "body LIKE 'callstate=%&calltype=1%&make_call_time=%'";
        public static final String WHERE_IS_VIDEO_CALL = "body LIKE 'callstate=%&calltype=2%&make_call_time=%'";
    }

}

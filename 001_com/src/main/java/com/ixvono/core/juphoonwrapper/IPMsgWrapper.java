package com.ixvono.core.juphoonwrapper;

import android.os.Bundle;

/**
 * 单聊模块（点对点的聊天，S，F）
 */
public interface IPMsgWrapper {

    /**
     * 发送P-消息（多媒体信息消息发送，可用于发协议消息）
     * @param cookie
     * @param to
     * @param content
     * @return
     */
    int rcsImPMsgSend(Object cookie, String to, String content);

    /**
     * 发送P-B-消息（应答消息）
     * @param cookie
     * @param to
     * @param conversationID
     * @return
     */
    int rcsImPMsgSendB(Object cookie, String to, String conversationID);

    /**
     * 发送P-C-消息（增加/取消免打扰消息）
     * @param cookie
     * @param to
     * @param confID
     * @return
     */
    int rcsImPMsgSendC(Object cookie, String to, String confID);

    /**
     * 发送P-CU-消息（撤回消息）
     * @param cookie
     * @param to
     * @param conversationID
     * @return
     */
    int rcsImPMsgSendCU(Object cookie, String to, String conversationID);

    /**
     * 发送P-CashR-消息（拒收/开通不良营销拦截通道消息）
     * @param cookie
     * @param to
     * @param chatGroupID
     * @return
     */
    int rcsImPMsgSendCashR(Object cookie, String to, String chatGroupID);

    /**
     * 发送P-D-消息（Message Delivered Notification消息）
     * @param cookie
     * @param to
     * @param chatGroupID
     * @return
     */
    int rcsImPMsgSendD(Object cookie, String to, String chatGroupID);

    /**
     * 发送P-DU-消息（撤销消息）
     * @param cookie
     * @param to
     * @param conversationID
     * @return
     */
    int rcsImPMsgSendDU(Object cookie, String to, String conversationID);

    /**
     * 发送面对面交换名片A->B消息
     * @param cookie
     * @param to
     * @param blackbordConversationID
     * @return
     */
    int rcsImPMsgSendExvcard(Object cookie, String to, String blackbordConversationID);

    /**
     * 文件传输类消息发送（发送F消息）
     * @param cookie
     * @param to (not uri)
     * @param file_type (PIC/PICT, VOICE, VIDEO/VCON, VCARD, CALCEL)
     * @param fileName
     * @param max_size
     * @param thumbnail
     * @param conversationID
     * @return
     */
    int rcsImPMsgSendF(Object cookie, String to, int file_type, String fileName, int max_size, String thumbnail, Boolean conversationID);

    /**
     * 发送P-G-消息（Imdn 通用已读回执和投递回执）
     * @param cookie
     * @param to
     * @param confID
     * @return
     */
    int rcsImPMsgSendG(Object cookie, String to, String confID);

    /**
     * 发送P-N-消息（Imdn 通用已读回执和投递回执）
     * @param cookie
     * @param to
     * @param confID
     * @return
     */
    int rcsImPMsgSendN(Object cookie, String to, String confID);

    /**
     * 发送P-OA-消息（公众号/机器人模块）
     * @param cookie
     * @param to
     * @param confID
     * @return
     */
    int rcsImPMsgSendOA(Object cookie, String to, String confID);

    /**
     * 发送P-P-消息（混合发送CASHMS 消息和FLRT 消息）
     * @param cookie
     * @param to
     * @param chatGroupID
     * @return
     */
    int rcsImPMsgSendP(Object cookie, String to, String chatGroupID);

    /**
     * 发送P-R-消息（Group Reply used to chat）
     * @param cookie
     * @param to
     * @param chatGroupID
     * @return
     */
    int rcsImPMsgSendR(Object cookie, String to, String chatGroupID);

    /**
     * 发送P-S-消息（Forward Imdn for single chat）
     * @param cookie
     * @param to
     * @param imdnType
     * @param Dispos
     * @param conversationID
     * @param msgDate
     * @param imdnCount
     * @return
     */
    int rcsImPMsgSendS(Object cookie, String to, int imdnType, String Dispos, String conversationID, long msgDate, int imdnCount);


    /**
     * 发送P-U-消息（转发消息处理）
     * @param cookie
     * @param to
     * @param chatGroupID
     * @return
     */
    int rcsImPMsgSendU(Object cookie, String to, String chatGroupID);

    /**
     * 发送P-UN-消息（多个资费查询结果合并转发）
     * @param cookie
     * @param to
     * @param chatGroupID
     * @param flag 0x00、0x02和0x03的逻辑运算(|)结果，0x00 请求查询资费，0x02 自动查询资费，0x03 资费查询结果返回
     * @return
     */
    int rcsImPMsgSendUN(Object cookie, String to, String chatGroupID, int flag);

    /**
     * 发送P-UOA-消息（公众号/机器人模块）
     * @param cookie
     * @param to
     * @param chatGroupID
     * @return
     */
    int rcsImPMsgSendUOA(Object cookie, String to, String chatGroupID);

    /**
     * 发送P-V-消息（名片卡片传输消息处理）
     * @param cookie
     * @param to
     * @param chatGroupID
     * @return
     */
    int rcsImPMsgSendV(Object cookie, String to, String chatGroupID);


    /**
     * 发送P-VU-消息（识屏事件）
     * @param cookie
     * @param to
     * @param chatGroupID
     * @return
     */
    int rcsImPMsgSendVU(Object cookie, String to, String chatGroupID);

    /**
     * 发送P-X-消息（全局多用户成员请求）
     * @param cookie
     * @param to
     * @param chatGroupID
     * @return
     */
    int rcsImPMsgSendX(Object cookie, String to, String chatGroupID);

    /**
     * 发送P-Withdraw 消息，发送后表示撤销成功，不支持撤回。
     * @param cookie
     * @param to
     * @param msgID 撤回对方的消息id，非自己发送消息的id
     * @return
     */
    int rcsImPMsgSendWithdraw(Object cookie, String to, String msgID);

    /**
     * Every rcsImPMsgGet and rcsImPMsgHas call here takes the pmsg handle delivered with an
     * incoming page-message event, and only reads from that message.
     */
    boolean rcsImPMsgHasPubInd(int pmsg);

    String rcsImPMsgGetContId(int pmsg);

    String rcsImPMsgGetContent(int pmsg);

    int rcsImPMsgGetContentLen(int pmsg);

    int rcsImPMsgGetContentType(int pmsg);

    String rcsImPMsgGetConvId(int pmsg);

    Object rcsImPMsgGetCookie(int pmsg);

    String rcsImPMsgGetFontInfo(int pmsg);

    String rcsImPMsgGetImdnMsgId(int pmsg);

    int rcsImPMsgGetImdnType(int pmsg);

    /**
     * Copies the participant details into Bundle b and returns a status code, so the caller has to
     * create the Bundle before calling.
     */
    int rcsImPMsgGetPartp(int pmsg, Bundle b);

    int rcsImPMsgGetPartpType(int pmsg);

    /**
     * Get the send time of Peer.
     * @param pmsg
     * @return second of time
     */
    long rcsImPMsgGetDateTime(int pmsg);

    /**
     * Each Has method reports one indicator flag carried by the message; several of them can be
     * true on the same message.
     */
    boolean rcsImPMsgHasBurnInd(int pmsg);

    boolean rcsImPMsgHasDirectInd(int pmsg);

    boolean rcsImPMsgHasSpamInd(int pmsg);

    boolean rcsImPMsgHasSilenceInd(int pmsg);

    /**
     * allow user to cancel or express-offline (push) the chat message
     * @param pmsg
     * @return
     */
    boolean rcsImPMsgHasOffInd(int pmsg);

    boolean rcsImPMsgHasCallComposerInd(int pmsg);

    boolean rcsImPMsgHasGrpMInd(int pmsg);

    boolean rcsImPMsgHasCcInd(int pmsg);

    /**
     * The result is a short status code, not a boolean, so callers compare it against the SDK's
     * revoke result values.
     */
    short rcsImPMsgGetRevokeResult(int pmsg);

    /**
     * Get the message Peer id which client revoke / withdraw
     * @param pmsg
     * @return
     */
    String rcsImPMsgGetRevokeMsgId(int pmsg);

    String rcsImPMsgGetRevokeFromAddr(int pmsg);

    String rcsImPMsgGetRevokeToAddr(int pmsg);

    /**
     * registered or not
     */
    int rcsCliNetUnavailable();

}

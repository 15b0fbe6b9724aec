/*
 * Declares the calls the SDK layer makes back into its host. These cover the outcomes of
 * one-to-one, group and XML template sends, incoming messages, MQTT connection and PC online
 * changes, a kicked login, history query results, and the start, end and batches of
 * offline-message loading.
 */
package com.chinamobile.newmessage.sdklayer;

import java.util.ArrayList;

public interface NewMsgCallBackInterface 
{

    boolean isSelfSend(String msg_id);

    void deleteSendMsgId(String msgID);

    void sendReqSuccessUpdate(int sendResult, String msgID, String data, String messageDirection, String fileNotifyJson);

    void onLoginKicked();

    void onSingleChatSendOk(ReceiveMsgPageInfo.MessageBean messageBean);

    void onSingleChatSendFailed(String msgID, String sender, int errCode);

    void onSendXmlTemplateSuccess(int SendResult, String msgID, String appID, String msgType, String fileNotifyJson);

    void onSendXmlTemplateFaled(int SendResult, String msgID, String errReason, int errCode, String appID, String msgType);

    void onGroupChatSendOk(ReceiveMsgPageInfo.MessageBean messageBean);

    void onGroupChatSendFailed(String imdnID, String msgID, int errCode);

    void onMqttConnectStateChanged(boolean connected);

    /**
     * Returns a plain Object, so the interface puts no type on what an implementer hands back.
     */
    Object onRecvMsg(ReceiveMsgPageInfo.MessageBean messageBean);

    /**PC端在线状态变化*/
    void onPcStateChange(boolean online);

    //查询历史消息结果的通知
    void notifyGetHistoryMsgResult(boolean success, HistoryMsgBody historyMsgBody, HistoryMsgManager.HistoryMsgExtraInfo historyMsgExtraInfo);

    //获取离线消息开始/结束
    void onGetOfflineMsgStart();
    void onGetOfflineMsgEnd(boolean isFinish);
    /**
     * Elements are typed as Object, so an implementer has to cast each entry to whatever type the
     * caller put in.
     */
    void insertOfflineMsg(ArrayList<Object> offlineMsgList);
}

/*
 * Turns a history-request message into a HistoryMsgBody and passes it to HistoryMsgManager, always
 * starting at page 0 with a page size of 30.
 */
package com.chinamobile.newmessage.sendMessage.action;

import com.chinamobile.newmessage.sdklayer.HistoryMsgBody;
import com.chinamobile.newmessage.sdklayer.HistoryMsgManager;
import com.ixvono.business.aidl.SendServiceMsg;

public class GetHistoryMsgAction implements BaseAction{

    @Override
    public void consumeAction(SendServiceMsg action) {

        String conversation_id = action.bundle.getString("history_msg_conversation_id");
        String messageIdfrom = action.bundle.getString("history_msg_messageid_from");
        String messageIdto = action.bundle.getString("history_msg_messageid_to");
        // Missing keys fall back to Bundle defaults: 0 for the time and the type, false for the
        // first-page flag, and null for the three strings.
        long firstTime = action.bundle.getLong("history_msg_message_first_time");
        int messageType = action.bundle.getInt("history_msg_message_type");
        boolean justPullFirstPage = action.bundle.getBoolean("history_msg_just_pull_first");


        HistoryMsgBody historyMsgBody = new HistoryMsgBody();
        historyMsgBody.page = 0;
        historyMsgBody.size = 30;
        historyMsgBody.conversation_id = conversation_id;
        historyMsgBody.from = messageIdfrom;
        historyMsgBody.to = messageIdto;
        historyMsgBody.justPullFirstPage = justPullFirstPage;
        // The int type is sent as text, so 3 becomes "3", and a missing type becomes "0".
        historyMsgBody.message_type = messageType+"";
        historyMsgBody.firstTime = firstTime;


        HistoryMsgManager.getInstance().doGetHistoryReq(historyMsgBody);

    }
}

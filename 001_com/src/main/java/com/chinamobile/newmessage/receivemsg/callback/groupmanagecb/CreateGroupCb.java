/*
 * Turns the outcome of a group-creation request into app-side effects. On success it settles the
 * pending group action, triggers a bonus-point task, stores a new conversation row and broadcasts
 * the new group to the app. On failure it broadcasts only the chat id, user id and reason. The
 * callback entry point consumeCallback just logs and returns null, so all of the work is in
 * handleGroupCreateResult.
 */
package com.chinamobile.newmessage.receivemsg.callback.groupmanagecb;

import android.content.Context;
import android.os.Bundle;

import com.chinamobile.app.utils.TimeUtil;
import com.chinamobile.newmessage.groupmanage.GroupInfoAction;
import com.chinamobile.newmessage.receivemsg.callback.BaseCallback;
import com.chinamobile.newmessage.sdklayer.ReceiveMsgPageInfo;
import com.zenrimex.rcs.jrsdk.JRGroupItem;
import com.ixvono.business.logic.BusinessGlobalLogic;
import com.ixvono.business.model.Conversation;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.ConversationUtils;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulebonuspoint.BonusPointsProxy;

public class CreateGroupCb implements BaseCallback {

    private static final String TAG = "mqttsdk-CreateGroupCb";

    /**
     * Service context captured once at construction; only the conversation insert uses it.
     */
    private Context mContext;

    public CreateGroupCb() {
        mContext = RcsService.getService();
    }

    @Override
    public Object consumeCallback(ReceiveMsgPageInfo.MessageBean messageBean) {
        LogF.d(TAG, "consumeCallback");
        return null;
    }

    /**
     * Both branches dereference jrgroupItem, so it must not be null even on failure. The two
     * outcomes differ in action code (83 versus 84) and in which bundle keys are sent.
     */
    private void handleGroupCreateResult(boolean success, int reason, JRGroupItem jrgroupItem) {
        if (success) {
            GroupInfoAction.getInstance().consumeAction(jrgroupItem.sessIdentity, true);

            // The task count is the number of members in the created group, so a group of five
            // members passes 5.
            BonusPointsProxy.instance.getServiceInterface().triggerTask("task_id_create_group", jrgroupItem.members.size());

            Conversation conversation = new Conversation(jrgroupItem.groupChatId);
            conversation.setDate(TimeUtil.currentTimeMillis(-1L));
            conversation.setBoxType(8);
            conversation.setType(2);
            conversation.setPerson(jrgroupItem.subject);
            ConversationUtils.insert(mContext, conversation);

            Bundle bundle = new Bundle();
            bundle.putInt("action",
                    83);
            bundle.putString("GROUP_CHAT_ID",
                    jrgroupItem.groupChatId);
            bundle.putString("GROPU_CHAT_SUBJECT",
                    jrgroupItem.subject);
            bundle.putInt("USER_ID", (int) jrgroupItem.cookie);
            BusinessGlobalLogic.getInstantce().sendMsgToApp(bundle);
            LogF.i(TAG, "handleGroupCreateResult: succeed");
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("action",
                    84);
            bundle.putString("GROUP_CHAT_ID",
                    jrgroupItem.groupChatId);
            bundle.putInt("USER_ID", (int) jrgroupItem.cookie);
            bundle.putInt("reason", reason);
            BusinessGlobalLogic.getInstantce().sendMsgToApp(bundle);

            LogF.i(TAG, "handleGroupCreateResult: failed reason: " + reason);
        }
    }

}

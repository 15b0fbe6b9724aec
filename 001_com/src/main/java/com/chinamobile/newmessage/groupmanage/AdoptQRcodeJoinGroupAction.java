/*
 * Joins a group through a QR code. It reads the group id, URI, subject, type, member name, uuid
 * and inviter from the action bundle and asks GroupManagerNetControl to apply for membership. On
 * success, createGroup first stores the group locally: it writes the group record, a system
 * message and a conversation, then hands the URI to GroupInfoAction. After that, action 327 is
 * sent to the app through ActionManager. On failure, action 338 is sent with the server's error
 * code.
 */
package com.chinamobile.newmessage.groupmanage;

import android.content.Context;
import android.os.Bundle;

import com.chinamobile.newmessage.sendMessage.action.ActionManager;
import com.chinamobile.newmessage.sendMessage.action.BaseAction;
import com.cmic.module_base.R;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.model.Conversation;
import com.ixvono.business.model.GroupInfo;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.ConversationUtils;
import com.ixvono.business.util.GroupChatSysMsgUtils;
import com.ixvono.business.util.GroupInfoUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;
import com.ixvono.core.util.TimeUtil;

/**
 * 通过二维码id、uri、uuid、邀请人 加群
 */

public class AdoptQRcodeJoinGroupAction implements BaseAction {
    private String TAG = "AdoptQRcodeJoinGroupAction";
    private Context mContext = RcsService.getService();

    @Override
    public void consumeAction(final SendServiceMsg actionMsg) {
        String groupId = actionMsg.bundle.getString("GROUP_CHAT_ID");
        final String groupUri = actionMsg.bundle.getString("GROUP_CHAT_URI");
        final String groupName = actionMsg.bundle.getString("GROPU_CHAT_SUBJECT");
        final int groupType = actionMsg.bundle.getInt("GROUP_TYPE");
        String myName = actionMsg.bundle.getString("MEMBERS_NAME");
        String uuId = actionMsg.bundle.getString("uuid");
       // The inviter arrives under the "RESULT" key and is passed to the request as the referrer.
       String referBy = actionMsg.bundle.getString("RESULT");

        LogF.i(TAG, "groupId:" + groupId + " groupName:" + groupName + " groupType:" + groupType + " ");

        // The request identifies the group by URI, not by id. The callbacks run later and use only
        // the values captured from these locals.
        GroupManagerNetControl.getInstance().adoptQRcodeApplyJoinGroup(groupUri, uuId, referBy,  myName,new GroupManagerNetControl.RequestCallback<String>() {
            @Override
            public void onSuccess(String data, String dataEtag) {
                // The local group, system message and conversation rows are written before action
                // 327 is sent.
                createGroup(groupId, groupUri, groupName, groupType);
                Bundle bundle = new Bundle();
                bundle.putInt("action", 327);
                // In this reply, GROUP_CHAT_ID holds the group URI, not the group id read from the
                // bundle.
                bundle.putString("GROUP_CHAT_ID", groupUri);
                ActionManager.getInstance().sendMsgToApp(bundle);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {

                Bundle bundle = new Bundle();
                bundle.putInt("action", 338);
                bundle.putString("GROUP_CHAT_ID", groupUri);
                // The server's error code is passed through unchanged under Result_Code.
                bundle.putInt("Result_Code", errorCode);
                ActionManager.getInstance().sendMsgToApp(bundle);
            }
        });

    }

    /**
     * Takes whatever GroupInfo getGroupInfoByID returns for the id and overwrites its address,
     * name, URI, date, status 2, type and join way 3, then inserts it. It next adds a type 160
     * system message naming the local user ("you") and a group conversation with box type 8 and
     * type 2. Last, it passes the URI with true to GroupInfoAction, once the local rows already
     * exist.
     */
    private void createGroup(String groupID, String groupUri, String groupName, int groupType) {
        GroupInfo newGroup = GroupInfoUtils.getInstance().getGroupInfoByID(groupID);
        newGroup.setAddress(groupID);
        newGroup.setPerson(groupName);
        newGroup.setIdentify(groupUri);
        newGroup.setDate(TimeUtil.currentTimeMillis(-1L));
        newGroup.setStatus(2); // 群状态
        newGroup.setType(groupType);
        newGroup.setJointheway(3);
        GroupInfoUtils.getInstance().insertGroup(newGroup);
        // 插入系统消息
        GroupChatSysMsgUtils.getInstance().insertGroupChatSysMsg(groupID, "", "", 160,
                0L, mContext.getResources().getString(R.string.you), "");
        Conversation newConv = new Conversation(groupID);
        newConv.setDate(TimeManager.currentTimeMillis());
        newConv.setPerson(groupName);
        newConv.setBoxType(8);
        newConv.setType(2);
        // 更新会话列表
        ConversationUtils.insert(mContext, newConv);
        GroupInfoAction.getInstance().consumeAction(groupUri, true);
    }

}

/*
 * Invites members to an existing group. The semicolon-separated participant list is normalised to
 * dialable numbers with country code. The invitation is then sent using the stored group
 * identifier. On success an optional system message is recorded and the app receives action 124.
 * On failure the app receives action 125 with a state code.
 */
package com.chinamobile.newmessage.groupmanage;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.newmessage.sendMessage.action.ActionManager;
import com.chinamobile.newmessage.sendMessage.action.BaseAction;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.model.GroupInfo;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.GroupChatSysMsgUtils;
import com.ixvono.business.util.GroupInfoUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.RcsURLEncoder;
import com.ixvono.core.util.TimeManager;

import java.util.ArrayList;
import java.util.UUID;

public class InviteMemberAction implements BaseAction {

    private final static String TAG = "InviteMemberAction";
    private Context mContext;

    public InviteMemberAction() {
        mContext = RcsService.getService();
    }

    @Override
    public void consumeAction(SendServiceMsg msg) {
        rcsInvitedMembersS(msg);
    }


    public void rcsInvitedMembersS(SendServiceMsg msg) {
        // These are made final so the callbacks below can read them.
        final String groupChatId = msg.bundle.getString("GROUP_CHAT_ID");
        String pcPartpList = msg.bundle.getString("PARTICIPANT_URI");
        final String sysMsgBody = msg.bundle.getString("group_sysmsg_body");

        ArrayList<String> al = new ArrayList<String>();
        // PARTICIPANT_URI must be non-null. For example, "a;b" gives two entries, and an empty
        // string gives one empty entry.
        String[] arrs = pcPartpList.split(";");
        for (int i = 0; i < arrs.length; i++) {
            arrs[i] = NumberUtils.getDialablePhoneWithCountryCode(arrs[i]);
            al.add(arrs[i]);
        }

        LogF.i(TAG, "rcsInvitedMembersS groupChatId:" + groupChatId + " size:" + al.size());

        GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(groupChatId);
        String pcSubject = groupInfo.getPerson();
        try {
            LogF.i(TAG, " rcsInvitedMembersS pcSubject = " + pcSubject);
            pcSubject = RcsURLEncoder.encode(pcSubject, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, " rcsInvitedMembersS pcSubject = " + pcSubject + " exception:" + e.getLocalizedMessage());
        }
        // The group must exist locally, since its identifier is read here without a check.
        GroupManagerNetControl.getInstance().inviteMember(groupInfo.getIdentify(), al, new GroupManagerNetControl.RequestCallback() {

            @Override
            public void onSuccess(Object o, String etag) {

                // A system message is written only when a body was supplied. It gets a fresh
                // random uuid, type 112 and the current time, and the uuid is then recorded
                // against the group.
                if (!TextUtils.isEmpty(sysMsgBody)) {
                    final String uuid = UUID.randomUUID().toString();
                    long date = TimeManager.currentTimeMillis();
                    GroupChatSysMsgUtils.getInstance().insertGroupChatSysMsg(groupChatId, "", uuid, 112, date, sysMsgBody, "");
                    GroupInfoUtils.getInstance().setGroupIdUUID(groupChatId, uuid);
                    LogF.i(TAG, "onSuccess 群邀请成功 date:" + date +" uuid:" + uuid + " groupChatId:" + groupChatId);
                }

                // 同步消息事件通知UI
                Bundle bundleApp = new Bundle();
                bundleApp.putInt("action", 124);
                bundleApp.putString("GROUP_CHAT_ID", groupChatId);
                ActionManager.getInstance().sendMsgToApp(bundleApp);
            }

            @Override
            public void onFailure(int code, String errorMsg) {

                // 同步消息事件通知UI
                Bundle bundleApp = new Bundle();
                bundleApp.putInt("action", 125);
                bundleApp.putString("GROUP_CHAT_ID", groupChatId);
                // Only 486 is translated, to the member-limit code 10006; every other code reaches
                // the app unchanged.
                if (code == 486) {
                    code = RcsGroupConstants.ResultCode.RESULT_CODE_GROUP_MEMBER_NUNBER_OVER_LIMIT;
                }
                bundleApp.putInt("STATE_CODE", code);
                ActionManager.getInstance().sendMsgToApp(bundleApp);

            }
        });
    }
}

/*
 * Accepts a pending group invitation. The group chat id and inviter come from the message bundle,
 * and the stored group supplies the identifier used in the network request. On success the stored
 * group is marked joined, its details are requested and the app receives action 129 with the id
 * and subject. On failure, selected server codes are mapped to app result codes and sent with
 * action 68.
 */
package com.chinamobile.newmessage.groupmanage;

import android.content.Context;
import android.os.Bundle;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.newmessage.sendMessage.action.BaseAction;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.logic.BusinessGlobalLogic;
import com.ixvono.business.model.GroupInfo;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.GroupChatUtils;
import com.ixvono.business.util.GroupInfoUtils;
import com.ixvono.business.util.GroupInviteUtils;
import com.ixvono.business.util.SysMsgUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.RcsURLEncoder;
import com.fendarel.module.proxys.modulemain.MainProxy;

public class HandleGroupInviteAction implements BaseAction {

    private final static String TAG = "HandleGroupInviteAction";
    private Context mContext;

    public HandleGroupInviteAction(){
        mContext = RcsService.getService();
    }

    @Override
    public void consumeAction(SendServiceMsg msg) {
        rcsAcceptGroupInviteS(msg);
    }

    public void rcsAcceptGroupInviteS(SendServiceMsg msg) {

        NumberUtils.getDialablePhoneWithCountryCode(MainProxy.instance.getServiceInterface().getLoginUserName());
        String groupChatId = msg.bundle.getString("GROUP_CHAT_ID");
        String pcInviter = msg.bundle.getString("PARTICIPANT_URI");

        // The group must already exist locally, because its identifier is read immediately.
        GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(groupChatId);
        LogF.i(TAG , "rcsAcceptGroupInviteS groupChatId : " + groupChatId +" identity:"+groupInfo.getIdentify());

        String pcSubject = groupInfo.getPerson();
        String identify = groupInfo.getIdentify();
        try {
            LogF.i(TAG, " rcsAcceptGroupInviteS pcSubject = " + pcSubject +" identify:"+identify);
            pcSubject = RcsURLEncoder.encode(pcSubject, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, " rcsAcceptGroupInviteS pcSubject = " + pcSubject+" exception:"+e.getLocalizedMessage());
        }
        // The server request uses the stored identify value, not the local group chat id.
        GroupManagerNetControl.getInstance().handleGroupInvite(identify, pcInviter, true, new GroupManagerNetControl.RequestCallback() {

            @Override
            public void onSuccess(Object o, String etag) {
                //更新群会话状态
                GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(groupChatId);
                // The record is reloaded inside the callback, so the update starts from the
                // current stored state rather than the copy read before the request. It is then
                // marked started (status 2) with join way 1.
                groupInfo.setStatus(2);
                groupInfo.setAddress(groupChatId);
                groupInfo.setJointheway(1);
                GroupChatUtils.update(mContext,groupInfo);

                GroupInfoAction.getInstance().consumeAction(groupInfo.getIdentify(), true);

                // 同步消息事件通知UI
                Bundle bundleApp = new Bundle();
                bundleApp.putInt("action", 129);
                bundleApp.putString("GROUP_CHAT_ID", groupChatId);
                bundleApp.putString("GROPU_CHAT_SUBJECT", groupInfo.getPerson());

                BusinessGlobalLogic.getInstantce().sendMsgToApp(bundleApp);

                LogF.i(TAG,  "rcsAcceptGroupInviteS: succeed");
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                // 同步消息事件通知UI
                Bundle bundleApp = new Bundle();
                bundleApp.putInt("action", 68);
                bundleApp.putString("GROUP_CHAT_ID", groupChatId);

                // Code mapping: 403 becomes 10003 only when the message is exactly "Can not join
                // more group", 486 becomes 10006, and 410 becomes 10007. Any other code, such as
                // 403 with a different message, is passed on unchanged.
                if (code == RcsGroupConstants.ResultCode.RESULT_CODE_403) {
                    if ("Can not join more group".equals(errorMsg)) {
                        code = RcsGroupConstants.ResultCode.RESULT_CODE_GROUP_UNMBER_OVER_LIMIT;
                    }
                } else if (code == RcsGroupConstants.ResultCode.RESULT_CODE_486) {
                    code = RcsGroupConstants.ResultCode.RESULT_CODE_GROUP_MEMBER_NUNBER_OVER_LIMIT;
                } else if (code == RcsGroupConstants.ResultCode.RESULT_CODE_410) {
                    code = RcsGroupConstants.ResultCode.RESULT_CODE_GROUP_DISSOLUTION_OVER_LIMIT;
                    // For a dissolved group both the system message and the invitation records are
                    // updated with the same values.
                    SysMsgUtils.updateGroupInvitation(mContext, groupChatId, 0xFF, 1);
                    GroupInviteUtils.updateGroupInvitation(mContext, groupChatId, 0xFF, 1);
                }
                bundleApp.putInt("reason", code);
                BusinessGlobalLogic.getInstantce().sendMsgToApp(bundleApp);

                LogF.i(TAG,  "rcsAcceptGroupInviteS: onFailure code:" + code + " errorMsg:" + errorMsg);
            }
        });
    }
}

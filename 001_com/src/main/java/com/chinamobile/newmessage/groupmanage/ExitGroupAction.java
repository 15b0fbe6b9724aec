/*
 * Leaves a group by asking the server to remove the logged-in user from it. The group is looked up
 * by id to get its subject for logging and its URI. The login user name is normalised to a
 * dialable number with country code, and removeMembers is called with that one-entry list. Success
 * is only logged; on failure, action 76 with the group id is sent to the app through
 * ActionManager.
 */
package com.chinamobile.newmessage.groupmanage;

import android.content.Context;
import android.os.Bundle;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.newmessage.sendMessage.action.ActionManager;
import com.chinamobile.newmessage.sendMessage.action.BaseAction;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.model.GroupInfo;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.GroupInfoUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.RcsURLEncoder;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.ArrayList;

/**
 * exit 退群
 */

public class ExitGroupAction implements BaseAction {

    private static final String TAG = "ExitGroupAction";
    private Context mContext = RcsService.getService();

    @Override
    public void consumeAction(final SendServiceMsg actionMsg) {
        rcsExitGroupS(actionMsg);
    }

    public void rcsExitGroupS(final SendServiceMsg actionMsg) {
        final String groupChatId = actionMsg.bundle.getString("GROUP_CHAT_ID");
        LogF.i(TAG, "rcsImSessLeave groupChatId : " + groupChatId);
        GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(groupChatId);
        String pcSubject = groupInfo.getPerson();
        try {
            LogF.i(TAG, " rcsImSessLeave pcSubject = " + pcSubject);
            // The encoded subject is not kept. Any exception from encoding is only logged, and the
            // removal request still goes ahead.
            RcsURLEncoder.encode(pcSubject, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, " rcsImSessLeave pcSubject = " + pcSubject + " exception:" + e.getLocalizedMessage());
        }
        // The list holds only the local user, so removing this one member is how the user leaves
        // the group.
        ArrayList<String> members = new ArrayList<>();
        String mLoginUserName = MainProxy.instance.getServiceInterface().getLoginUserName();
        // The login name is normalised with the same getDialablePhoneWithCountryCode call that
        // CreateGroupAction applies to member numbers.
        mLoginUserName = NumberUtils.getDialablePhoneWithCountryCode(mLoginUserName);
        members.add(mLoginUserName);
        GroupManagerNetControl.getInstance().removeMembers(groupInfo.getIdentify(), members, new GroupManagerNetControl.RequestCallback() {
            @Override
            public void onSuccess(Object o, String s) {
                // Nothing is sent to the app on success; only the failure path replies.
                LogF.i(TAG, "rcsExitGroupS groupChatId:" + groupChatId);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {

                Bundle bundleApp = new Bundle();
                bundleApp.putInt("action", 76);
                bundleApp.putString("GROUP_CHAT_ID", groupChatId);
                ActionManager.getInstance().sendMsgToApp(bundleApp);
            }
        });

    }


}

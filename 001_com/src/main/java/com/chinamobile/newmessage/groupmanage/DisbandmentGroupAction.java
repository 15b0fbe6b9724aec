/*
 * Dissolves a group. It looks up the stored group by id, asks GroupManagerNetControl to disband it
 * by its URI, and reports to the app through ActionManager: action 80 on success or 81 on failure,
 * both carrying the group id. consumeAction only delegates to rcsDisbandmentGroupS, which is
 * public and can also be called directly.
 */
package com.chinamobile.newmessage.groupmanage;

import android.content.Context;
import android.os.Bundle;

import com.chinamobile.newmessage.sendMessage.action.ActionManager;
import com.chinamobile.newmessage.sendMessage.action.BaseAction;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.model.GroupInfo;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.GroupInfoUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.RcsURLEncoder;

/**
 * 解散群
 */
public class DisbandmentGroupAction implements BaseAction {

    /**
     * The tag is "ExitGroupAction", so this class logs under the same tag as the exit action.
     */
    private static final String TAG = "ExitGroupAction";
    private Context mContext = RcsService.getService();

    @Override
    public void consumeAction(final SendServiceMsg actionMsg) {
        rcsDisbandmentGroupS(actionMsg);
    }

    public void rcsDisbandmentGroupS(final SendServiceMsg actionMsg) {
        final String groupChatId = actionMsg.bundle.getString("GROUP_CHAT_ID");
        LogF.i(TAG, "rcsImSessDissolve: groupChatId : " + groupChatId);
        // The stored record supplies both the subject that is logged and the URI used by the
        // request.
        GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(groupChatId);
        String pcSubject = groupInfo.getPerson();
        try {
            LogF.i(TAG, " rcsImSessDissolve pcSubject = " + pcSubject);
            // The encoded subject is not kept. Any exception from encoding is only logged, and the
            // disband request still goes ahead.
            RcsURLEncoder.encode(pcSubject, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, " rcsImSessDissolve pcSubject = " + pcSubject + " exception:" + e.getLocalizedMessage());
        }
        GroupManagerNetControl.getInstance().disbandmentGroup(groupInfo.getIdentify(), new GroupManagerNetControl.RequestCallback() {
            @Override
            public void onSuccess(Object o, String s) {
                LogF.i(TAG, "解散群ok");
                Bundle bundle = new Bundle();
                bundle.putInt("action", 80);
                bundle.putString("GROUP_CHAT_ID", groupChatId);

                ActionManager.getInstance().sendMsgToApp(bundle);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                LogF.i(TAG, "解散群失败");
                Bundle bundleApp = new Bundle();
                bundleApp.putInt("action", 81);
                bundleApp.putString("GROUP_CHAT_ID", groupChatId);
                // Unlike the other group actions, the failure reply carries no error code, only
                // the action and the group id.
                ActionManager.getInstance().sendMsgToApp(bundleApp);
            }
        });
    }


}

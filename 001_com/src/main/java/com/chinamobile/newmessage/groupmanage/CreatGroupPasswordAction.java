/*
 * Requests a group password (command text) for a stored group and reports it to the app. The group
 * id from the bundle is looked up locally to get the group URI, which GroupManagerNetControl sends
 * to the server. The reply goes through ActionManager: action 340 with the command text in RESULT,
 * or action 341 with a Result_Code.
 */
package com.chinamobile.newmessage.groupmanage;

import android.os.Bundle;

import com.chinamobile.newmessage.groupmanage.entity.GroupPassWordResBean;
import com.chinamobile.newmessage.sendMessage.action.ActionManager;
import com.chinamobile.newmessage.sendMessage.action.BaseAction;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.model.GroupInfo;
import com.ixvono.business.util.GroupInfoUtils;
import com.ixvono.common.utils.LogF;

/**
 * 生成群口令
 */

public class CreatGroupPasswordAction implements BaseAction {
    private static final String TAG = "CreatGroupPasswordAction";

    @Override
    public void consumeAction(final SendServiceMsg actionMsg) {
        final String groupChatId = actionMsg.bundle.getString("GROUP_CHAT_ID");

        LogF.i(TAG, "rcsImSessLeave groupChatId : " + groupChatId);

        GroupInfo groupInfoByID = GroupInfoUtils.getInstance().getGroupInfoByID(groupChatId);

        // The network call needs the group URI, which comes from the local record for this id, not
        // from the bundle.
        String groupUri = groupInfoByID.getIdentify();
        GroupManagerNetControl.getInstance().creatGroupPasswordAction(groupUri, new GroupManagerNetControl.RequestCallback<GroupPassWordResBean>() {
            @Override
            public void onSuccess(GroupPassWordResBean groupPassWord, String dataEtag) {
                Bundle bundleApp = new Bundle();
                bundleApp.putString("GROUP_CHAT_ID", groupChatId);
                // A null response body on the success path is reported like a failure: action 341
                // with Result_Code -1. The error callback below uses the same action but passes
                // the server's code.
                if (groupPassWord != null) {
                    bundleApp.putInt("action", 340);
                    bundleApp.putString("RESULT", groupPassWord.getCommandText());
                } else {
                    bundleApp.putInt("action", 341);
                    bundleApp.putInt("Result_Code", -1);
                }

                ActionManager.getInstance().sendMsgToApp(bundleApp);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Bundle bundleApp = new Bundle();
                bundleApp.putInt("action", 341);
                bundleApp.putString("GROUP_CHAT_ID", groupChatId);
                bundleApp.putInt("Result_Code", errorCode);
                ActionManager.getInstance().sendMsgToApp(bundleApp);
            }
        });
    }
}

/*
 * Sets the user's own display name inside one group. The new name and the group chat ID are read
 * from the message bundle, and the stored GroupInfo supplies the identify value.
 * GroupManagerNetControl.setGroupNikeName then sends that identify value and the name. The
 * callback answers the app through ActionManager with action 145 on success or 88 on failure, both
 * tagged with the group chat ID so the app can tell which group the reply belongs to.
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

public class SetGroupNickNameAction implements BaseAction {
    private static final String TAG = "SetGroupNickNameAction";
    private Context mContext;
    public SetGroupNickNameAction(){
        mContext = RcsService.getService();
    }

    @Override
    public void consumeAction(SendServiceMsg msg) {
        rcsModifyPersonalGroupNickNameS(msg);
    }

    public void rcsModifyPersonalGroupNickNameS(SendServiceMsg msg){
        final String pcDispName = msg.bundle.getString("GROUP_CHAT_DISPLAY_NAME");
        final String groupId = msg.bundle.getString("GROUP_CHAT_ID");

        GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(groupId);

        // Because getIdentify() is read here for the log, the group must already resolve to a
        // stored GroupInfo before the request is sent.
        LogF.i(TAG, "rcsModifyPersonalGroupNickNameS pcDispName:"+pcDispName+" groupId:"+groupId+" Identify:"+groupInfo.getIdentify());
        // The response object and etag are ignored; only success or failure decides which action
        // code the app receives.
        GroupManagerNetControl.getInstance().setGroupNikeName(groupInfo.getIdentify(), pcDispName, new GroupManagerNetControl.RequestCallback() {
            @Override
            public void onSuccess(Object o, String etag) {
                Bundle bundle = new Bundle();
                bundle.putInt("action",145);
                bundle.putString("GROUP_CHAT_ID",groupId);
                ActionManager.getInstance().sendMsgToApp(bundle);
            }

            @Override
            public void onFailure(int code, String description) {
                Bundle bundle = new Bundle();
                bundle.putInt("action",88);
                bundle.putString("GROUP_CHAT_ID",groupId);
                ActionManager.getInstance().sendMsgToApp(bundle);
            }
        });
    }
}

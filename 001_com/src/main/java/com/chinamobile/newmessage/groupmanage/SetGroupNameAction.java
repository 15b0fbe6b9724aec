/*
 * Renames a group. The new subject is read under the key GROPU_CHAT_SUBJECT and the group chat ID
 * is read from the message bundle. The stored GroupInfo supplies the identify value that
 * GroupManagerNetControl.setGroupName uses for the server request. The callback reports back to
 * the app through ActionManager with action 143 on success or 86 on failure, and both replies
 * carry the group chat ID.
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

public class SetGroupNameAction implements BaseAction {
    private Context mContext ;
    private static final String TAG ="SetGroupNameAction";
    public SetGroupNameAction(){
        mContext = RcsService.getService();
    }


    @Override
    public void consumeAction(SendServiceMsg msg) {
        rcsModifyGroupNameS(msg);
    }

    public void rcsModifyGroupNameS(SendServiceMsg msg){
        // The key is spelled GROPU_CHAT_SUBJECT, so the sender must use the same spelling; a
        // Bundle returns null for a missing key.
        final String comma = msg.bundle.getString("GROPU_CHAT_SUBJECT");
        final  String groupId = msg.bundle.getString("GROUP_CHAT_ID");

        // Only this record's identify value goes to the server; the app gets the plain chat ID
        // back.
        GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(groupId);

        GroupManagerNetControl.getInstance().setGroupName(groupInfo.getIdentify(), comma, new GroupManagerNetControl.RequestCallback() {
            @Override
            public void onSuccess(Object o, String etag) {
                Bundle bundle = new Bundle();
                bundle.putInt("action",143);
                bundle.putString("GROUP_CHAT_ID",groupId);
                ActionManager.getInstance().sendMsgToApp(bundle);
            }

            @Override
            public void onFailure(int code, String description) {
                Bundle bundle = new Bundle();
                bundle.putInt("action",86);
                bundle.putString("GROUP_CHAT_ID",groupId);
                ActionManager.getInstance().sendMsgToApp(bundle);
            }
        });
    }
}

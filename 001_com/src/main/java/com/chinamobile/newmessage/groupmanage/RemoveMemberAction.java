/*
 * Removes members from a group. The group chat ID and a semicolon-separated list of participant
 * numbers are read from the message bundle, and each number is normalized with
 * NumberUtils.formatPhone. The stored GroupInfo for that group is looked up, and
 * GroupManagerNetControl.removeMembers is asked to drop the numbers, keyed by the group's identify
 * value. The result arrives asynchronously through a RequestCallback, which tells the app through
 * ActionManager.sendMsgToApp with action 126 on success or 101 on failure, each carrying the same
 * group chat ID.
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

import java.util.ArrayList;

public class RemoveMemberAction implements BaseAction {
    private static final String TAG ="RemoveMemberAction";
    private Context mContext;
    public RemoveMemberAction(){
        mContext = RcsService.getService();
    }

    @Override
    public void consumeAction(SendServiceMsg msg) {
        rcsDeleteMembersS(msg);
    }

    public  void rcsDeleteMembersS(SendServiceMsg msg){
        final String  groupChatId=msg.bundle.getString("GROUP_CHAT_ID");
        String comma = msg.bundle.getString("PARTICIPANT_URI");
        // PARTICIPANT_URI must be present, because split is called on it directly. For example
        // "a;b" gives two entries, a value with no ';' gives one, and trailing empty pieces are
        // dropped by String.split.
        String[] numbers = comma.split(";");
        final ArrayList<String> participantUrises = new ArrayList<>();
        for (int i =0;i<numbers.length;i++){
            participantUrises.add(NumberUtils.formatPhone(numbers[i]));
        }
        LogF.i(TAG,"rcsDeleteMembersS groupChatId : "+groupChatId+" size :"+participantUrises.size());
        // The chat ID must resolve to a stored GroupInfo, because both its person and identify
        // values are read from the result without a check.
        GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(groupChatId);
        String pcSubject = groupInfo.getPerson();
        // An exception from encoding is only logged; it does not stop the removal request below.
        try {
            LogF.i(TAG," rcsDeleteMembersS pcSubject = "+pcSubject);
            RcsURLEncoder.encode(pcSubject, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG," rcsDeleteMembersS pcSubject = "+pcSubject + " exception:" +e.getLocalizedMessage());
        }
        // The server is addressed by the group's identify value, while the chat ID is only echoed
        // back to the app in the reply bundle.
        GroupManagerNetControl.getInstance().removeMembers(groupInfo.getIdentify(), participantUrises, new GroupManagerNetControl.RequestCallback() {
            @Override
            public void onSuccess(Object o, String etag) {
                LogF.i(TAG," rcsDeleteMembersS etag = "+etag);
                Bundle bundleApp = new Bundle();
                bundleApp.putInt("action", 126);
                bundleApp.putString("GROUP_CHAT_ID", groupChatId);
                ActionManager.getInstance().sendMsgToApp(bundleApp);
            }


            @Override
            public void onFailure(int code, String errorMsg) {
                LogF.i(TAG," rcsDeleteMembersS code = "+code+" errorMsg："+errorMsg);
                Bundle bundleApp = new Bundle();
                bundleApp.putInt("action", 101);
                bundleApp.putString("GROUP_CHAT_ID", groupChatId);
                ActionManager.getInstance().sendMsgToApp(bundleApp);
            }
        });
    }
}

/*
 * Hands group ownership to another participant. The participant URI from the bundle is normalized
 * with NumberUtils.formatPhone, and the group's stored GroupInfo supplies the identify value.
 * GroupManagerNetControl.setGroupOwner then sends the request with both. On success the app
 * receives action 147. On failure it receives action 148 with a STATE_CODE, and one specific 403
 * reply is remapped to 10004 so the app can tell it apart.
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

public class SetGroupOwnerAction implements BaseAction {

    private static final String TAG = "SetGroupOwnerAction";
    private Context mContext;
    public SetGroupOwnerAction(){
        mContext = RcsService.getService();
    }

    @Override
    public void consumeAction(SendServiceMsg msg) {
        rcsTransferGroupOwnerS(msg);
    }

    /**
     * modify group chairman
     */
    public void rcsTransferGroupOwnerS(SendServiceMsg msg){
        final String pcUri= msg.bundle.getString("PARTICIPANT_URI");
        // Only this formatted number is sent to the server; the raw URI is not used after this
        // line.
        String contact = NumberUtils.formatPhone(pcUri);
        final String groupId = msg.bundle.getString("GROUP_CHAT_ID");
        GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(groupId);
        LogF.i(TAG,"rcsImSessMdfyChairMan: groupChatId : "+groupId + " pcUri:"+contact+" identify:"+groupInfo.getIdentify());
        GroupManagerNetControl.getInstance().setGroupOwner(groupInfo.getIdentify(), contact, new GroupManagerNetControl.RequestCallback() {
            @Override
            public void onSuccess(Object o, String etag) {
                Bundle bundleApp = new Bundle();
                bundleApp.putInt("action", 147);
                bundleApp.putString("GROUP_CHAT_ID", groupId);
                ActionManager.getInstance().sendMsgToApp(bundleApp);
            }

            @Override
            public void onFailure(int code, String description) {
                Bundle bundle = new Bundle();
                bundle.putString("GROUP_CHAT_ID", groupId);
                bundle.putInt("action", 148);
                // Only code 403 together with exactly this description becomes 10004. For example,
                // 403 with any other text, or 500 with this text, is passed through unchanged.
                // Calling equals on the literal means a null description just fails the match.
                if (code == 403 && "Can not manage more group".equals(description)) {
                    code = 10004;
                }
                bundle.putInt("STATE_CODE", code);
                ActionManager.getInstance().sendMsgToApp(bundle);
            }
        });
    }
}

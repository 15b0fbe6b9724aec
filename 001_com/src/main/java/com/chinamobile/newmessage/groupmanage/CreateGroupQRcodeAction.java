/*
 * Asks the server for a QR code for a group and reports the result to the app through
 * ActionManager. A non-null response yields action 321 with the picture in RESULT, the expiry in
 * DATE and the response etag under "termed". A null response yields action 322 with reason -1. A
 * network failure yields action 322 with the server's error code.
 */
package com.chinamobile.newmessage.groupmanage;

import android.os.Bundle;

import com.chinamobile.newmessage.groupmanage.entity.CreateGroupQRCodeResBean;
import com.chinamobile.newmessage.sendMessage.action.ActionManager;
import com.chinamobile.newmessage.sendMessage.action.BaseAction;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.common.utils.LogF;

/**
 * 创建群二维码
 */

public class CreateGroupQRcodeAction implements BaseAction {
    private String TAG = "CreateGroupQRcodeAction";

    @Override
    public void consumeAction(final SendServiceMsg actionMsg) {
        final String groupId = actionMsg.bundle.getString("GROUP_CHAT_ID");
        // The id from the bundle is sent to the server as it is. Unlike the password and disband
        // actions, there is no local lookup for a URI.
        GroupManagerNetControl.getInstance().createGroupQRcode(groupId, new GroupManagerNetControl.RequestCallback<CreateGroupQRCodeResBean>() {
            @Override
            public void onSuccess(CreateGroupQRCodeResBean createGroupQRCodeResBean, String dataEtag) {
                if (createGroupQRCodeResBean != null) {
                    LogF.i(TAG, "createGroupQRCodeResBean:" + createGroupQRCodeResBean.toString());
                    Bundle bundle = new Bundle();
                    bundle.putInt("action", 321);
                    bundle.putString("GROUP_CHAT_ID", groupId);
                    bundle.putString("RESULT", createGroupQRCodeResBean.getQrCodePic());
                    bundle.putString("DATE", createGroupQRCodeResBean.getExpires());
                    // The dataEtag from the response is forwarded to the app under the "termed"
                    // key.
                    bundle.putString("termed", dataEtag);
                    ActionManager.getInstance().sendMsgToApp(bundle);

                }else{
                    Bundle bundle = new Bundle();
                    bundle.putInt("action", 322);
                    bundle.putString("GROUP_CHAT_ID", groupId);
                    // The value -1 marks an empty success body, reported with the same failure
                    // action 322 that a network error uses.
                    bundle.putInt("reason", -1);
                    ActionManager.getInstance().sendMsgToApp(bundle);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Bundle bundle = new Bundle();
                bundle.putInt("action", 322);
                bundle.putString("GROUP_CHAT_ID", groupId);
                // The server error code is passed through unchanged under "reason".
                bundle.putInt("reason", errorCode);
                ActionManager.getInstance().sendMsgToApp(bundle);

            }
        });
    }
}

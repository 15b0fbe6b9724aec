/*
 * Sends a face-to-face quit request built from the command, coordinates and group chat id in the
 * incoming message. Neither callback broadcasts or changes local state.
 */
package com.chinamobile.newmessage.groupmanage;

import com.chinamobile.newmessage.sendMessage.action.BaseAction;
import com.ixvono.business.aidl.SendServiceMsg;

public class FTFaceaBuildGroupQuitAction implements BaseAction {
    @Override
    public void consumeAction(SendServiceMsg msg) {
        String command = msg.bundle.getString("COMMAND_KEY");
        float longitude = msg.bundle.getFloat("LOCATION");
        float latitude  = msg.bundle.getFloat("LATITUDE");
        // GROUP_CHAT_ID is passed as the command id of the quit request.
        String commandID = msg.bundle.getString("GROUP_CHAT_ID");
        GroupManagerNetControl.getInstance().faceToFaceaQuitApplication(String.valueOf(longitude), String.valueOf(latitude), command, commandID, new GroupManagerNetControl.RequestCallback<String>() {
            @Override
            public void onSuccess(String rset, String etag) {

            }

            @Override
            public void onFailure(int code, String errorMsg) {

            }
        });
    }
}

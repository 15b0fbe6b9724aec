/*
 * Forwards the stored PC online state to the receive-callback manager, which reports it through
 * onPcStateChange. The incoming message's content is never read.
 */
package com.chinamobile.newmessage.sendMessage.action;

import com.chinamobile.newmessage.PcSateSaveManager;
import com.chinamobile.newmessage.receivemsg.ReceiveMsgCbManager;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.common.utils.LogF;

public class GetPcStateAction implements BaseAction {
    private static final String TAG = "mqttsdk-GetPcStateAction";

    @Override
    public void consumeAction(SendServiceMsg action) {
        LogF.i(TAG, "start getpcstate action");
        boolean pcOnlineState = PcSateSaveManager.getInstance().getPcOnlineState();
        ReceiveMsgCbManager.getInstance().onPcStateChange(pcOnlineState);
    }
}

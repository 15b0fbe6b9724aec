/*
 * Chooses the handler subclass for a received LMsg from its content type, read through the LMsg
 * wrapper. The result is never null, because unknown types fall back to the text handler.
 */
package com.ixvono.business.manager.lmsg;

import android.content.Context;

import com.ixvono.common.utils.LogF;
import com.ixvono.core.juphoonwrapper.SdkWrapperManager;

public class LMsgFactory {

    private static final String TAG = LMsgFactory.class.getSimpleName();

    public static BaseLMsg getLMsgReceiver(Context context, int dwMsgId) {
        BaseLMsg lMsgReceiver;
        int msgType = SdkWrapperManager.getLMsgWrapper().rcsImLMsgGetContentType(dwMsgId);
        LogF.i(TAG, " msgType is " + msgType);
        // The mapping is: 1, 4 and any unlisted type go to TxtLMsg; 17 to RevokeLMsg; 12 to
        // CardLMsg; 13 to Mail139LMsg; 15 to TempLMsg; 11 and 16 to RedBagLMsg; and 8 to
        // PlatformLMsg.
        switch (msgType) {
            case 1:
            case 4:
                lMsgReceiver = new TxtLMsg(context, dwMsgId);
                break;

            case 17:
                lMsgReceiver = new RevokeLMsg(context, dwMsgId);
                break;

            case 12:
                lMsgReceiver = new CardLMsg(context, dwMsgId);
                break;

            case 13:
                lMsgReceiver = new Mail139LMsg(context, dwMsgId);
                break;

            case 15:
                lMsgReceiver = new TempLMsg(context, dwMsgId);
                break;

            case 11:
            case 16:
                lMsgReceiver = new RedBagLMsg(context, dwMsgId);
                break;

            case 8:
                lMsgReceiver = new PlatformLMsg(context, dwMsgId);
                break;

            default:
                lMsgReceiver = new TxtLMsg(context, dwMsgId);
                break;

        }

        return lMsgReceiver;
    }
}

/*
 * Picks the handler for a received message by asking the wrapper for its content type and mapping
 * that number to a BasePMsg subclass, built with the same context and id. The handler only reads
 * the message when its handleMsg is run.
 */
package com.ixvono.business.manager.pmsg;

import android.content.Context;

import com.ixvono.core.juphoonwrapper.SdkWrapperManager;

public class PMsgFactory {
    public static BasePMsg getPMsgReceiver(Context context, int dwMsgId) {
        int msgType = SdkWrapperManager.getPMsgWrapper().rcsImPMsgGetContentType(dwMsgId);
        BasePMsg PMsg;
        // Types 14 and 25 share the red-bag handler. Any type not listed falls to UnKnowPMsg, so
        // the method never returns null.
        switch (msgType) {
            case 7:
                PMsg = new TxtPMsg(context, dwMsgId);
                break;
            case 12:
                PMsg = new YunFilePMsg(context, dwMsgId);
                break;
            case 14:
            case 25:
                PMsg = new RedBagPMsg(context, dwMsgId);
                break;
            case 15:
                PMsg = new CardPMsg(context, dwMsgId);
                break;
            case 16:
                PMsg = new Mail139PMsg(context, dwMsgId);
                break;
            case 13:
                PMsg = new PlatformPMsg(context, dwMsgId);
                break;
            case 24:
                PMsg = new RevokePMsg(context, dwMsgId);
                break;
            case 20:
                PMsg = new ExVCardPMsg(context, dwMsgId);
                break;
            case 26:
                PMsg = new PushPMsg(context, dwMsgId);
                break;
            case 23:
                PMsg = new TempPMsg(context, dwMsgId);
                break;
            default:
                PMsg = new UnKnowPMsg(context, dwMsgId);
        }
        return PMsg;
    }
}

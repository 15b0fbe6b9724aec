/*
 * No-op handler that accepts any message bean, touches nothing and always returns null.
 */
package com.chinamobile.newmessage.receivemsg.callback;

import com.chinamobile.newmessage.sdklayer.ReceiveMsgPageInfo;

/**
 * 空实现
 */
public class NoneCallback implements BaseCallback {

    @Override
    public Object consumeCallback(ReceiveMsgPageInfo.MessageBean bean) {
        return null;
    }

}

/*
 * Contract for handlers that take one received message bean and return an object.
 */
package com.chinamobile.newmessage.receivemsg.callback;

import com.chinamobile.newmessage.sdklayer.ReceiveMsgPageInfo;

/**
 * 回调接口
 */
public interface BaseCallback {
    Object consumeCallback(ReceiveMsgPageInfo.MessageBean bean);
}

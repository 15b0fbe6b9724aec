package com.ixvono.core.listener;

import com.zenrimex.rcs.jrsdk.JRMessageItem;

import java.util.ArrayList;

/**
 * Message callbacks that deliver JRMessageItem objects for text, file and geolocation messages,
 * plus commands and offline messages.
 */
public interface MessageJRCallbackListener {
    /**
     * onTextMessageReceived
     * @param   messageItem 要接收的文本消息.
     */
    void onTextMessageReceived(JRMessageItem messageItem);
    /**
     * onTextMessageUpdate
     * @param   messageItem 要更改的消息项.
     * @param   oldStatus   更改前的消息状态.
     */
    void onTextMessageUpdate(JRMessageItem messageItem, int oldStatus);
    /**
     * onFileMessageReceived
     * @param   messageItem 要接收的文件消息.
     */
    void onFileMessageReceived(JRMessageItem messageItem);
    /**
     * onFileMessageUpdate
     * @param   messageItem 要更改的消息项.
     */
    void onFileMessageUpdate(JRMessageItem messageItem);
    /**
     * onGeoMessageReceived
     * @param   messageItem 正在接收的地理位置消息.
     */
    void onGeoMessageReceived(JRMessageItem messageItem);
    /**
     * onGeoMessageUpdate
     * @param   messageItem 要更改的消息项.
     */
    void onGeoMessageUpdate(JRMessageItem messageItem);
    /**
     * Result of sending a command.
     * @param   success     Send command results.
     * @param   aChatId     Send command's chat id.
     * @param   aErrorCode  Send command's error code
     */
    void onCommandSendResult(boolean success,String aChatId,int aErrorCode);
    /**
     * Called when a command is received.
     * @param   messageItem The received command.
     * @param   type        Command type
     */
    void onCommandReceive(JRMessageItem messageItem,int type);
    /**
     * Called with the offline messages stored on the server.
     * @param   items    List of offline message stored on the server.
     */
    void onOfflineMessageReceive(ArrayList<JRMessageItem> items);
}

package com.zenrimex.rcs.jrsdk;

import java.util.ArrayList;

/**
 * Receives messaging events from JRMessage; register it with addCallback and drop it with
 * removeCallback.
 */
public interface JRMessageCallback {
    /**
     * 收到离线消息
     * @param jrMessageItems 离线消息
     */
    void onOfflineMessageReceive(ArrayList<JRMessageItem> jrMessageItems);

    /**
     * 收到文本消息
     * @param jrMessageItem 消息对象
     */
    void onTextMessageReceived(JRMessageItem jrMessageItem);

    /**
     * 收到文件消息
     *
     * @param jrMessageItem 消息对象
     */
    void onFileMessageReceived(JRMessageItem jrMessageItem);

    /**
     * 收到地理位置消息
     *
     * @param jrMessageItem 消息对象
     */
    void onGeoMessageReceived(JRMessageItem jrMessageItem);

    /**
     * 收到消息命令
     *
     * @param jrMessageItem 消息对象
     * @param type          命令类型
     */
    void onCommandReceive(JRMessageItem jrMessageItem, int type);

    /**
     * 文本消息更新
     *
     * @param textItem 文本消息对象
     * @param type     修改类型
     */
    void onTextMessageUpdate(JRMessageItem textItem, int type);

    /**
     * 文件消息更新
     *
     * @param fileItem 文件消息对象
     */
    void onFileMessageUpdate(JRMessageItem fileItem);

    /**
     * 地理位置消息更新
     *
     * @param geoItem 地理位置消息对象
     */
    void onGeoMessageUpdate(JRMessageItem geoItem);

    /**
     * 推送消息
     * @param body 消息
     */
    void onPushMessageReceived(String body, String subject, int burnAfterRead);

    /**
     * 消息是否发出
     */
    void onCommandSendResult(boolean isSendOK, String body, int isInstantMessage);
}

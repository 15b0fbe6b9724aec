package com.zenrimex.rcs.jrsdk;

import java.util.HashMap;

/**
 * Entry point for messaging; callers get the shared object from getInstance rather than
 * constructing an implementation.
 */
public abstract class JRMessage {
    /**
     * 获取实例对象
     *
     * @return 实例对象
     */
    public static JRMessage getInstance() {
        // The first call creates the JRMessageImpl; every later call returns that same object, so
        // callbacks added through one reference apply to all.
        if (sInstance == null) {
            sInstance = new JRMessageImpl();
        }
        return sInstance;
    }

    /**
     * 添加回调
     *
     * @param rcsJrMessageCallback 回调
     */
    public abstract void addCallback(JRMessageCallback rcsJrMessageCallback);

    /**
     * 删除回调
     *
     * @param rcsJrMessageCallback 回调
     */
    public abstract void removeCallback(JRMessageCallback rcsJrMessageCallback);

    /**
     * 发送消息
     *
     * @param target  目标号码或会话id或组id
     * @param channelType 通道类型
     * @param jrMessageExtra 扩展消息
     * @return 发送成功后的JRMessageItem
     */
    public abstract JRMessageItem.TextItem sendTextMessage(String target, int channelType,
                                         HashMap<String, Object> jrMessageExtra);

    /**
     * 发送文件消息
     * @param target  目标号码或会话id或组Id
     * @param path 文件路径
     * @param fileType 文件类型
     * @param channelType 通道类型
     * @param jrMessageExtra 扩展消息
     * @return 发送成功后的JRMessageItem
     */
    public abstract JRMessageItem.FileItem sendFileMessage(String target, String path, int fileType,
                                                 int channelType, HashMap<String, Object> jrMessageExtra);

    /**
     * 发送地理位置消息
     * @param target  目标号码或会话id或组Id
     * @param latitude 纬度
     * @param longitude 经度
     * @param channelType 通道类型
     * @param jrMessageExtra 扩展消息
     * @return 发送成功后的JRMessageItem
     */
    public abstract JRMessageItem.GeoItem sendGeoMessage(String target, double latitude, double longitude,
                                                         float address,int channelType, HashMap<String, Object> jrMessageExtra);

    /**
     * 发送命令
     * @param jrMessageItem 要发送命令的消息
     * @param commandType 命令类型
     * @param jrMessageExtra 命令关联的消息体
     * @return 是否发送成功
     */
    public abstract boolean sendCommand(JRMessageItem jrMessageItem, int commandType,
                                        HashMap<String, Object> jrMessageExtra);

    /**
     * 暂停下载或上传
     * @param jrMessageItem file卡片的JrFileMessageItem
     * @return 是否发送成功
     */
    public abstract boolean pauseFileMessage(JRMessageItem.FileItem jrMessageItem);

    /**
     * 下载或上传
     * @param jrMessageItem file卡片的JrFileMessageItem
     * @return 是否发送成功
     */
    public abstract boolean transferFileMessage(JRMessageItem.FileItem jrMessageItem);

    /**
     * 索取地理位置消息
     * @param jrMessageItem geo卡片的JrGeoMessageItem
     * @return 是否发送成功
     */
    public abstract boolean fetchGeoMessage(JRMessageItem.GeoItem jrMessageItem);

    /**
     * Set on the first getInstance call and never cleared here.
     */
    private static JRMessage sInstance;
}

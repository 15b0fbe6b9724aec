package com.zenrimex.rcs.jrsdk;

/**
 * 会话回调接口.
 */
public interface JRCallCallback {

    /**
     * 会话列表项新增
     *
     * @param callItem 会话
     */
    void onCallItemAdd(JRCallItem callItem);

    /**
     * 会话列表项移除
     *
     * @param callItem 会话
     * @param reason 原因
     */
    void onCallItemRemove(JRCallItem callItem, int reason);

    /**
     * 会话列表项更新
     *
     * @param callItem   会话
     * @param updateType 更新类型
     */
    void onCallItemUpdate(JRCallItem callItem, int updateType);

    /**
     * 收到会话消息
     *
     * @param callItem 会话
     * @param text     消息内容
     */
    void onCallMessageReceived(JRCallItem callItem, String text);

}

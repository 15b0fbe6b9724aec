package com.zenrimex.rcs.jrsdk;

import java.util.ArrayList;

/**
 * Receives results of HTTP group operations and group list queries.
 */
public interface JRHttpGroupCallback {

    /**
     * 群操作的回调
     *
     * @param operation 对应的操作
     * @param isSucceed 是否成功
     * @param statCode  失败的错误码
     * @param groupItem 群Item
     * @param cookie    业务数据
     */
    void onGroupOperationResult(int operation, boolean isSucceed, int statCode, JRGroupItem groupItem, Object cookie);

    /**
     * 获取群列表的结果回调
     *
     * @param account           操作的账号
     * @param isSucceed         是否成功
     * @param groupItems        获取到的群列表
     * @param statCode          失败的状态码
     */
    void onSubscriberHttpGroupListResultForOperationNumber(String account, boolean isSucceed, ArrayList<JRGroupItem> groupItems, int statCode);
}

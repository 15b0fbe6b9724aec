/*
 * Receives a batch query's result map, or a message when the query fails.
 */
package com.cmcc.cmrcs.android.ui.callback;

import java.util.HashMap;

/**
 * 批量查询和彩云的callback
 */
public interface BatchQueryCMCCNumCallback {
    /**
     * 查询及回调参数
     */
    void checkCMCCResult(HashMap<String, String> resultData);
    void onFail(String msg);
}

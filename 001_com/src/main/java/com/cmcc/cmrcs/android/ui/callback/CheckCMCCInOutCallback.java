package com.cmcc.cmrcs.android.ui.callback;

/**
 * 批量查询和彩云的callback
 */
public interface CheckCMCCInOutCallback {
    /**
     * 查询及回调参数
     *
     * @param to    签名化后的to字段
     * @param to_md to原始数据的md5
     * @param cc    cc
     */
    void checkCMCCResult(String to, String to_md, String cc);
}

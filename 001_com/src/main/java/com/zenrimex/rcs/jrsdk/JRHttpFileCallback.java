package com.zenrimex.rcs.jrsdk;

/**
 * Callbacks for file transfer; they must be registered with addCallback and removed with
 * removeCallback when finished.
 */
public interface JRHttpFileCallback {
    /**
     * 传输进度
     * @param item 网络文件对象
     * @param upload true：上传，false：下载
     */
    public void onFileTransferUpdate(JRMessageItem.HttpFileItem item, boolean upload);

    /**
     * 传输完成
     * @param item 网络文件对象
     * @param success 结果，true成功，false失败
     * @param wifi wifi跳过,true跳过
     * @param upload true：上传，false：下载
     * @param reason 失败原因
     */
    public void onFileTransferCompelete(JRMessageItem.HttpFileItem item, boolean success, boolean wifi, boolean upload
            , int reason);

    /**
     * 刷新进度
     * @param item 网络文件对象
     * @param success 结果，true成功，false失败
     * @param reason 失败原因
     */
    public void onFileRefreshCompelete(JRMessageItem.HttpFileItem item, boolean success, int reason);
}

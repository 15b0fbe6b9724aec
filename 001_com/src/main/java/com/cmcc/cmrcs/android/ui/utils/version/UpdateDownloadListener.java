/*
 * Callbacks for an update download: start, progress and finish with the URL, and failure.
 */
package com.cmcc.cmrcs.android.ui.utils.version;

/**
 * 更新下载回调接口
 */
public interface UpdateDownloadListener {

    void onStarted();


    void onProgressChanged(int progress, String downloadUrl);

    void onFinished(float completeSize, String downloadUrl);

    void onFailure(int progress);
}

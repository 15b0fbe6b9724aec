/*
 * Callbacks for a download's progress, saved file, failure code and stop.
 */
package com.chinamobile.newmessage.sdklayer;

import java.io.File;

public interface DownLoadListener {
    void onDownloading(long down, long total, File savedFile);

    void onDownloadSuccess(File savedFile);

    void onDownloadFailed(int code);
    void onDownloadStop(String taskId);
}

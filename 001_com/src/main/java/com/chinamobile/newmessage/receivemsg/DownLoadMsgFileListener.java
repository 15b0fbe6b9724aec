/*
 * Callbacks for a message-file download. Progress, success and failure each come in an
 * original-file and a thumbnail variant, and there are separate stop and finish notices.
 */
package com.chinamobile.newmessage.receivemsg;

import java.io.File;

public interface DownLoadMsgFileListener {

    void onDownloadOrignalloading(long len, long fileLen, File content);


    void onDownloadOrignalloadSuccess(File file);

    void onDownloadOrignalFailed(int errorCode);

    void onThumbDownloading(long len, long fileLen, File content);

    void onThumbDownloadSuccess(String file);

    void onThumbDownloadFailed(int errorCode);

    void onDownloadTaskStop(String file);

    void onDownloadTaskFinish();
}

/*
 * Upload callbacks keyed by local path, plus two send-result hooks that return an int to their
 * caller.
 */
package com.chinamobile.newmessage.sdklayer;

public interface UploadRunnableListener {

    void OnUploadFinish(String url,String hash,String filetype,long size);

    void OnUploadProgress(int cur ,int max,String path);

    void OnUploadFailed(String path);

    int OnSendFileSuccess();
    int OnSendFileFailed(int errCode);
}

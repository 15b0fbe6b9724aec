/*
 * Callbacks for a file upload: progress as cur/max, finish with url, hash and uuid, or failure by
 * uuid.
 */
package com.chinamobile.newmessage.sdklayer;

public interface UploadFileListener {

    void OnUploadFinish(String url,String hash,String uuid);

    void OnUploadProgress(int cur ,int max);

    void OnUploadFailed(String uuid);
}

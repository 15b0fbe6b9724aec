package com.chinamobile.precall.downloader.callback;

import com.chinamobile.precall.downloader.domain.DownloadInfo;

/** Starts, pauses, resumes and removes downloads, and finds one by its id. */
public interface DownloadManager {
    void download(DownloadInfo downloadInfo);

    void pause(DownloadInfo downloadInfo);

    void resume(DownloadInfo downloadInfo);

    void remove(DownloadInfo downloadInfo);

    /**
     * Ids come from DownloadInfo.getId, the url's hashCode, so two different urls can share one
     * id.
     */
    DownloadInfo getDownloadById(int id);
}

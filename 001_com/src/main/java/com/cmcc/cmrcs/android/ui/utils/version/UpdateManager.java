/*
 * Runs one update download at a time on a cached thread pool and is reached through a single
 * instance created when the class loads. startDownloads prepares the target file, wraps the URL,
 * path and listener in a request and submits it. It keeps the request and its Future so a later
 * call can tell whether a download is still held. stopDownload cancels the Future and clears both
 * fields, so the next start begins fresh.
 */
package com.cmcc.cmrcs.android.ui.utils.version;

import com.ixvono.common.utils.LogF;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 自动更新管理类
 */
public class UpdateManager {

    private static UpdateManager updateManager = new UpdateManager();
    /**
     * future and request are set and cleared together; a non-null request means a download was
     * submitted and has not been cleared yet.
     */
    private Future<?> future;
    private UpdateDownloadRequest request;
    private ThreadPoolExecutor threadPoolExecutor;

    public static UpdateManager getInstance() {
        return updateManager;
    }

    private UpdateManager() {
        threadPoolExecutor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
    }

    /**
     * 开始下载
     *
     * @param downloadUrl  server file address
     * @param localPath    local file address
     * @param downListener download callback
     * @param fileLength   file total length
     */
    public void startDownloads(String downloadUrl, String localPath, UpdateDownloadListener downListener, long fileLength) {
        // A held request whose Future is done (finished, failed or cancelled) is dropped and
        // replaced; one still running makes this call return at once, so a second start during a
        // download is ignored.
        if (request != null) {
            //not first download
            if (future != null && future.isDone()) {
                // is cancelled or finished
                future = null;
                request = null;
            } else {
                //running
                return;
            }
        }
        checkLocalFilePath(localPath);
        request = new UpdateDownloadRequest(downloadUrl, localPath, downListener);
        // Zero or less, such as the -1 the service passes when no length is known, leaves the
        // request's total length unset.
        if (fileLength > 0) {
            request.setTotalLength(fileLength);
        }
        future = threadPoolExecutor.submit(request);
    }

    //is Downloading
    public boolean isDownloading() {
        // Checks only that the fields are set, not whether the Future is done, so a finished
        // request still counts until stopDownload or the next startDownloads clears it.
        return future != null && request != null && threadPoolExecutor != null;
    }

    public void stopDownload() {
        if (isDownloading()) {
            // cancel(true) interrupts the worker if it is running; clearing both fields lets the
            // next startDownloads skip the done check.
            future.cancel(true);
            future = null;
            request = null;
        }
    }

    /**
     * 判断本地文件地址是否有效
     */
    private void checkLocalFilePath(String localPath) {
        LogF.i("tag", localPath);
        // Keeps the text up to and including the last '/', e.g. "/a/b/app.apk" gives "/a/b/";
        // mkdir creates only that last level.
        File tempFile = new File(localPath.substring(0, localPath.lastIndexOf("/") + 1));
        if (!tempFile.exists()) {
            tempFile.mkdir();
        }
        tempFile = new File(localPath);
        if (!tempFile.exists()) {
            // Any exception is ignored, so the request is built whether or not the empty file
            // could be made.
            try {
                tempFile.createNewFile();
            } catch (Exception e) {
            }
        }
    }

}

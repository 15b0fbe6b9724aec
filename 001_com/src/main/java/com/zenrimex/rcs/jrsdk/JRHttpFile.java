/*
 * Declares the HTTP file transfer API: sending a location, uploading and downloading files,
 * refreshing, resuming and cancelling transfers, and registering callbacks for progress. Most
 * operations come in two forms, one taking a JRMessageItem.HttpFileItem and one taking a
 * transaction id plus raw fields. Callers reach a single JRHttpFileImpl through getInstance.
 */
package com.zenrimex.rcs.jrsdk;

import java.util.HashMap;

public abstract class JRHttpFile {

    /**
     * Public map from Integer keys to String values, readable and writable by anyone holding the
     * instance.
     */
    public HashMap<Integer, String> mCachedMap = new HashMap<>();

    private static JRHttpFile sInstance;

    /**
     * The first call constructs a JRHttpFileImpl, and every later call returns that same object.
     */
    public static JRHttpFile getInstance() {
        if (sInstance == null) {
            sInstance = new JRHttpFileImpl();
        }
        return sInstance;
    }

    /**
     * Returns a JRMessageItem describing the started transfer. The upload and download methods
     * below follow the same pattern.
     */
    public abstract JRMessageItem uploadLocation(String sessId, double lat, double lng, float radius,
                                                 String label, Object Cookie, String reportCacheId);

    public abstract JRMessageItem uploadFile(String strCameraId, String strFilePath, String strFileName, int iPartSize, Object Cookie
            , String reportCacheId);

    public abstract JRMessageItem downloadFile(String fileUrl, String filePath, int msgId, String reportCacheId, boolean thumbnail
            , String fileName, String sessionId);

    public abstract void addCallback(JRHttpFileCallback callback);

    public abstract void removeCallback(JRHttpFileCallback callback);

    /**
     * Works from the transaction id and explicit file fields rather than an HttpFileItem. The
     * other *WithTransId methods follow the same pattern.
     */
    public abstract boolean refreshFileWithTransId(String transId, String fileUrl, String filePath,
        long fileSize, String fileType, String thumbUrl, String thumbPath, Object cookie);

    public abstract boolean refreshFile(JRMessageItem.HttpFileItem item, String transId);

    public abstract boolean resumeFile(JRMessageItem.HttpFileItem item, boolean isUpload, String transId);

    public abstract boolean resumeUploadFileWithTransId(String transId, String filePath,
        String fileType, int partSize, boolean thumb, String thumbPath, Object cookie);

    /**
     * Takes the totalSize and offset so the download can continue partway, plus a downThread
     * count.
     */
    public abstract boolean resumeDownloadFileWithTransId(String transId, String fileUrl,
       String filePath, String fileType, long totalSize, long offset,
       int downThread, boolean thumb, String thumbPath, Object cookie);

    public abstract boolean cancelFile(JRMessageItem.HttpFileItem item, boolean isUpload);

    public abstract boolean cancelFileWithTransId(String transId, boolean isUpload);
}

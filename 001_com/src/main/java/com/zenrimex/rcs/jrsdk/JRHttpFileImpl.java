/*
 * Implements HTTP file transfer for messaging on top of the MtcEngine singleton. Upload, download,
 * resume, refresh and cancel calls fill a request parameter object and hand it to the engine. On
 * success, most of them record a JRMessageItem.HttpFileItem in JRMessageStorage under the engine's
 * transfer id. Progress and results arrive later through onNotify, which looks up the stored item
 * for sends or builds a fresh one for receives, copies the update into it and posts it to the
 * registered JRHttpFileCallback list on the main thread. Each operation that takes a token returns
 * null or false when the token is empty, before the engine is called, and the ...WithTransId
 * variants rebuild an item from plain arguments and delegate to resumeFile or refreshFile.
 */
package com.zenrimex.rcs.jrsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixvono.core.util.TimeManager;

import java.io.File;
import java.util.ArrayList;

class JRHttpFileImpl extends JRHttpFile implements MtcEngine.MtcNotifyListener {

    /**
     * Listeners reached by the three notify helpers; addCallback keeps out duplicates, and the
     * list is read on the main thread when each posted Runnable runs.
     */
    private ArrayList<JRHttpFileCallback> mCallbacks;

    /**
     * Registering with the engine here means notifications can arrive as soon as the constructor
     * returns, before any callback has been added, in which case they are posted to an empty list.
     */
    JRHttpFileImpl() {
        mCallbacks = new ArrayList<JRHttpFileCallback>();
        MtcEngine.getInstance().addCallback(this);
    }

    /**
     * Returns null when the token is empty or the engine rejects the upload; otherwise returns a
     * SEND item already stored under the engine's transfer id, so later notifications for that id
     * update this same object.
     */
    @Override
    public JRMessageItem.HttpFileItem uploadFile(String path, String thumbPath, String type, int duration, Object cookie, String token) {
        JRLog.printf("Path: %s", path);
        JRMessageItem.HttpFileItem httpFileItem = null;
        if (TextUtils.isEmpty(token)) {
            JRLog.printf("Token空");
            return httpFileItem;
        }

        JRMessageParam.HttpFileSend httpFileSend = new JRMessageParam.HttpFileSend();
        httpFileSend.filePath = path;
        httpFileSend.thumbPath = thumbPath;
        httpFileSend.fileType = type;
        // Only exactly -1 makes the duration get read from the file; any other value, including
        // other negatives, is sent as given, so a duration of 0 stays 0.
        httpFileSend.fileMediaDuration = duration == -1 ? MtcUtils.getMediaDuring(path) : duration;
        httpFileSend.token = token;
        JRMessageResult result = MtcEngine.getInstance().uploadHttpFile(httpFileSend);
        if (result.isSucceed) {
            httpFileItem = new JRMessageItem.HttpFileItem();
            httpFileItem.fileTransId = result.transId;
            httpFileItem.filePath = path;
            httpFileItem.fileType = type;
            httpFileItem.fileThumbPath = thumbPath;
            httpFileItem.messageDirection = JRMessageConstants.Direction.SEND;
            // thumbSize is taken from the engine result rather than from the caller.
            httpFileItem.thumbSize = result.thumbSize;
            httpFileItem.fileMediaDuration =httpFileSend.fileMediaDuration;
            httpFileItem.cookie = cookie;
            httpFileItem.token = token;
            httpFileItem.isThumb = false;
            // Storing the item is what lets onNotify find it for send-direction updates; a send
            // update whose id is not in storage is dropped there after a log line.
            JRMessageStorage.getInstance().addMessage(httpFileItem.fileTransId, httpFileItem);
        }
        return httpFileItem;
    }

    /**
     * Asks the engine to write the location into a new text file in the cache directory; every
     * path through this method returns null.
     */
    @Override
    public JRMessageItem uploadLocation(String freeText, double latitude, double longitude, float radius, String label, Object cookie, String token) {
        if (TextUtils.isEmpty(token)) {
            JRLog.printf("Token空");
            return null;
        }
        if (TextUtils.isEmpty(MtcInternal.RCS_CACHE_DIR)) {
            JRLog.printf("path未传入");
            return null;
        }
        JRMessageParam.HttpGeoSend httpGeoSend = new JRMessageParam.HttpGeoSend();
        httpGeoSend.freeText = freeText;
        httpGeoSend.latitude = latitude;
        httpGeoSend.longitude = longitude;
        httpGeoSend.radius = radius;
        httpGeoSend.label = label;
        // The name is LOC plus the current millisecond time, so cache dir /c at time 12345 gives
        // /c/LOC12345.txt; two calls in the same millisecond produce the same path.
        String path = "LOC" + TimeManager.currentTimeMillis() + ".txt";
        path = MtcInternal.RCS_CACHE_DIR + File.separator + path;
        httpGeoSend.filePath = path;
        MtcEngine.getInstance().createLocationFile(httpGeoSend);
        return null;
    }

    /**
     * Same flow as uploadFile but marked RECV. isThumb chooses whether path, type and size fill
     * the thumbnail fields or the main file fields, so the returned item describes either the
     * thumbnail or the full file, not both.
     */
    @Override
    public JRMessageItem downloadFile(String url, String path, int fileSize, String fileType, boolean isThumb, String transId, String token) {
        JRLog.printf("url: %s, savePath: %s, transId: %s, thumb: %b", url, path, transId, isThumb);
        JRMessageItem.HttpFileItem httpFileItem = null;
        if (TextUtils.isEmpty(token)) {
            JRLog.printf("Token空");
            return httpFileItem;
        }
        JRMessageParam.TransferHttpFile transferHttpFile = new JRMessageParam.TransferHttpFile();
        transferHttpFile.fileUrl = url;
        transferHttpFile.filePath = path;
        transferHttpFile.fileSize = fileSize;
        transferHttpFile.fileType=fileType;
        transferHttpFile.isThumb = isThumb;
        transferHttpFile.token = token;
        JRMessageResult result = MtcEngine.getInstance().downloadHttpFile(transferHttpFile);
        if (result.isSucceed) {
            httpFileItem = new JRMessageItem.HttpFileItem();
            if (isThumb) {
                httpFileItem.fileThumbPath = path;
                httpFileItem.thumbType = fileType;
                httpFileItem.thumbSize = fileSize;
                httpFileItem.url = url;
                httpFileItem.isThumb = true;
            } else {
                httpFileItem.filePath = path;
                httpFileItem.fileType = fileType;
                httpFileItem.fileSize = fileSize;
                httpFileItem.url = url;
                httpFileItem.isThumb = false;
            }
            httpFileItem.fileTransId = result.transId;
            httpFileItem.messageDirection = JRMessageConstants.Direction.RECV;
            // The item is stored, although onNotify builds a fresh item for receive-direction
            // updates instead of reading this one.
            JRMessageStorage.getInstance().addMessage(httpFileItem.fileTransId, httpFileItem);
        }
        return httpFileItem;
    }

    /**
     * Releases the engine transfer without a token and leaves storage untouched; a null item
     * throws on the log line before anything is released.
     */
    @Override
    public boolean cancelFile(JRMessageItem.HttpFileItem httpFileItem, boolean isThumb) {
        JRLog.printf("transId: %s, thumb: %b", httpFileItem.fileTransId, isThumb);
        JRMessageParam.ReleaseHttpFile release = new JRMessageParam.ReleaseHttpFile();
        release.transId = httpFileItem.fileTransId;
        release.isThumb = isThumb;
        JRMessageResult result = MtcEngine.getInstance().releaseHttpFile(release);
        return result.isSucceed;
    }

    /**
     * Resumes either the thumbnail or the main file of an existing item. isThumb picks the
     * matching path, type, total size and already-transferred size from the item.
     */
    @Override
    public boolean resumeFile(JRMessageItem.HttpFileItem httpFileItem, boolean isThumb, String token) {
        JRLog.printf("transId: %s, thumb: %b", httpFileItem.fileTransId, isThumb);
        if (TextUtils.isEmpty(token)) {
            JRLog.printf("Token空");
            return  false;
        }
        JRMessageParam.ResumeHttpFile resumeHttpFile = new JRMessageParam.ResumeHttpFile();
        // Direction tells the engine whether to resume an upload or a download; any direction
        // other than SEND counts as a download.
        resumeHttpFile.isSend = httpFileItem.messageDirection == JRMessageConstants.Direction.SEND ? true : false;
        resumeHttpFile.transId = httpFileItem.fileTransId;
        if (isThumb) {
            resumeHttpFile.filePath = httpFileItem.fileThumbPath;
            resumeHttpFile.fileType = httpFileItem.thumbType;
            resumeHttpFile.fileSize = httpFileItem.thumbSize;
            resumeHttpFile.transSize = httpFileItem.thumbTransSize;
        } else {
            resumeHttpFile.filePath = httpFileItem.filePath;
            resumeHttpFile.fileType = httpFileItem.fileType;
            resumeHttpFile.fileSize = httpFileItem.fileSize;
            resumeHttpFile.transSize = httpFileItem.fileTransSize;
            // A duration is sent only for the main file, and a negative stored duration is
            // recomputed from filePath, so -1 reads it from the file.
            resumeHttpFile.fileDuration = httpFileItem.fileMediaDuration >= 0 ? httpFileItem.fileMediaDuration : MtcUtils.getMediaDuring(httpFileItem.filePath);
        }
        resumeHttpFile.token = token;
        resumeHttpFile.thumb = isThumb;
        JRMessageResult result = MtcEngine.getInstance().resumeHttpFile(resumeHttpFile);
        if (result.isSucceed) {
            // isThumb is written back before storing so that later notifications and callbacks
            // report which part is transferring.
            httpFileItem.isThumb = isThumb;
            JRMessageStorage.getInstance().addMessage(httpFileItem.fileTransId, httpFileItem);
        }
        return result.isSucceed;
    }

    /**
     * Re-requests the transfer with the item's hash, path, type, size and thumbnail path, and
     * stores the item again on success so later send-direction notifications find it.
     */
    @Override
    public boolean refreshFile(JRMessageItem.HttpFileItem httpFileItem, String token) {
        JRLog.printf("transId: %s", httpFileItem.fileTransId);
        if (TextUtils.isEmpty(token)) {
            JRLog.printf("Token空");
            return false;
        }
        JRMessageParam.RefreshHttpFile resumeHttpFile = new JRMessageParam.RefreshHttpFile();
        resumeHttpFile.transId = httpFileItem.fileTransId;
        resumeHttpFile.token = token;
        resumeHttpFile.hashValue = httpFileItem.hashValue;
        resumeHttpFile.filePath = httpFileItem.filePath;
        resumeHttpFile.fileType = httpFileItem.fileType;
        resumeHttpFile.fileSize = httpFileItem.fileSize;
        resumeHttpFile.thumbPath = httpFileItem.fileThumbPath;
        JRMessageResult result = MtcEngine.getInstance().refreshHttpFile(resumeHttpFile);
        if (result.isSucceed) {
            JRMessageStorage.getInstance().addMessage(httpFileItem.fileTransId, httpFileItem);
        }
        return result.isSucceed;
    }

    /**
     * Same as cancelFile, but needs only the transfer id, for callers that no longer hold the
     * item.
     */
    @Override
    public boolean cancelFileWithTransId(String transId, boolean isThumb) {
        JRLog.printf("cancelFileWithTransId: %s, thumb: %b", transId, isThumb);
        JRMessageParam.ReleaseHttpFile release = new JRMessageParam.ReleaseHttpFile();
        release.transId = transId;
        release.isThumb = isThumb;
        JRMessageResult result = MtcEngine.getInstance().releaseHttpFile(release);
        return result.isSucceed;
    }

    /**
     * Rebuilds a SEND item from the arguments, putting path and type in the thumbnail or main
     * fields according to isThumb, and reuses resumeFile, which checks the token again and stores
     * the item on success. Sizes and transferred sizes are not set here.
     */
    @Override
    public boolean resumeUploadFileWithTransId(String transId, String path, String fileType, int fileMediaDuration, boolean isThumb, String token, Object cookie) {
        JRLog.printf("resumeUploadFileWithTransId: %s, thumb: %b", transId, isThumb);
        if (TextUtils.isEmpty(token)) {
            JRLog.printf("Token空");
            return false;
        }
        JRMessageItem.HttpFileItem httpFileItem = new JRMessageItem.HttpFileItem();
        // A negative duration is recomputed from path even when isThumb is true.
        httpFileItem.fileMediaDuration = fileMediaDuration < 0 ? MtcUtils.getMediaDuring(path) : fileMediaDuration;
        httpFileItem.fileTransId = transId;
        if (!isThumb) {
            httpFileItem.filePath = path;
            httpFileItem.fileType = fileType;
        } else {
            httpFileItem.fileThumbPath = path;
            httpFileItem.thumbType = fileType;
        }
        httpFileItem.token = token;
        httpFileItem.cookie = cookie;
        httpFileItem.isThumb = isThumb;
        httpFileItem.messageDirection = JRMessageConstants.Direction.SEND;
        return resumeFile(httpFileItem,isThumb,token);
    }

    /**
     * RECV counterpart of resumeUploadFileWithTransId; url goes to url or thumbUrl according to
     * isThumb, and sizes are filled so the engine can continue from transSize.
     */
    @Override
    public boolean resumeDownloadFileWithTransId(String transId, String url, String path, String fileType, long size, long transSize, int fileMediaDuration, boolean isThumb, String token, Object cookie) {
        JRLog.printf("resumeDownLoadFileWithTransId: %s, thumb: %b", transId, isThumb);
        if (TextUtils.isEmpty(token)) {
            JRLog.printf("Token空");
            return false;
        }
        JRMessageItem.HttpFileItem httpFileItem = new JRMessageItem.HttpFileItem();
        httpFileItem.fileMediaDuration = fileMediaDuration < 0 ? MtcUtils.getMediaDuring(path) : fileMediaDuration;
        httpFileItem.fileTransId = transId;
        if (!isThumb) {
            httpFileItem.url = url;
            httpFileItem.filePath = path;
            httpFileItem.fileType = fileType;
            // The long sizes are cast to int, so values above Integer.MAX_VALUE wrap.
            httpFileItem.fileTransSize = (int) transSize;
            httpFileItem.fileSize = (int) size;
        } else {
            httpFileItem.thumbUrl = url;
            httpFileItem.fileThumbPath = path;
            httpFileItem.thumbType = fileType;
            httpFileItem.thumbTransSize = (int) transSize;
            httpFileItem.thumbSize = (int) size;
        }
        httpFileItem.token = token;
        httpFileItem.cookie = cookie;
        httpFileItem.isThumb = isThumb;
        httpFileItem.messageDirection = JRMessageConstants.Direction.RECV;
        return resumeFile(httpFileItem,isThumb,token);
    }

    /**
     * Builds an item from the arguments and delegates to refreshFile, which checks the token
     * again.
     */
    @Override
    public boolean refreshFileWithTransId(String transId, String filePath, String fileType, long fileSize, String hashValue, String thumbPath, String token, Object cookie) {
        JRLog.printf("refreshFileWithTransId: %s", transId);
        if (TextUtils.isEmpty(token)) {
            JRLog.printf("Token空");
            return false;
        }
        JRMessageItem.HttpFileItem httpFileItem = new JRMessageItem.HttpFileItem();
        httpFileItem.fileTransId = transId;
        httpFileItem.token = token;
        httpFileItem.hashValue = hashValue;
        httpFileItem.filePath = filePath;
        httpFileItem.fileType = fileType;
        httpFileItem.fileSize = fileSize;
        httpFileItem.fileThumbPath = thumbPath;
        httpFileItem.cookie = cookie;
        // The result of refreshFile is returned to the caller.
        return refreshFile(httpFileItem,token);
    }

    /**
     * A callback already in the list (by equals) is ignored, so each one is called once per event.
     */
    @Override
    public void addCallback(JRHttpFileCallback callback) {
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    /**
     * Removes by equals; removing a callback that was never added does nothing.
     */
    @Override
    public void removeCallback(JRHttpFileCallback callback) {
        if (mCallbacks.contains(callback)) {
            mCallbacks.remove(callback);
        }
    }

    /**
     * Handles only notifications of type 2 whose message type is 16; everything else, including
     * null, is ignored.
     */
    @Override
    public void onNotify(JRNotify notify) {
        if (notify == null) {
            return;
        }
        if (notify.type != 2) {
            return;
        }
        if (notify.message.type != 16) {
            return;
        }

        JRMessageItem.HttpFileItem httpFileItem;
        // Send updates must match an item stored earlier by uploadFile, resumeFile or refreshFile.
        // Receive updates always get a new item, so their callbacks carry only fields copied from
        // the notification, not a stored cookie or local path.
        if (notify.message.httpFileUpdate.isSend) {
            httpFileItem = (JRMessageItem.HttpFileItem) JRMessageStorage.getInstance().getMessage(notify.message.httpFileUpdate.fileTransId);
        } else {
            httpFileItem = new JRMessageItem.HttpFileItem();
        }
        //单独处理geo的消息
        if (httpFileItem != null && !TextUtils.isEmpty(notify.message.httpFileUpdate.geoFreeText)) {
            httpFileItem.geoFreeText = notify.message.httpFileUpdate.geoFreeText;
            httpFileItem.geoLatitude = notify.message.httpFileUpdate.geoLatitude;
            httpFileItem.geoLongitude = notify.message.httpFileUpdate.geoLongitude;
            httpFileItem.geoRadius = notify.message.httpFileUpdate.geoRadius;
            httpFileItem.geoLabel = notify.message.httpFileUpdate.geoLabel;
        }

        // The geo block above already skips a null item, so a send update with no stored item
        // reaches this early return.
        if (httpFileItem == null) {
            JRLog.printf("发送的item不存在 %s ", notify.message.httpFileUpdate.fileTransId);
            return;
        }

        httpFileItem.content = notify.message.httpFileUpdate.content;
        httpFileItem.url = notify.message.httpFileUpdate.fileUrl;
        httpFileItem.isThumb = notify.message.httpFileUpdate.isThumb;
        httpFileItem.fileTransId = notify.message.httpFileUpdate.fileTransId;
        httpFileItem.fileType = notify.message.httpFileUpdate.fileType;
        httpFileItem.thumbValidity = notify.message.httpFileUpdate.thumbValidity;
        httpFileItem.fileValidity = notify.message.httpFileUpdate.fileValidity;
        httpFileItem.fileName = notify.message.httpFileUpdate.fileName;
        // A transferred or total size of zero keeps the item's previous value, so an update
        // without sizes does not erase them.
        if (notify.message.httpFileUpdate.transfSize != 0) {
            httpFileItem.fileTransSize = notify.message.httpFileUpdate.transfSize;
        }
        if (notify.message.httpFileUpdate.totalSize != 0) {
            httpFileItem.fileSize = notify.message.httpFileUpdate.totalSize;
        }
        httpFileItem.hashValue = notify.message.httpFileUpdate.hashValue;
        httpFileItem.messageDirection = notify.message.httpFileUpdate.isSend ? JRMessageConstants.Direction.SEND : JRMessageConstants.Direction.RECV;
        // The mapped state picks the callback. Refresh updates always go to the refresh callback;
        // mapped states 4 and 9 report failure with the engine status code; 3 and 8 report success
        // with code 0; any other state is a progress update. Example: engine state 5 maps to 4 and
        // reports failure.
        httpFileItem.messageState = transState(notify.message.httpFileUpdate.state);
        if (notify.message.httpFileUpdate.isRefresh) {
            notifyHttpFileRefreshComplete(httpFileItem, notify.message.httpFileUpdate.isSucceed, notify.message.httpFileUpdate.statCode);
        } else if (httpFileItem.messageState == 4 || httpFileItem.messageState == 9) {
            notifyHttpFileTransformComplete(httpFileItem, false, notify.message.httpFileUpdate.statCode);
        } else if (httpFileItem.messageState == 3 || httpFileItem.messageState == 8) {
            notifyHttpFileTransformComplete(httpFileItem, true, 0);
        } else {
            notifyHttpFileUpdate(httpFileItem);
        }
    }

    /**
     * Posts to the main looper so callbacks run on the UI thread. The item object is shared, so a
     * later notification for the same stored send item may change it before the callback runs.
     */
    private void notifyHttpFileUpdate(final JRMessageItem.HttpFileItem httpFileItem) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JRLog.printf("http update:");
                for (JRHttpFileCallback callback : mCallbacks) {
                    callback.onFileTransferUpdate(httpFileItem, httpFileItem.isThumb);
                }
            }
        });
    }

    /**
     * The fourth callback argument is just the negation of isThumb.
     */
    private void notifyHttpFileTransformComplete(final JRMessageItem.HttpFileItem httpFileItem, final boolean result, final int statCode) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JRLog.printf("http transform上报结果: %b", result);
                for (JRHttpFileCallback callback : mCallbacks) {
                    callback.onFileTransferCompelete(httpFileItem, result, httpFileItem.isThumb, !httpFileItem.isThumb, statCode);
                }
            }
        });
    }

    /**
     * Refresh results pass on the engine's success flag and status code unchanged.
     */
    private void notifyHttpFileRefreshComplete(final JRMessageItem.HttpFileItem httpFileItem, final boolean result, final int statCode) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JRLog.printf("http refresh上报结果: %b", result);
                for (JRHttpFileCallback callback : mCallbacks) {
                    callback.onFileRefreshCompelete(httpFileItem, result, statCode);
                }
            }
        });
    }

    // Maps the engine's state codes to the SDK's message states.
    private int transState(int state) {
        // Engine states 2 to 10 map to one less, so 5 becomes 4; any other state, including 0 and
        // 1, becomes 0.
        switch (state) {
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
            case 7:
                return 6;
            case 8:
                return 7;
            case 9:
                return 8;
            case 10:
                return 9;
        }
        return 0;
    }
}

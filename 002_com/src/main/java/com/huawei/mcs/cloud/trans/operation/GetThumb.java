/*
 * Downloads the big or small thumbnail of a cloud file to a local path and reports progress and
 * outcome to a transfer listener through a one-element transNode array. exec checks the oper, the
 * local path and the remote path, then asks SetFolderPreset to save a preset for the remote path,
 * with this object as its listener. The download goes on only when setPresetSuccess is called.
 * That step looks up the cached McsFileNode, picks the thumbnail URL for mThumbType, and sends a
 * PcDownloadFile request that has this operation as its callback target. pause and cancel stop
 * that request when one exists and notify the listener.
 */
package com.huawei.mcs.cloud.trans.operation;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsRequest;
import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.api.file.McsFileNode;
import com.huawei.mcs.api.file.McsFileNode.ThumbType;
import com.huawei.mcs.api.trans.McsTransListener;
import com.huawei.mcs.api.trans.McsTransNode;
import com.huawei.mcs.api.trans.McsTransNode.Oper;
import com.huawei.mcs.api.trans.McsTransNode.Type;
import com.huawei.mcs.base.operation.McsBaseOperation;
import com.huawei.mcs.base.request.McsBaseRequest;
import com.huawei.mcs.cloud.file.base.CacheDbUtil;
import com.huawei.mcs.cloud.file.operation.SetFolderPreset;
import com.huawei.mcs.cloud.trans.data.pcdownloadfile.PcDownloadFileInput;
import com.huawei.mcs.cloud.trans.request.PcDownloadFile;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

import java.io.File;

public class GetThumb extends McsBaseOperation implements SetFolderPreset.SetFolderPresetListener {

    private static final String TAG = "GetThumb";

    private McsTransListener transCallback;

    private String mRemotePath;

    private String mLocalPath;

    private Oper mTransOper;

    private PcDownloadFile pcDownloadFile;

    private ThumbType mThumbType;

    /**
     * Element 0 is the single node given to the listener on every event.
     */
    private McsTransNode transNode[] = new McsTransNode[1];

    public GetThumb(Object invoker, McsTransListener callback, String remotePath, String localPath, Oper oper,
            ThumbType thumbType) {
        super();
        transNode[0] = new McsTransNode();
        init(invoker, callback, remotePath, localPath, oper, thumbType);
    }

    /**
     * No retry count is prepared here, and errors from the request go straight to doError.
     */
    public void init(Object invoker, McsTransListener callback, String remotePath, String localPath, Oper oper,
            ThumbType thumbType) {
        if (!preInit()) {
            return;
        }
        this.mInvoker = invoker;
        this.transCallback = callback;
        this.mRemotePath = remotePath;
        this.mLocalPath = localPath;
        this.mTransOper = oper;
        this.mThumbType = thumbType;
        transNode[0].type = McsTransNode.Type.download;
    }

    @Override
    public void exec() {
        if (!preExec()) {
            return;
        }
        // GET_INFO is refused before any path checks.
        if (mTransOper == Oper.GET_INFO) {
            status = McsStatus.failed;
            transNode[0].status = status;
            Logger.e(TAG, "Not support this oper: GET_INFO");
            callback(McsEvent.error, McsError.IllegalInputParam, "Not support this oper: GET_INFO", null);
            return;
        }
        // Running is set first, so a failure in processLocalPath replaces it with failed.
        transNode[0].status = McsStatus.running;
        if (!processLocalPath()) {
            return;
        }

        // Only null is rejected here; an unknown or empty path fails later in processRemotePath
        // with FsNotFound.
        if (mRemotePath == null) {
            status = McsStatus.failed;
            transNode[0].status = status;
            Logger.e(TAG, "remotePath is null");
            callback(McsEvent.error, McsError.IllegalInputParam, "remotePath is null", null);
            return;
        }
        
        // The download does not start here. It waits for SetFolderPreset to call setPresetSuccess.
        SetFolderPreset preset = new SetFolderPreset();
        preset.saveFolderPreset(new String[] { mRemotePath }, this);
    }

    /**
     * Second half of exec; it runs only after the preset succeeds.
     */
    private void execContinue() {

        // 获取子资源url,
        if (!processRemotePath()) {
            return;
        }

        sendPcDownloadFileReq();
    }

    @Override
    public void pause() {
        // If the preset has not succeeded yet, pcDownloadFile is still null, so only the status
        // and the paused event change.
        if (!prePause())
            return;

        transNode[0].status = McsStatus.paused;

        if (pcDownloadFile != null) {
            pcDownloadFile.cancel();
        }

        callback(McsEvent.paused, null, null, null);
    }

    @Override
    public void cancel() {
        // Same as pause, but the node ends as canceled.
        if (!preCancel())
            return;

        transNode[0].status = McsStatus.canceled;

        if (pcDownloadFile != null) {
            pcDownloadFile.cancel();
        }

        callback(McsEvent.canceled, null, null, null);
    }

    /**
     * Fills the node's file and url from the local cache. A thumb type other than big or small
     * leaves url unchanged, and sendPcDownloadFileReq then rejects an empty url.
     */
    private boolean processRemotePath() {
        McsFileNode node = CacheDbUtil.getFileNodeByRemotePath(mRemotePath);
        if (node == null) {
            status = McsStatus.failed;
            transNode[0].status = status;
            Logger.e(TAG, "File is not found. ");
            callback(McsEvent.error, McsError.FsNotFound, "File is not found. ", null);
            return false;
        }
        transNode[0].file = node;
        switch (mThumbType) {
        case bigThumb:
            transNode[0].url = node.bigThumbURL;
            break;
        case smallThumb:
            transNode[0].url = node.thumbnailURL;
            break;
        default:
            break;
        }
        return true;
    }

    private boolean processLocalPath() {
        if (StringUtil.isNullOrEmpty(mLocalPath)) {
            status = McsStatus.failed;
            transNode[0].status = status;
            Logger.e(TAG, "localPath is null");
            callback(McsEvent.error, McsError.IllegalInputParam, "localPath is null", null);
            return false;
        }

        File file = new File(mLocalPath);
        if (file.isDirectory()) {
            status = McsStatus.failed;
            transNode[0].status = status;
            Logger.e(TAG, "localPath should be <path + fileName> ");
            callback(McsEvent.error, McsError.IllegalInputParam, "localPath should be <path + fileName> ", null);
            return false;
        }

        if (file.exists()) {
            // An existing file together with NEW is an error rather than an overwrite.
            if (mTransOper == Oper.NEW) {
                status = McsStatus.failed;
                transNode[0].status = status;
                Logger.e(TAG, "localPath already exist, but oper can't be NEW ");
                callback(McsEvent.error, McsError.IllegalInputParam, "localPath already exist, but oper can't be NEW ",
                        null);
                return false;
            } else if (mTransOper == Oper.RESUME) {
                // RESUME backs off one byte: a 500-byte file gives offset 499, and an empty file
                // gives 0.
                transNode[0].completeSize = Math.max(file.length() - 1, 0);
            } else {
                transNode[0].completeSize = 0;
            }
        } else {
            transNode[0].completeSize = 0;
        }

        transNode[0].localPath = mLocalPath;
        return true;
    }

    @Override
    public int mcsCallback(Object invoker, McsRequest request, McsEvent event, McsParam param) {
        // result is replaced by the request's own result first, so the error fields passed on come
        // from the request. The cast requires the request to be a McsBaseRequest.
        result = ((McsBaseRequest) request).result;
        handlerPcDownloadFileRes(invoker, event, param);
        return 0;
    }

    private void handlerPcDownloadFileRes(Object invoker, McsEvent event, McsParam param) {
        switch (event) {
        case progress:
            // Progress is forwarded only while the status is running, so events after a pause or
            // cancel are dropped.
            if (status == McsStatus.running) {
                callback(event, result.mcsError, result.mcsDesc, param);
            }
            break;
        case success:
            transNode[0].status = McsStatus.succeed;
            status = McsStatus.succeed;
            callback(event, result.mcsError, result.mcsDesc, param);
            break;
        case error:
            // No retry check here; any error ends the operation through doError.
            doError();
            break;
        default:
            break;
        }
    }

    private void sendPcDownloadFileReq() {
        PcDownloadFileInput input = new PcDownloadFileInput();
        if (StringUtil.isNullOrEmpty(transNode[0].url)) {
            status = McsStatus.failed;
            transNode[0].status = status;
            callback(McsEvent.error, McsError.IllegalInputParam, "url is null", null);
            Logger.e(TAG, "url is null");
            return;
        }
        input.url = transNode[0].url;
        input.localFilePath = transNode[0].localPath;
        // The Range string is set only for RESUME, but localFileOffset is always copied; for NEW
        // it is 0.
        if (mTransOper == Oper.RESUME) {
            StringBuffer range = new StringBuffer("bytes=");
            range.append(transNode[0].completeSize).append("-");
            input.range = range.toString();
        }
        input.localFileOffset = transNode[0].completeSize;

        // A new request object is made on each send, so pause and cancel always act on the latest
        // one.
        pcDownloadFile = new PcDownloadFile(mInvoker, this);
        pcDownloadFile.input = input;
        Logger.d(TAG, "sendPcDownloadFileReq, range = " + input.range);
        pcDownloadFile.send();
    }

    @Override
    protected void callback(McsEvent event, McsError mcsError, String mcsDesc, McsParam param) {
        Logger.d(TAG, "callback...");
        // Error code and description are kept in result; the listener receives the node array and
        // the param.
        if (event == McsEvent.error) {
            result.mcsError = mcsError;
            result.mcsDesc = mcsDesc;
        }
        if (transCallback != null)
            transCallback.onMcsTransEvent(mInvoker, this, event, param, transNode);
    }

    @Override
    public void setPresetSuccess() {
        execContinue();
    }
}

/*
 * Runs one remote-to-local file download as an asynchronous operation, reporting progress through
 * a single McsTransNode. exec checks the local and remote paths and saves the folder preset;
 * setPresetSuccess then resumes the flow. The remote path is looked up in the cache database, a
 * DownloadRequest fetches the download URL, and unless the operation is GET_INFO a PcDownloadFile
 * request writes the data to the local path. Both requests report back through mcsCallback, which
 * routes each event by comparing the sender with the current request field. Status is kept both in
 * the inherited status field and in transNode[0].
 */
package com.huawei.mcs.cloud.trans.operation;

import com.huawei.mcs.ability.net.NetMonitor;
import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsRequest;
import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.api.file.McsFileNode;
import com.huawei.mcs.api.trans.McsTransListener;
import com.huawei.mcs.api.trans.McsTransNode;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.operation.McsBaseOperation;
import com.huawei.mcs.base.request.McsBaseRequest;
import com.huawei.mcs.cloud.file.base.CacheDbUtil;
import com.huawei.mcs.cloud.file.operation.SetFolderPreset;
import com.huawei.mcs.cloud.trans.data.downloadrequest.DownloadRequestInput;
import com.huawei.mcs.cloud.trans.data.pcdownloadfile.PcDownloadFileInput;
import com.huawei.mcs.cloud.trans.request.DownloadRequest;
import com.huawei.mcs.cloud.trans.request.PcDownloadFile;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

import java.io.File;

/**
 * pc download file. include 2 step: <br>
 * <br>
 * 1/download request<br>
 * 2/pc download file<br>
 * 
 */
public class GetFile extends McsBaseOperation implements SetFolderPreset.SetFolderPresetListener {

    private static final String TAG = "GetFile";

    /**
     * request
     */
    private PcDownloadFile pcDownloadFile;

    private DownloadRequest downloadRequest;

    /**
     * param input
     */
    private McsTransListener transCallback;

    private String mLocalPath; // final local path ,include filename
    
    private String mRemotePath;  // final remote path, include filename. Example: /mcloud/photo/111.jpg

    
    private String fullPathInID = null; // sent as the download request path

    private String shareParentID = null;  // sent as the download request entryShareCatalogID

    /**
     * The whole array is passed to the listener in callback. Every step reads and writes slot 0,
     * which the constructor fills before init runs.
     */
    private McsTransNode[] transNode = new McsTransNode[1];

    // get detail(url) or download file and send back progress
    private McsTransNode.Oper mTransOper;

    private String mEventID; // event ID of the download request

    /**
     * transNode[0] is created before init so that init can set its type. When preInit refuses,
     * init assigns none of the fields.
     */
    public GetFile(Object invoker, McsTransListener transCallback, String srcPath, String dstPath, McsTransNode.Oper operate) {
        transNode[0] = new McsTransNode();
        this.init(invoker, transCallback, srcPath, dstPath, operate);
    }

    /**
     * init
     * 
     * @param invoker
     *            invoker passed back in callbacks
     * @param transCallback
     *            callback
     * @param srcPath
     *            remote path
     * @param dstPath
     *            local path
     * @param operate
     *            transfer operation
     */
    public void init(Object invoker, McsTransListener transCallback, String srcPath, String dstPath, McsTransNode.Oper operate) {

        Logger.i(TAG, "init, Input mRemotePath = " + srcPath + "; mLocalPath = " + dstPath + "; mTransOper = " + operate);

        if (super.preInit()) {

            status = McsStatus.waitting;
            this.mInvoker = invoker;
            this.transCallback = transCallback;
            this.mRemotePath = srcPath;
            this.mLocalPath = dstPath;
            this.mTransOper = operate;

            transNode[0].type = McsTransNode.Type.download;

            initRetryTimes();
        }
    }
    
    /**
     * The event ID is attached only to a DownloadRequest sent for an operation other than GET_INFO
     * or RESUME; those two send IGNORE_EVENT instead.
     */
    public void setEventID(String eventID) {
        this.mEventID = eventID;
    }

    @Override
    public void exec() {
        
        // When the base class's preExec refuses, exec returns without touching the node or calling
        // back.
        if (!super.preExec()) {
            return;
        }
        
        // The node is marked running before validation, so a failure below moves it straight from
        // running to failed.
        transNode[0].status = McsStatus.running;

        // processLocalPath sends its own error callback, so the caller only needs to return.
        if (!processLocalPath()) {
            return;
        }

        if(mRemotePath == null){
            status = McsStatus.failed;
            transNode[0].status = McsStatus.failed;
            
            Logger.e(TAG, "remotePath is null");
            
            callback(McsEvent.error, McsError.IllegalInputParam, "remotePath is null", null);
            
            return;
        }
        
        // 下载前保存目录配置
        String param[] = {mRemotePath};
        // exec ends here. The request flow continues in setPresetSuccess, which SetFolderPreset
        // calls through this listener.
        new SetFolderPreset().saveFolderPreset(param, this);
    }

    private void execContinue() {

        // The file-node lookup happens after the preset is saved, so transNode[0].file is set
        // before sendDwonloadRequestReq reads its id.
        if (!processRemotePath()) {
            return;
        }

        sendDwonloadRequestReq();
    }

    private void sendDwonloadRequestReq() {
        // prepare downloadRequest

        DownloadRequestInput downloadRequestInput = new DownloadRequestInput();

        downloadRequestInput.contentID = transNode[0].file.id;
        downloadRequestInput.fileVersion = -1;
        // Both account fields are taken from the same user_account configuration entry.
        downloadRequestInput.msisdn = McsConfig.get("user_account");
        downloadRequestInput.ownerMsisdn = McsConfig.get("user_account");
        downloadRequestInput.path = this.fullPathInID;  // null unless setShareID was called
        downloadRequestInput.entryShareCatalogID = this.shareParentID;   // null unless setShareID was called

        // The field is pointed at the new request before the old one is canceled. Any later
        // callback from the old request then fails the identity check in mcsCallback and is
        // ignored.
        if (downloadRequest != null) {
            DownloadRequest tempRequest = downloadRequest;
            downloadRequest = new DownloadRequest(mInvoker, this);
            tempRequest.cancel();
        } else {
            downloadRequest = new DownloadRequest(mInvoker, this);
        }

        // GET_INFO and RESUME send the marker IGNORE_EVENT in place of mEventID, so only the other
        // operations carry the caller's event ID.
        if (mTransOper == McsTransNode.Oper.GET_INFO || mTransOper == McsTransNode.Oper.RESUME) {
            downloadRequest.eventID = "IGNORE_EVENT";
        } else {
            downloadRequest.eventID = mEventID;
        }
        downloadRequest.input = downloadRequestInput;
        downloadRequest.send();
    }

    @Override
    public void pause() {
        // Both requests that may be in flight are canceled before paused is reported; while status
        // is paused, mcsCallback drops any events that still arrive.
        if (!super.prePause()) {
            return;
        }

        transNode[0].status = McsStatus.paused;

        if (downloadRequest != null) {
            downloadRequest.cancel();
        }

        if (pcDownloadFile != null) {
            pcDownloadFile.cancel();
        }

        callback(McsEvent.paused, null, null, null);
    }

    @Override
    public void cancel() {
        // This follows the same order as pause, except that the node ends as canceled and the
        // listener receives a canceled event.
        if (!super.preCancel()) {
            return;
        }

        transNode[0].status = McsStatus.canceled;

        if (downloadRequest != null) {
            downloadRequest.cancel();
        }
        if (pcDownloadFile != null) {
            pcDownloadFile.cancel();
        }

        callback(McsEvent.canceled, null, null, null);
    }

    /**
     * The remote path is resolved only through CacheDbUtil. A path with no cached node fails with
     * FsNotFound and stops the flow before any request is sent.
     */
    private boolean processRemotePath() {
        boolean value = true;

        // map path to node
        McsFileNode file = CacheDbUtil.getFileNodeByRemotePath(mRemotePath);
        if (file == null) {
            status = McsStatus.failed;
            transNode[0].status = McsStatus.failed;

            Logger.e(TAG, "File is not found. ");
            
            callback(McsEvent.error, McsError.FsNotFound, "File is not found. ", null);

            value = false;
        } else {
            transNode[0].file = file;
        }

        return value;
    }

    /**
     * Checks mLocalPath (eg: /sdcard/mcloud/gh000000.jpg) and sets the start offset.
     * 
     * @return true if the local path can be used
     */
    private boolean processLocalPath() {
        boolean value = false;
        File file;

        if (StringUtil.isNullOrEmpty(mLocalPath)) {
            status = McsStatus.failed;
            transNode[0].status = McsStatus.failed;

            Logger.e(TAG, "localPath is null");
            
            callback(McsEvent.error, McsError.IllegalInputParam, "localPath is null", null);

        } else {
            file = new File(mLocalPath);

            // A path that names an existing directory is rejected because the target must include
            // a file name.
            if (file.isDirectory()) {
                status = McsStatus.failed;
                transNode[0].status = McsStatus.failed;

                Logger.e(TAG, "localPath should be <path + fileName> ");

                callback(McsEvent.error, McsError.IllegalInputParam, "localPath should be <path + fileName> ", null);
            } else {

                // For an existing file, mTransOper sets the start offset: NEW fails, RESUME
                // continues from the file's data, and GET_INFO or any other value restarts at 0.
                if (file.exists()) {
                    if (mTransOper == McsTransNode.Oper.NEW) {
                        status = McsStatus.failed;
                        transNode[0].status = McsStatus.failed;

                        Logger.e(TAG, "localPath already exist, but oper can't be NEW ");

                        callback(McsEvent.error, McsError.IllegalInputParam, "localPath already exist, but oper can't be NEW ", null);

                        return value;
                    } else if (mTransOper == McsTransNode.Oper.RESUME) {
                        // RESUME starts one byte before the file's end. A 1000-byte file gives
                        // completeSize 999, which later becomes range bytes=999- and
                        // localFileOffset 999, so the last byte on disk is fetched again. An empty
                        // file starts at 0.
                        transNode[0].completeSize = file.length() != 0 ? file.length() - 1 : 0;
                    } else {
                        transNode[0].completeSize = 0;
                    }
                } else {
                    transNode[0].completeSize = 0;
                }

                // localPath is recorded only when the checks pass, and sendPcDownloadFileReq reads
                // it as the destination.
                transNode[0].localPath = mLocalPath;
                value = true;
            }
        }

        return value;
    }

    @Override
    public int mcsCallback(Object invoker, McsRequest httpRequest, McsEvent event, McsParam param) {
        // While paused or canceled, events from in-flight requests are dropped. A progress event
        // also cancels the request that sent it, so the transfer stops.
        if (status == McsStatus.canceled || status == McsStatus.paused) {
            Logger.w(TAG, "mcsCallback, curStatus = " + status + ", requestID = " + ((McsBaseRequest) httpRequest).curReqestID + ", event = " + event);

            if (event == McsEvent.progress) {
                httpRequest.cancel();
            }
            return 0;
        }

        result = ((McsBaseRequest) httpRequest).result;

        // Routing needs both the type test and the identity test. A request that
        // sendDwonloadRequestReq or sendPcDownloadFileReq has replaced no longer equals its field,
        // so its events fall through both branches.
        if (httpRequest instanceof DownloadRequest && httpRequest == downloadRequest) {
            handlerDownloadRequestRes(invoker, event, param);
        } else if (httpRequest instanceof PcDownloadFile && httpRequest == pcDownloadFile) {
            handlerPcDownloadFileRes(invoker, event, param);
        }

        return 0;
    }
    
    private void handlerPcDownloadFileRes(Object invoker, McsEvent event, McsParam param) {
        switch (event) {
            case progress:
                // Progress is forwarded only while running, which also drops progress that arrives
                // after success or failure.
                if (status != McsStatus.running) {
                    Logger.e(TAG, "handlerPcDownloadFileRes, event = progress, curStatu = " + status);
                    return;
                }

                // fill in the total size from the file node when the progress has none
                if (param.paramLong[1] == 0) {
                    // A total of 0 in paramLong[1] is replaced by the file node's size, so for a
                    // 4096-byte file the listener sees 4096.
                    param.paramLong[1] = transNode[0].file.size;
                }
                
                callback(event, result.mcsError, result.mcsDesc, param);
                break;

            case success:
                transNode[0].status = McsStatus.succeed;
                status = McsStatus.succeed;
                callback(event, result.mcsError, result.mcsDesc, param);
                break;

            case error:
                // doError runs only when doNotRetry returns true; otherwise this branch reports
                // nothing.
                if (doNotRetry(null, true)) {
                    doError();
                }
                break;

            default:
                break;
        }
    }

    private void handlerDownloadRequestRes(Object invoker, McsEvent event, McsParam param) {

        switch (event) {
            case success:
                handlerDownloadRequestSuccess(invoker, event, param);

                break;

            case error:
                if (doNotRetry(null, true)) {
                    doError();
                }
                break;

            default:
                break;
        }
    }

    private void handlerDownloadRequestSuccess(Object invoker, McsEvent event, McsParam param) {
        // got download url here
        transNode[0].url = downloadRequest.output.downloadURL;

        // GET_INFO finishes as succeeded once the URL is known. Every other operation goes on to
        // the file transfer.
        if (mTransOper == McsTransNode.Oper.GET_INFO) {
            transNode[0].status = McsStatus.succeed;
            status = McsStatus.succeed;
            callback(event, result.mcsError, result.mcsDesc, param);

        } else {
            // continue to download procedure
            sendPcDownloadFileReq();
        }
    }

    private void sendPcDownloadFileReq() {

        PcDownloadFileInput input = new PcDownloadFileInput();
        input.url = transNode[0].url;
        input.localFilePath = transNode[0].localPath;

        // Only RESUME sends a byte range. A completeSize of 999 gives "bytes=999-", an open-ended
        // range that starts at that byte.
        if (mTransOper == McsTransNode.Oper.RESUME) {
            StringBuffer rangTemp = new StringBuffer("bytes=");
            rangTemp.append(transNode[0].completeSize).append("-");
            input.range = rangTemp.toString();
        }

        // The write offset is set for every operation. It is 0 unless processLocalPath computed a
        // RESUME offset.
        input.localFileOffset = transNode[0].completeSize;

        // This uses the same replace-then-cancel order as sendDwonloadRequestReq, so late events
        // from the old transfer are ignored.
        if (pcDownloadFile != null) {
            PcDownloadFile tempRequest = pcDownloadFile;
            pcDownloadFile = new PcDownloadFile(mInvoker, this);
            tempRequest.cancel();
        } else {
            pcDownloadFile = new PcDownloadFile(mInvoker, this);
        }

        pcDownloadFile.input = input;

        Logger.d(TAG, "sendPcDownloadFileReq, range = " + input.range);

        pcDownloadFile.send();
    }

    @Override
    protected void callback(McsEvent event, McsError mcserror, String errorDesc, McsParam param) {
        // Only error events overwrite the shared result's error and description. Other events
        // carry the result as mcsCallback last set it.
        if (event == McsEvent.error) {
            result.mcsError = mcserror;
            result.mcsDesc = errorDesc;
        }

        // With no listener, the event is dropped, but any status changes made before the call
        // still stand.
        if(transCallback != null){
            transCallback.onMcsTransEvent(mInvoker, this, event, param, transNode);
        }
    }
    
    /**
     * This must be called before setPresetSuccess sends the DownloadRequest; otherwise both values
     * are sent as null.
     */
    public void setShareID(String fullPathInID, String parentCatalogID) {
        this.fullPathInID = fullPathInID;
        this.shareParentID = parentCatalogID;
    }

    @Override
    public void setPresetSuccess() {
        // This is where exec and retryExec continue once the folder preset has been saved.
        execContinue();
    }
    
    /**
     * Turns to pendding unless already pendding.
     */
    @Override
    public void hangup() {
        // The pendding check keeps a repeated hangup from refreshing NetMonitor and calling the
        // base hangup a second time.
        if(this.status == McsStatus.pendding){
            Logger.d(TAG, "getfile current status is pendding, donot callback again.");
        }else{
            NetMonitor.refresh(true);
            Logger.d(TAG, "getfile status turn to pendding.");
            super.hangup();
        }
    }
    
    @Override
    public void retryExec() {
        // A retry proceeds only from a status outside these five, such as running.
        if(this.status == McsStatus.pendding 
                || this.status == McsStatus.canceled
                || this.status == McsStatus.succeed
                || this.status == McsStatus.paused
                || this.status == McsStatus.failed){
            Logger.d(TAG, "getfile current status is " + this.status + ", donot retry again.");
        }else{
            Logger.d(TAG, "mLocalPath = " + mLocalPath);
            // The operation is recomputed from the disk: an existing local file makes the retry a
            // RESUME, and a missing one restarts as NEW. This also replaces an earlier GET_INFO.
            mTransOper = new File(mLocalPath).exists() ? McsTransNode.Oper.RESUME : McsTransNode.Oper.NEW;
            Logger.d(TAG, "mTransOper = " + mTransOper);
            
            // The remaining steps repeat exec's checks without preExec, then continue through
            // SetFolderPreset just as exec does.
            transNode[0].status = McsStatus.running;

            if (!processLocalPath()) {
                return;
            }

            if(mRemotePath == null){
                status = McsStatus.failed;
                transNode[0].status = McsStatus.failed;
                
                Logger.e(TAG, "remotePath is null");
                
                callback(McsEvent.error, McsError.IllegalInputParam, "remotePath is null", null);
                
                return;
            }
            
            // 下载前保存目录配置
            String param[] = {mRemotePath};
            new SetFolderPreset().saveFolderPreset(param, this);
        }
    }
}

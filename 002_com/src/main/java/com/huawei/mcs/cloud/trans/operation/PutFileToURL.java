/*
 * Uploads one local file to a remote URL as a transfer task whose flow depends on a
 * McsTransNode.Oper mode. exec reports a start and calls execContinue: NEW and OVER_WRITE send a
 * PcUploadFile request straight away, while RESUME and GET_INFO first send a SyncUploadTaskInfo
 * query whose reply gives the task id and the bytes the server already holds. mcsCallback routes
 * each reply to the handler for its request; the handlers finish the task, send the PcUploadFile
 * for the remaining range, or pass errors to doNotRetry and doError. Every event reaches the
 * listener through callback together with the one-element transNode array, whose status is kept in
 * step with the operation's own status field.
 */
package com.huawei.mcs.cloud.trans.operation;

import com.huawei.mcs.ability.net.NetMonitor;
import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsRequest;
import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.api.trans.McsTransListener;
import com.huawei.mcs.api.trans.McsTransNode;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.operation.McsBaseOperation;
import com.huawei.mcs.base.request.McsBaseRequest;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.mcs.cloud.trans.data.LiteTaskInfo;
import com.huawei.mcs.cloud.trans.data.pcuploadfile.PcUploadFileInput;
import com.huawei.mcs.cloud.trans.data.syncuploadtaskinfo.SyncUploadTaskInfoInput;
import com.huawei.mcs.cloud.trans.request.PcUploadFile;
import com.huawei.mcs.cloud.trans.request.SyncUploadTaskInfo;
import com.huawei.tep.utils.FileUtil;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;

/**
 * Holds at most one live request of each kind; creating a new one replaces the field before the
 * old request is cancelled.
 */
public class PutFileToURL extends McsBaseOperation {

    private static final String TAG = "PutFileToURL";

    private PcUploadFile pcUpLoadRequest;

    private SyncUploadTaskInfo syncUploadFirstRequest;

    private String remoteName;

    /**
     * Always one element; the same array goes to the listener with every event, so listeners read
     * id, status and completeSize from transNode[0].
     */
    private McsTransNode[] transNode = new McsTransNode[1];

    private McsTransListener transCallback;

    /**
     * Used only as the contentID of the task entry in the SyncUploadTaskInfo query.
     */
    public String contentID;

    private String localPath;

    private McsTransNode.Oper transOper;

    public PutFileToURL(Object invoker, McsTransListener callback, String remotePath, String localPath, String uploadTaskID, String contentID,
            McsTransNode.Oper transOper) {
        init(invoker, callback, remotePath, localPath, uploadTaskID, contentID, transOper);
    }

    public void init(Object invoker, McsTransListener callback, String remotePath, String localPath, String uploadTaskID, String contentID,
            McsTransNode.Oper transOper) {
        // When preInit returns false nothing here is set, including transNode[0].
        if (preInit()) {
            Logger.i(TAG, "Input rPath = " + remotePath + "\n lPath = " + localPath + "\n oper = " + transOper);
            this.mInvoker = invoker;
            transNode[0] = new McsTransNode();
            transNode[0].url = remotePath;
            transNode[0].localPath = localPath;
            transNode[0].type = McsTransNode.Type.upload;
            transNode[0].id = uploadTaskID;
            this.transCallback = callback;
            this.contentID = contentID;
            this.localPath = localPath;
            this.transOper = transOper;
            initRetryTimes();
        }
    }

    private void parsePaths() {
        parserLocalPath(localPath);
    }

    /** 解析本地路径 */
    private void parserLocalPath(String localPath) {
        // remoteName is set once from the text after the last '/', and later calls keep that first
        // value; "/sdcard/a.jpg" gives "a.jpg", while "a.jpg" or "/a.jpg" (idx -1 or 0) leave it
        // null.
        if (localPath != null) {
            int idx = localPath.lastIndexOf("/");
            if (idx > 0) {
                if (remoteName == null)
                    remoteName = localPath.substring(idx + 1);
            }
        }
        Logger.d(TAG, "localPath = " + this.localPath + "\nremoteFileName = " + remoteName);
    }

    @Override
    public void pause() {
        Logger.i(TAG, "停止任务请求发送");
        // transNode[0].status is set before cancelling so the paused event sent to the listener
        // already carries it.
        if (prePause()) {
            transNode[0].status = McsStatus.paused;
            if (null != syncUploadFirstRequest) {
                syncUploadFirstRequest.cancel();
                Logger.i(TAG, "syncUploadFirstRequest.cancel()");
            }
            if (null != pcUpLoadRequest) {
                pcUpLoadRequest.cancel();
                Logger.i(TAG, "pcUpLoadSencondRequest.cancel()");
            }
            callback(McsEvent.paused, null, null, null);
        }
    }

    @Override
    public void exec() {
        if (preExec()) {
            callback(McsEvent.started, null, null, null);
            transNode[0].status = McsStatus.running;
            Logger.i(TAG, "exec McsStatus.sending !");
            execContinue();
        }
    }

    private void execContinue() {
        parsePaths();
        // NEW and OVER_WRITE share one path, as do RESUME and GET_INFO for the first request.
        // After a PcUploadFile reply, mcsCallback turns NEW and OVER_WRITE into RESUME, so a later
        // retryExec starts with the progress query.
        switch (transOper) {
            case NEW:
                if (checkPath(this.localPath)) {
                    createPcUploadFile();
                    Logger.i(TAG, "NEW file first step send!");
                }
                break;
            case OVER_WRITE:
                if (checkPath(this.localPath)) {
                    createPcUploadFile();
                    Logger.i(TAG, "覆盖上传第一阶段请求发送");
                }
                break;
            case RESUME:
                int resumePathCheck = checkResumePath(this.localPath);
                // checkPath has already set both statuses to failed and reported the error, so
                // nothing more is needed here.
                if (-1 == resumePathCheck) {// 出错
                    return;
                } else if (0 == resumePathCheck) {
                    createSyncUploadFirstRequest();
                    Logger.i(TAG, "断点续传第一阶段请求发送");
                }
                break;
            case GET_INFO:
                if (checkPath(this.localPath)) {
                    createSyncUploadFirstRequest();
                    Logger.i(TAG, "获取信息 任务存在 第一阶段请求发送");
                }
                break;
            default:
                break;
        }
    }

    private void createSyncUploadFirstRequest() {
        // The field points at the new request before the old one is cancelled, so any event the
        // old request raises while cancelling fails the identity check in mcsCallback and is
        // ignored.
        if (this.syncUploadFirstRequest != null) {
            SyncUploadTaskInfo tmp2 = this.syncUploadFirstRequest;
            this.syncUploadFirstRequest = new SyncUploadTaskInfo(mInvoker, this);
            tmp2.cancel();
        }
        else {
            this.syncUploadFirstRequest = new SyncUploadTaskInfo(mInvoker, this);
        }
        this.syncUploadFirstRequest.eventID = "IGNORE_EVENT";
        SyncUploadTaskInfoInput syncUploadTaskInfoInput = new SyncUploadTaskInfoInput();
        organizeRequestInput(syncUploadTaskInfoInput, transNode[0], transOper);
        this.syncUploadFirstRequest.input = syncUploadTaskInfoInput;
        this.syncUploadFirstRequest.send();
    }

    private void createPcUploadFile() {
        // Same replace-then-cancel order as the sync request, for the same reason.
        if (this.pcUpLoadRequest != null) {
            PcUploadFile tmp = this.pcUpLoadRequest;
            this.pcUpLoadRequest = new PcUploadFile(mInvoker, this);
            tmp.cancel();
        }
        else {
            this.pcUpLoadRequest = new PcUploadFile(mInvoker, this);
        }
        PcUploadFileInput pcUploadFileInput = new PcUploadFileInput();
        organizeRequestInput(pcUploadFileInput, transNode[0], transOper);
        this.pcUpLoadRequest.input = pcUploadFileInput;
        // The input is built before this check, but a null URL fails the task with
        // IllegalInputParam instead of sending.
        if (transNode[0].url != null) {
            this.pcUpLoadRequest.send();
            Logger.d(TAG, "pcUpLoadSencondRequest.getinput = " + pcUpLoadRequest.input.toString());
            Logger.i(TAG, "文件上传第二阶段上传发送");
        }
        else {
            status = McsStatus.failed;
            transNode[0].status = McsStatus.failed;
            if (transCallback != null) {
                // result.httpCode is cleared only when a listener exists; callback still fills in
                // mcsError and mcsDesc.
                result.httpCode = null;
                callback(McsEvent.error, McsError.IllegalInputParam, "remoteUrl is null", null);
            }
            Logger.i(TAG, "文件上传第二阶段上传 URL 为空");
        }
    }

    /**
     * Returns true only for a path naming an existing file that is not a directory. Each failing
     * case sets both statuses to failed and sends an error event first, so callers just stop.
     */
    private boolean checkPath(String localPath) {
        if (StringUtil.isNullOrEmpty(localPath)) {
            status = McsStatus.failed;
            transNode[0].status = McsStatus.failed;
            Logger.e(TAG, "localPath is null");
            callback(McsEvent.error, McsError.IllegalInputParam, "localPath is null", null);
        }
        else {
            File file = new File(localPath);
            if (!file.exists()) {
                status = McsStatus.failed;
                transNode[0].status = McsStatus.failed;
                Logger.e(TAG, "localPath is not exists ");
                callback(McsEvent.error, McsError.IllegalInputParam, "localPath is not exists ", null);
            }
            else if (file.isDirectory()) {
                status = McsStatus.failed;
                transNode[0].status = McsStatus.failed;
                Logger.e(TAG, "localPath should be <path + fileName> ");
                callback(McsEvent.error, McsError.IllegalInputParam, "localPath should be <path + fileName> ", null);
            }
            else {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps checkPath to 0 for usable and -1 for failed, the codes execContinue's RESUME case
     * tests.
     */
    private int checkResumePath(String localPath) {
        return checkPath(localPath) ? 0 : -1;
    }

    @Override
    public void cancel() {
        // Cancels both requests if present and reports canceled, in the same order as pause.
        if (preCancel()) {
            transNode[0].status = McsStatus.canceled;
            if (null != syncUploadFirstRequest) {
                syncUploadFirstRequest.cancel();
            }
            if (null != pcUpLoadRequest) {
                pcUpLoadRequest.cancel();
            }
            Logger.i(TAG, "取消任务请求发送");
            callback(McsEvent.canceled, null, null, null);
        }
    }

    /**
     * Fills in a PcUploadFileInput (URL, content type, file path, task id, sizes and byte range)
     * or a SyncUploadTaskInfoInput (account and a one-entry task list); any other input type is
     * left unchanged.
     */
    private void organizeRequestInput(McsInput input, McsTransNode trans, McsTransNode.Oper oper) {
        if (input instanceof PcUploadFileInput) {
            ((PcUploadFileInput) input).url = trans.url;
            // The content type carries the file name after utf8String has re-read its bytes as
            // ISO-8859-1.
            StringBuilder buff = new StringBuilder(128).append("*/*;name=").append(utf8String(remoteName.trim()));
            ((PcUploadFileInput) input).contentType = buff.toString();
            ((PcUploadFileInput) input).localFilePath = trans.localPath;
            ((PcUploadFileInput) input).uploadTaskID = trans.id;
            // contentSize is always the whole local file length; range and contentLength below
            // describe only the part being sent.
            long size = FileUtil.getFileLength(trans.localPath);
            ((PcUploadFileInput) input).contentSize = String.valueOf(size);
            switch (oper) {
                case RESUME:
                    Logger.i(TAG, "organizeRequestInput PcUploadFileInput RESUME");
                    // Reads the first file entry of the last sync reply, so RESUME must follow a
                    // successful SyncUploadTaskInfo. Example: pgs "400" and a 1000-byte file give
                    // range "400-999" and contentLength "600".
                    String isUploadStr = syncUploadFirstRequest.output.uploadInfos[0].fileUploadInfos[0].pgs;
                    Logger.i(TAG, "isUploadStr = " + isUploadStr + "  uploadFileSize = " + size);
                    ((PcUploadFileInput) input).range = isUploadStr + "-" + (size - 1);
                    ((PcUploadFileInput) input).contentLength = ((isUploadStr == null) ? String.valueOf(size) : String.valueOf(size
                            - Long.valueOf(isUploadStr)));
                    break;
                case NEW:
                case OVER_WRITE:
                    Logger.i(TAG, "organizeRequestInput PcUploadFileInput OVER_WRITE or NEW");
                    ((PcUploadFileInput) input).range = "0-" + (size - 1);
                    ((PcUploadFileInput) input).contentLength = String.valueOf(size);
                    break;
                default:
                    break;
            }
        }
        else if (input instanceof SyncUploadTaskInfoInput) {
            Logger.i(TAG, "organizeRequestInput SyncUploadTaskInfoInput");
            ((SyncUploadTaskInfoInput) input).account = McsConfig.get("user_account");
            // The query asks about exactly one task, identified by the node's id and contentID,
            // under the account from McsConfig "user_account".
            LiteTaskInfo[] tasks = new LiteTaskInfo[1];
            tasks[0] = new LiteTaskInfo();
            tasks[0].taskID = trans.id;
            tasks[0].contentID = contentID;
            ((SyncUploadTaskInfoInput) input).taskList = tasks;
        }
    }

    /**
     * Encodes with the platform default charset, then reads each byte back as one ISO-8859-1 char,
     * so the header text carries the raw bytes; with a UTF-8 default, "é" becomes two chars.
     * Returns null for null input or if decoding throws.
     */
    private String utf8String(String num) {
        String str = null;
        if (num == null) {
            return null;
        }
        byte[] ybyte;
        try {
            ybyte = num.getBytes();
            str = new String(ybyte, "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

    @Override
    public int mcsCallback(Object invoker, McsRequest request, McsEvent event, McsParam param) {
        // Events that arrive after the task was paused or canceled are dropped, so a late
        // response cannot turn a stopped task into a succeeded one.
        if (status == McsStatus.canceled || status == McsStatus.paused) {
            Logger.w(TAG, "mcsCallback, curStatus = " + status + ", requestID = " + ((McsBaseRequest) request).curReqestID + ", event = " + event);
            // A progress event from a stopped task also cancels the request that sent it.
            if (event == McsEvent.progress) {
                request.cancel();
            }
            return 0;
        }
        // result is taken from the replying request before dispatch, so error details set by
        // callback land in that request's result.
        result = ((McsBaseRequest) request).result;
        // The identity checks drop replies from superseded requests that
        // createSyncUploadFirstRequest or createPcUploadFile has replaced.
        if (request instanceof SyncUploadTaskInfo && request == syncUploadFirstRequest) {
            Logger.i(TAG, "断点续传第一阶段 返回结果");
            processSyncUploadFirstRequestResp(invoker, event, param);
        }
        else if (request instanceof PcUploadFile && request == pcUpLoadRequest) {
            Logger.i(TAG, "新文件或者断点续传上传第二阶段 返回结果");
            processPcUpLoadSecondRequestResp(invoker, event, param);
            // Runs after any PcUploadFile event, including progress, so any later pass through
            // execContinue resumes from the server's count instead of starting again at byte 0.
            if (transOper == McsTransNode.Oper.NEW || transOper == McsTransNode.Oper.OVER_WRITE) {
                transOper = McsTransNode.Oper.RESUME;
            }
        }
        return 0;
    }

    private void processSyncUploadFirstRequestResp(Object invoker, McsEvent event, McsParam param) {
        Logger.i(TAG, "current event = " + status + "\n callback event = " + event);
        switch (event) {
            case success:
                // Stores the server's task id and uploaded byte count in transNode[0] before they
                // are compared with the file size below.
                saveSyncUploadFirstRequestResp();
                long fileSize = new File(localPath).length();
                // If the server already holds as many bytes as the local file has, the task
                // succeeds with no second request.
                if (transNode[0].completeSize == fileSize) {
                    transNode[0].status = McsStatus.succeed;
                    status = McsStatus.succeed;
                    callback(McsEvent.success, null, null, param);
                    break;
                }
                // RESUME continues with the upload of the remaining range; GET_INFO only wanted
                // the query, so it succeeds and calls the listener directly with the invoker and
                // event it received.
                if ((transOper == McsTransNode.Oper.RESUME)) {
                    createPcUploadFile();
                }
                else if (transOper == McsTransNode.Oper.GET_INFO) {
                    transNode[0].status = McsStatus.succeed;
                    status = McsStatus.succeed;
                    if (transCallback != null) {
                        transCallback.onMcsTransEvent(invoker, this, event, param, transNode);
                    }
                }
                break;
            case error:
                // doError runs only when doNotRetry returns true.
                if (doNotRetry(null, true)) {
                    doError();
                }
                Logger.i(TAG, "断点续传第一阶段 异常");
                break;
            default:
                break;
        }
    }

    private void saveSyncUploadFirstRequestResp() {
        transNode[0].id = syncUploadFirstRequest.output.uploadInfos[0].taskID;
        String pgs = syncUploadFirstRequest.output.uploadInfos[0].fileUploadInfos[0].pgs;
        // A null pgs counts as nothing uploaded yet.
        transNode[0].completeSize = (pgs == null) ? 0L : Long.valueOf(pgs);
    }

    private void processPcUpLoadSecondRequestResp(Object invoker, McsEvent event, McsParam param) {
        Logger.i(TAG, "current event = " + status + "\n callback event = " + event);
        switch (event) {
            case success:
                transNode[0].status = McsStatus.succeed;
                status = McsStatus.succeed;
                callback(McsEvent.success, null, null, param);
                break;
            case error:
                if (doNotRetry(null, true)) {
                    doError();
                }
                break;
            case progress:
                // Each progress event also resets both statuses to running.
                transNode[0].status = McsStatus.running;
                status = McsStatus.running;
                callback(McsEvent.progress, null, null, param);
                break;
            default:
                break;
        }
    }

    @Override
    protected void callback(McsEvent event, McsError error, String desc, McsParam param) {
        // Only error events write mcsError and mcsDesc into result; other events leave result
        // unchanged.
        if (event == McsEvent.error) {
            result.mcsError = error;
            result.mcsDesc = desc;
        }
        if (transCallback != null) {
            // Always passes mInvoker, not the invoker given to mcsCallback.
            transCallback.onMcsTransEvent(mInvoker, this, event, param, transNode);
        }
    }

    @Override
    public void hangup() {
        // A task that is already pendding returns at once, so super.hangup and its notification do
        // not run a second time.
        if (status == McsStatus.pendding) {
            Logger.d(TAG, "putfile current status is pendding, donot callback again.");
            return;
        }
        // Network state is refreshed before the base class moves the task to pendding.
        NetMonitor.refresh(true);
        Logger.d(TAG, "putfile status turn to pendding.");
        super.hangup();
    }

    @Override
    public void retryExec() {
        // Only a task in none of these five states is retried, which keeps stopped, finished and
        // waiting tasks from being sent again.
        if (status == McsStatus.pendding || status == McsStatus.canceled || status == McsStatus.succeed
                || status == McsStatus.paused || status == McsStatus.failed) {
            Logger.d(TAG, "putfile current status is " + status + ", donot retry again.");
            return;
        }
        // Unlike exec, no started event is sent; execContinue runs again with the current
        // transOper, which may already have become RESUME.
        transNode[0].status = McsStatus.running;
        Logger.i(TAG, "exec McsStatus.sending !");
        execContinue();
    }

}

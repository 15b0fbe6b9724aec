/*
 * Runs one file upload for a transfer node: runTask asks SetFolderPreset to save the target folder
 * path, and once setPresetSuccess fires it builds or reinitialises a PutFile and executes it. When
 * the node has no parentID, it goes straight to that step instead. initPutFile picks resume mode
 * when a stored upload record exists for the same folder and local path. Otherwise it picks a new
 * or overwrite upload, chosen from configuration. PutFile events pass through mTransCallback,
 * which drops events from other operations, turns progress into cancel or pause when the node
 * status asks for it, and forwards the rest to the caller's listener.
 */
package com.huawei.mcs.cloud.trans.task.netTask;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsOperation;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.api.file.McsFileNode;
import com.huawei.mcs.api.trans.McsTransListener;
import com.huawei.mcs.api.trans.McsTransNode;
import com.huawei.mcs.base.McsRuntime;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.operation.McsBaseOperation;
import com.huawei.mcs.cloud.file.base.CacheDbUtil;
import com.huawei.mcs.cloud.file.operation.SetFolderPreset;
import com.huawei.mcs.cloud.trans.base.db.HiCloudSdkUploadTaskDb;
import com.huawei.mcs.cloud.trans.base.db.model.HiCloudSdkUploadTaskModel;
import com.huawei.mcs.cloud.trans.operation.PutFile;
import com.huawei.tep.utils.Logger;

/**
 * Task that uploads a file.
 */
public class UploadTask extends BaseTask implements SetFolderPreset.SetFolderPresetListener {
    private static final String TAG = "UploadTask";

    /**
     * Created on the first run and reused by later runs through init; cancelTask and pauseTask do
     * nothing while it is null, and the callback compares against it to recognise its own events.
     */
    private PutFile mPutFile;

    /**
     * Filters PutFile events before they reach callbackToInvoker; it returns -1 only when there is
     * no caller listener, otherwise 0.
     */
    private McsTransListener mTransCallback = new McsTransListener() {
        @Override
        public int onMcsTransEvent(Object object, McsOperation operation, McsEvent event, McsParam param, McsTransNode[] info) {
            if (callbackToInvoker == null) {
                Logger.e(TAG, "transCallback, callbackToInvoker is null");
                return -1;
            }

            // Only events of the current PutFile are handled
            if (null != operation && null != mPutFile && operation == mPutFile) {
                // An error whose result is stateError is logged and not forwarded to the caller.
                if (event == McsEvent.error && ((McsBaseOperation)operation).result.mcsError == McsError.stateError) {
                    Logger.e(TAG, "transCallback, event = error, mcsError = stateError");
                    return 0;
                }

                // Cancel and pause are applied lazily: when the node status is canceled or paused,
                // the next progress event stops the PutFile and that event is not forwarded.
                if (taskInfo.status == McsStatus.canceled && event == McsEvent.progress) {
                    mPutFile.cancel();
                    return 0;
                }

                if (taskInfo.status == McsStatus.paused && event == McsEvent.progress) {
                    mPutFile.pause();
                    return 0;
                }

            } else {
                Logger.w(TAG, "transCallback, event = " + event + ", operation =  " + operation + ", mPutFile = "
                        + mPutFile);
                return 0;
            }

            // Every other event from the current PutFile, including progress on a running node,
            // reaches the caller unchanged.
            callbackToInvoker.onMcsTransEvent(object, operation, event, param, info);
            return 0;
        }
    };
    private McsTransListener callbackToInvoker;
    public UploadTask(McsTransNode node, McsTransListener callback) {
        super();
        taskInfo = node;
        callbackToInvoker = callback;
    }

    @Override
    public synchronized McsBaseOperation runTask() {
        if (taskInfo == null) {
            Logger.e(TAG, "transTask, runTask, uploadTaskInfo is null");
            return null;
        }

        // Every listed status from failed through running starts or restarts the upload; succeed
        // only logs, and any other status does nothing.
        switch (taskInfo.status) {
            case failed:
            case canceled:
            case paused:
            case waitting:
            case running:
                Logger.d(TAG, "transTask, runTask, transNode state is " + taskInfo.status + ", transID is "
                        + taskInfo.id);

                String preserveID = taskInfo.file.parentID;
                if (preserveID != null) {
                    // Keeps the parent path up to and including its last slash, e.g. /a/b/c
                    // becomes /a/b/; with no slash lastIndexOf gives -1, so the result is the
                    // empty string.
                    preserveID = preserveID.substring(0, preserveID.lastIndexOf("/") + 1);
                    // The upload then continues in setPresetSuccess, so runTaskContinue is reached
                    // through this listener rather than here.
                    new SetFolderPreset().saveFolderPreset(new String[]{preserveID}, this);
                } else {
                    runTaskContinue();
                }
                break;
            case succeed:
                Logger.w(TAG, "transTask, runTask, transNode state is succeed");
                break;

            default:
                break;
        }
        // Returns whatever PutFile exists at this moment; if none existed before and the preset
        // callback has not run yet, this is null.
        return mPutFile;
    }

    private void runTaskContinue() {
        // initPutFile must come first because it creates or reinitialises mPutFile, which the
        // option and exec calls below dereference.
        initPutFile();
        if (null != taskInfo && null != taskInfo.fields) {
            mPutFile.option(taskInfo.fields);
        }
        mPutFile.exec();
    }

    @Override
    public void cancelTask() {
        Logger.i(TAG, "transTask, cancelTask");
        // Before any run there is no PutFile to cancel; a node whose status is canceled is still
        // stopped by the callback on its next progress event.
        if (mPutFile == null) {
            Logger.i(TAG, "transTask, cancelTask, mPutFile is null");
            return;
        }
        mPutFile.cancel();
    }

    @Override
    public void pauseTask() {
        Logger.i(TAG, "transTask, pauseTask");
        if (mPutFile == null) {
            Logger.i(TAG, "transTask, pauseTask, mPutFile is null");
            return;
        }
        mPutFile.pause();
    }

    private void initPutFile() {
        boolean isResumePoint = false;

        // Like runTask, this reads parentID again; a null parentID skips the stored-record
        // lookup.
        String preserveID = taskInfo.file.parentID;
        String localPath = taskInfo.localPath;

        // The cache lookup uses the trimmed folder path, while PutFile below receives the
        // untrimmed parentID.
        McsFileNode fileNode = null == preserveID ? null : CacheDbUtil.getFileNodeByRemotePath(preserveID.substring(0, preserveID.lastIndexOf("/") + 1), true);
        if (null != fileNode) {
            HiCloudSdkUploadTaskModel tempInDbUpTaskModel = HiCloudSdkUploadTaskDb.queryByIDIgnoreRemove(McsRuntime.getContext(), fileNode.id, localPath);
            if (null != tempInDbUpTaskModel) {
                // A stored record with state 10000 is deleted and the task falls through to a
                // fresh upload; any other stored record with the same local path selects resume.
                if (tempInDbUpTaskModel.state == 10000) {
                    //根据错误码，删除数据库记录
                    HiCloudSdkUploadTaskDb.deleteByRemotePath(McsRuntime.getContext(), tempInDbUpTaskModel.remotePath, tempInDbUpTaskModel.localPath);
                } else {
                    //判断文件名是否相同
                    if (null != tempInDbUpTaskModel.localPath && tempInDbUpTaskModel.localPath.equals(localPath)) {
                        isResumePoint = true;
                    }
                }
            }
        }
        //进行服务器支持的分片上传重点
        if (isResumePoint) {
            if (null != mPutFile) {
                mPutFile.init(taskInfo.id, mTransCallback, preserveID, localPath, McsTransNode.Oper.RESUME);
            } else {
                // Upload name, event ID and share ID are set only when the PutFile is first
                // created; a reused PutFile is only reinitialised through init.
                mPutFile = new PutFile(taskInfo.id, mTransCallback, preserveID, localPath, McsTransNode.Oper.RESUME);
                mPutFile.setUploadName(taskInfo.file.name);
                if (null != taskInfo.batchID) {
                    mPutFile.setEventID("IGNORE_EVENT");
                }
                mPutFile.setShareID(taskInfo.file.fullPathInID);
            }
            return;
        }

        //上传处理
        int overWriteType = 0; //0:先删除在上传（默认） 1:覆盖
        McsTransNode.Oper type = null;
        if (McsTransNode.Type.backup == taskInfo.type) {
            // Integer.parseInt throws NumberFormatException if the configured value is not a
            // decimal integer; node types other than backup and upload keep overWriteType 0.
            overWriteType = Integer.parseInt(McsConfig.get("HiCloud_BakTask_Overwrite"));
        } else if (McsTransNode.Type.upload == taskInfo.type) {
            overWriteType = Integer.parseInt(McsConfig.get("HiCloud_FileTask_Overwrite"));
        }
        // 0 maps to NEW and 1 to OVER_WRITE; any other value leaves type null.
        if (0 == overWriteType) {
            type = McsTransNode.Oper.NEW;
        } else if (1 == overWriteType) {
            type = McsTransNode.Oper.OVER_WRITE;
        }
        if (null != mPutFile) {
            mPutFile.init(taskInfo.id, mTransCallback, preserveID, localPath, type);
        } else {
            mPutFile = new PutFile(taskInfo.id, mTransCallback, preserveID, localPath, type);
            mPutFile.setUploadName(taskInfo.file.name);
            if (null != taskInfo.batchID) {
                mPutFile.setEventID("IGNORE_EVENT"); //批量操作
            }
            mPutFile.setShareID(taskInfo.file.fullPathInID);
        }
    }

    @Override
    public void setPresetSuccess() {
        // SetFolderPreset calls this after saving the folder path passed in runTask; it then
        // builds and executes the PutFile.
        runTaskContinue();
    }
}

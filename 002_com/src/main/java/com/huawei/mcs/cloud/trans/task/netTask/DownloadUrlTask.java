/*
 * Runs a URL download node through a GetFileFromURL operation, created on the first run and
 * re-initialised on later ones, and relays its events to the listener given at construction.
 * Unlike the file download task, runTask here is not synchronized. Its event filter also neither
 * compares the sending operation with the current one nor sends pauses and cancels again.
 */
package com.huawei.mcs.cloud.trans.task.netTask;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsOperation;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.trans.McsTransListener;
import com.huawei.mcs.api.trans.McsTransNode;
import com.huawei.mcs.base.operation.McsBaseOperation;
import com.huawei.mcs.cloud.trans.operation.GetFileFromURL;
import com.huawei.tep.utils.Logger;

import java.io.File;

public class DownloadUrlTask extends BaseTask {
    private static final String TAG = "DownloadUrlTask";

    private McsTransListener callbackToInvoker;

    /**
     * Null until runTask meets a restartable status; pause and cancel do nothing until then.
     */
    private GetFileFromURL mGetFileFromUrl;

    public DownloadUrlTask(McsTransNode downloadUrlTaskInfo, McsTransListener callbackToInvoker) {
        taskInfo = downloadUrlTaskInfo;
        this.callbackToInvoker = callbackToInvoker;
    }

    @Override
    public McsBaseOperation runTask() {
        if (taskInfo == null) {
            Logger.e(TAG, "transTask, runTask, downloadUrlTaskInfo is null");
            return null;
        }
        switch (taskInfo.status) {
            case waitting:
            case canceled:
            case failed:
            case paused:
            case running:
                Logger.d(TAG, "transTask, runTask, transNode state is " + taskInfo.status  +", transID is " + taskInfo.id);
                // A file already at the local path is treated as partial, so the download resumes
                // from it; otherwise it starts new.
                McsTransNode.Oper oper = (new File(taskInfo.localPath)).exists()
                        ? McsTransNode.Oper.RESUME
                        : McsTransNode.Oper.NEW;
                if (mGetFileFromUrl != null) {
                    // Reusing the operation keeps pause and cancel pointed at the object that is
                    // running.
                    mGetFileFromUrl.init(taskInfo.id, mTransCallback, taskInfo.url, taskInfo.localPath, oper);
                } else {
                    mGetFileFromUrl = new GetFileFromURL(taskInfo.id, mTransCallback, taskInfo.url, taskInfo.localPath, oper);
                }
                mGetFileFromUrl.exec();
                break;
            // Succeeded nodes are left alone; the return is the earlier operation, or null if none
            // was made.
            case succeed:
                Logger.w(TAG, "transTask, runTask, transNode state is succeed");
                break;
            default:
                break;
        }

        return mGetFileFromUrl;
    }

    @Override
    public void cancelTask() {
        Logger.i(TAG, "transTask, cancelTask");
        if (mGetFileFromUrl == null) {
            Logger.i(TAG, "transTask, cancelTask, mGetFileFromUrl is null");
            return;
        }
        mGetFileFromUrl.cancel();
    }

    @Override
    public void pauseTask() {
        Logger.i(TAG, "transTask, pauseTask");
        if (mGetFileFromUrl == null) {
            Logger.i(TAG, "transTask, pauseTask, mGetFileFromUrl is null");
            return;
        }
        mGetFileFromUrl.pause();
    }

    private McsTransListener mTransCallback = new McsTransListener() {
        @Override
        public int onMcsTransEvent(Object sender, McsOperation operation, McsEvent event,
                                   McsParam param, McsTransNode[] tasks) {
            if (callbackToInvoker == null) {
                Logger.e(TAG, "transTask, transCallback, callbackToInvoker is null");
                return -1;
            }

            // Events without an operation are still forwarded, with null in its place.
            if (operation == null) {
                callbackToInvoker.onMcsTransEvent(sender, null, event, param, tasks);
                return 0;
            }

            // Error events whose result is a state error are logged and dropped; any other event,
            // from any operation, reaches the listener.
            if (event == McsEvent.error) {
                McsBaseOperation tmpOper = (McsBaseOperation) operation;
                if (tmpOper.result.mcsError == McsError.stateError) {
                    Logger.e(TAG, "transTask, transCallback, event = error, mcsError = stateError");
                    return 0;
                }
            }

            callbackToInvoker.onMcsTransEvent(sender, operation, event, param, tasks);
            return 0;
        }
    };
}

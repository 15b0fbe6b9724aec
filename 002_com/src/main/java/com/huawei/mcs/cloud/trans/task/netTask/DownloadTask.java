/*
 * Wraps one GetFile operation around a download node, restarting it according to the node's
 * status, and filters the operation's events before passing them to the listener given at
 * construction. runTask creates the operation once and re-initialises it on later runs. Pause,
 * cancel and the event filter therefore all act on the same object.
 */
package com.huawei.mcs.cloud.trans.task.netTask;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsOperation;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.api.trans.McsTransListener;
import com.huawei.mcs.api.trans.McsTransNode;
import com.huawei.mcs.base.operation.McsBaseOperation;
import com.huawei.mcs.cloud.trans.operation.GetFile;
import com.huawei.tep.utils.Logger;

import java.io.File;

public class DownloadTask extends BaseTask {
    private static final String TAG = "DownloadTask";

    /**
     * Listener that events are forwarded to; while null, every event is answered with -1 and
     * nothing is forwarded.
     */
    private McsTransListener callbackToInvoker;

    /**
     * Null until the first run in a restartable status; cancelTask and pauseTask do nothing while
     * it is null.
     */
    private GetFile mGetFile;

    public DownloadTask(McsTransNode oneTransInfo, McsTransListener callbackToInvoker) {
        taskInfo = oneTransInfo;
        this.callbackToInvoker = callbackToInvoker;
    }

    @Override
    public synchronized McsBaseOperation runTask() {
        if (taskInfo == null) {
            Logger.e(TAG, "transTask, runTask, downloadTaskInfo is null");
            return null;
        }
        switch (taskInfo.status) {
            case waitting:
            case canceled:
            case failed:
            case paused:
            case running:
                Logger.d(TAG, "transTask, runTask, transNode state is " + taskInfo.status  +", transID is " + taskInfo.id);
                // A file already at the local path is treated as a partial download, so the
                // transfer resumes; otherwise it starts new.
                McsTransNode.Oper oper = (new File(taskInfo.localPath)).exists()
                        ? McsTransNode.Oper.RESUME
                        : McsTransNode.Oper.NEW;
                if (mGetFile != null) {
                    // Reuse keeps the object that the event filter compares against, so events
                    // from this run still pass the identity check.
                    mGetFile.init(taskInfo.id, mTransCallback, taskInfo.file.id, taskInfo.localPath, oper);
                } else {
                    mGetFile = new GetFile(taskInfo.id, mTransCallback, taskInfo.file.id, taskInfo.localPath, oper);
                    // Batched nodes get the ignore event ID. The event ID and the share IDs are
                    // set only when the operation is first created.
                    if (taskInfo.batchID != null) {
                        mGetFile.setEventID("IGNORE_EVENT");
                    }
                    mGetFile.setShareID(taskInfo.file.fullPathInID, taskInfo.file.shareParentID);
                }
                mGetFile.exec();
                break;
            // A succeeded node is not rerun; the return is the earlier operation, or null if none
            // was made.
            case succeed:
                Logger.w(TAG, "transTask, runTask, transNode state is succeed");
                break;
            default:
                break;
        }

        return mGetFile;
    }

    @Override
    public void cancelTask() {
        Logger.i(TAG, "transTask, cancelTask");
        if (mGetFile == null) {
            Logger.i(TAG, "transTask, cancelTask, mGetFile is null");
            return;
        }
        mGetFile.cancel();
    }

    @Override
    public void pauseTask() {
        Logger.i(TAG, "transTask, pauseTask");
        if (mGetFile == null) {
            Logger.i(TAG, "transTask, pauseTask, mGetFile is null");
            return;
        }
        mGetFile.pause();
    }

    private McsTransListener mTransCallback = new McsTransListener() {
        @Override
        public int onMcsTransEvent(Object sender, McsOperation oper, McsEvent event,
                                   McsParam param, McsTransNode[] nodes) {
            if (callbackToInvoker == null) {
                Logger.e(TAG, "transTask, transCallback, callbackToInvoker is null");
                return -1;
            }

            // Events from any operation other than the current one are dropped and answered with
            // 0.
            if (oper == null || mGetFile == null || oper != mGetFile) {
                Logger.w(TAG, "transTask, transCallback, event = " + event + ",  operation =  " + oper
                        + ", mGetFile = " + mGetFile);
                return 0;
            }

            if (event == McsEvent.error) {
                McsBaseOperation tmpOper = (McsBaseOperation) oper;
                // State errors are logged and kept from the listener.
                if (tmpOper.result.mcsError == McsError.stateError) {
                    Logger.e(TAG, "transTask, transCallback, event = error, mcsError = stateError");
                    return 0;
                }
            }
            // If the node was marked canceled or paused while the operation still reports
            // progress, the stop is sent to the operation again and that progress event is not
            // forwarded.
            if (taskInfo.status == McsStatus.canceled && event == McsEvent.progress) {
                mGetFile.cancel();
                return 0;
            }
            if (taskInfo.status == McsStatus.paused && event == McsEvent.progress) {
                mGetFile.pause();
                return 0;
            }

            callbackToInvoker.onMcsTransEvent(sender, oper, event, param, nodes);
            return 0;
        }
    };
}

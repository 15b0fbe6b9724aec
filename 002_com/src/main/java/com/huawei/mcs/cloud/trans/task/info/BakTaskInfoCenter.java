/*
 * Picks which queued backup tasks to start next, checking photo, video and app queues in that
 * order against a shared total limit and a cap of one running task per kind. getBakTaskToRun
 * starts from the running count reported by TransTaskManager and passes the growing count into
 * each per-kind picker, so a later kind only gets the slots earlier kinds left. Each picker counts
 * running nodes of its kind in the same inherited waitingTasks queue it draws from, since nodes
 * stay queued while running and only their status changes. The public selection methods are
 * synchronized on the singleton, the same lock the inherited queue-changing methods take.
 */
package com.huawei.mcs.cloud.trans.task.info;

import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.api.file.McsFileNode;
import com.huawei.mcs.api.trans.McsTransNode;
import com.huawei.tep.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;

public class BakTaskInfoCenter extends TransTaskInfoCenter {
    private static final String TAG = "BakTaskInfoCenter";

    /**
     * Per-kind caps are compared against running plus newly picked nodes of that kind; with 1, a
     * kind that already has a running node gets nothing this round.
     */
    private static final int MAX_PHOTO_TASK_NUM = 1;
    private static final int MAX_VIDEO_TASK_NUM = 1;
    private static final int MAX_APP_TASK_NUM = 1;

    /**
     * Created eagerly during class initialization; getInstance only ever returns this one object.
     */
    private static BakTaskInfoCenter instance = new BakTaskInfoCenter();

    private BakTaskInfoCenter() {

    }

    public static synchronized BakTaskInfoCenter getInstance() {
        return instance;
    }

    /**
     * Picked nodes keep their status here, so a node stays waitting and is picked again by a later
     * call until its status is updated elsewhere.
     */
    public synchronized List<McsTransNode> getBakTaskToRun() {
        List<McsTransNode> bakTaskToRun = new ArrayList<McsTransNode>();

        //依次检索照片、视频、应用备份任务
        int curRunningTaskNum = TransTaskManager.getCurRunningTaskNum();

        List<McsTransNode> photoBakTaskToRun = getPhotoTaskToRun(curRunningTaskNum);
        // Adding each kind's picks before the next call makes the total limit span all three
        // kinds; e.g. limit 3 with 2 running lets photo take 1, leaving video and app none.
        curRunningTaskNum += photoBakTaskToRun.size();

        List<McsTransNode> videoBakTaskToRun = getVideoTaskToRun(curRunningTaskNum);
        curRunningTaskNum += videoBakTaskToRun.size();

        List<McsTransNode> appBakTaskToRun = getAppTaskToRun(curRunningTaskNum);
        curRunningTaskNum += appBakTaskToRun.size();

        bakTaskToRun.addAll(photoBakTaskToRun);
        bakTaskToRun.addAll(videoBakTaskToRun);
        bakTaskToRun.addAll(appBakTaskToRun);

        return bakTaskToRun;
    }

    private List<McsTransNode> getPhotoTaskToRun(int curRunningTaskNum) {
        List<McsTransNode> photoBakTaskToRun = new ArrayList<McsTransNode>();
        // Running and waiting photo nodes share this queue; null means no photo task has been
        // queued since the last clear.
        BlockingQueue<McsTransNode> photoBakTaskQueue = waitingTasks.get(TRANS_QUEUE_KEY_PHOTO);

        if (photoBakTaskQueue != null && !photoBakTaskQueue.isEmpty()) {
            int curPhotoTaskNum = getRunningTaskNumByMode(McsFileNode.Type.photo);

            // Iteration follows the insertion order of the LinkedBlockingQueue the base class
            // creates; both caps are checked before the status, so the scan ends once either is
            // reached even if later nodes would qualify.
            for (McsTransNode transNodeInfo : photoBakTaskQueue) {
                if (checkTotalTaskNum(curRunningTaskNum)) {
                    Logger.i(TAG, "transTask, getPhotoTaskToRun, curRunningTaskNum over MaxNum");
                    break;
                }

                // Example: one photo node already running gives curPhotoTaskNum 1, which meets
                // MAX_PHOTO_TASK_NUM, so no photo node is picked.
                if (curPhotoTaskNum >= MAX_PHOTO_TASK_NUM) {
                    Logger.i(TAG, "transTask, getPhotoTaskToRun, curPhotoTaskNum over MaxNum" + ", curPhotoTaskNum = "
                            + curPhotoTaskNum);
                    break;
                }

                // Only waitting photo nodes qualify; pendding ones, which the video and app
                // pickers accept, are skipped here.
                if (transNodeInfo.status == McsStatus.waitting) {
                    photoBakTaskToRun.add(transNodeInfo);
                    curPhotoTaskNum++;
                    curRunningTaskNum++;
                }
            }
        }

        return photoBakTaskToRun;
    }

    private List<McsTransNode> getVideoTaskToRun(int curRunningTaskNum) {
        List<McsTransNode> videoBakTaskToRun = new ArrayList<McsTransNode>();
        BlockingQueue<McsTransNode> videoBakTaskQueue = waitingTasks.get(TRANS_QUEUE_KEY_VIDEO);
        if (videoBakTaskQueue != null && !videoBakTaskQueue.isEmpty()) {
            int curVideoTaskNum = getRunningTaskNumByMode(McsFileNode.Type.video);
            for (McsTransNode transNodeInfo : videoBakTaskQueue) {
                if (checkTotalTaskNum(curRunningTaskNum)) {
                    Logger.i(TAG, "transTask, getVideoTaskToRun, curRunningTaskNum over MaxNum");
                    break;
                }

                if (curVideoTaskNum >= MAX_VIDEO_TASK_NUM) {
                    Logger.i(TAG, "transTask, getVideoTaskToRun, curVideoTaskNum over MaxNum" + ", curVideoTaskNum = "
                            + curVideoTaskNum);
                    break;
                }

                if ((transNodeInfo.status == McsStatus.waitting) || (transNodeInfo.status == McsStatus.pendding)) {
                    videoBakTaskToRun.add(transNodeInfo);
                    curVideoTaskNum++;
                    curRunningTaskNum++;
                }
            }
        }

        return videoBakTaskToRun;

    }

    private List<McsTransNode> getAppTaskToRun(int curRunningTaskNum) {
        List<McsTransNode> appBakTaskToRun = new ArrayList<McsTransNode>();
        BlockingQueue<McsTransNode> appBakTaskQueue = waitingTasks.get(TRANS_QUEUE_KEY_APP);

        if (appBakTaskQueue != null && !appBakTaskQueue.isEmpty()) {
            int curAppTaskNum = getRunningTaskNumByMode(McsFileNode.Type.application);
            for (McsTransNode transNodeInfo : appBakTaskQueue) {
                if (checkTotalTaskNum(curRunningTaskNum)) {
                    Logger.i(TAG, "transTask, getAppTaskToRun, curRunningTaskNum over MaxNum");
                    break;
                }

                if (curAppTaskNum >= MAX_APP_TASK_NUM) {
                    Logger.i(TAG, "transTask, getAppTaskToRun, curAppTaskNum over MaxNum" + ", curAppTaskNum = "
                            + curAppTaskNum);
                    break;
                }

                if ((transNodeInfo.status == McsStatus.waitting) || (transNodeInfo.status == McsStatus.pendding)) {
                    appBakTaskToRun.add(transNodeInfo);
                    curAppTaskNum++;
                    curRunningTaskNum++;
                }
            }
        }

        return appBakTaskToRun;
    }

    /**
     * Counts running nodes whose mode matches; for a mode other than photo, video or application
     * the fallback photo queue is read and the mode check makes the result 0.
     */
    private int getRunningTaskNumByMode(McsFileNode.Type mode) {
        int runningTaskNum = 0;
        BlockingQueue<McsTransNode> runningTaskQueue = waitingTasks.get(getTransQueueKeyByMode(mode));

        if (runningTaskQueue != null && !runningTaskQueue.isEmpty()) {
            for (McsTransNode transNodeInfo : runningTaskQueue) {
                if (transNodeInfo.mode != mode) {
                    continue;
                }

                if (transNodeInfo.status == McsStatus.running) {
                    runningTaskNum++;
                }
            }
        }

        return runningTaskNum;
    }

    /**
     * Returns the running node of the given mode that comes last in queue order, the one added
     * latest, or null when none is running or the mode is none of the three kinds; unlike the file
     * version, no cap has to be reached first.
     */
    public synchronized McsTransNode getLowPriorityRunTask(McsFileNode.Type mode) {
        McsTransNode task = null;
        List<McsTransNode> runTask = new ArrayList<McsTransNode>();

        BlockingQueue<McsTransNode> runningTaskQueue = waitingTasks.get(getTransQueueKeyByMode(mode));
        if (runningTaskQueue != null && !runningTaskQueue.isEmpty()) {
            for (McsTransNode transNodeInfo : runningTaskQueue) {
                if (transNodeInfo.mode == mode) {
                    if (transNodeInfo.status == McsStatus.running) {
                        runTask.add(transNodeInfo);
                    }
                }
            }

            if (mode == McsFileNode.Type.application) {
                if (runTask.size() >= 1) {
                    task = runTask.get(runTask.size() - 1);
                }
            } else if (mode == McsFileNode.Type.video) {
                if (runTask.size() >= 1) {
                    task = runTask.get(runTask.size() - 1);
                }
            } else if (mode == McsFileNode.Type.photo) {
                if (runTask.size() >= 1) {
                    task = runTask.get(runTask.size() - 1);
                }
            }
        }

        return task;
    }

    /**
     * Mirrors the photo, video and application branches of genTransQueueKey; any other mode falls
     * back to the photo key.
     */
    private int getTransQueueKeyByMode(McsFileNode.Type mode) {
        int key = TRANS_QUEUE_KEY_PHOTO;

        if (mode == McsFileNode.Type.photo) {
            key = TRANS_QUEUE_KEY_PHOTO;
        } else if (mode == McsFileNode.Type.video) {
            key = TRANS_QUEUE_KEY_VIDEO;
        } else if (mode == McsFileNode.Type.application) {
            key = TRANS_QUEUE_KEY_APP;
        }

        return key;
    }
}

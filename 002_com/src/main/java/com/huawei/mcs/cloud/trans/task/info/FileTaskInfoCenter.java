/*
 * Picks which queued file transfer tasks to start next, checking download, upload and shoot queues
 * in that order against a shared total limit and per-direction caps. The download and upload caps
 * start at 1 and are both replaced by the HiCloud_FileTask_Threads setting when the singleton is
 * built; the shoot cap is fixed at 1. getFileTaskToRun threads a running count through the three
 * pickers, each of which also counts running nodes already sitting in its own queue.
 * getLowPriorityRunTask uses the same caps to decide whether a running transfer is returned.
 */
package com.huawei.mcs.cloud.trans.task.info;

import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.api.trans.McsTransNode;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.tep.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;

public class FileTaskInfoCenter extends TransTaskInfoCenter {
    private static final String TAG = "FileTaskInfoCenter";

    /**
     * Static so the private constructor can overwrite them; one setting applies to both directions
     * alike.
     */
    private static int maxDownloadTaskNum = 1;
    private static int maxUploadTaskNum = 1;
    // 必须在上面两个字段初始化之后创建，否则构造函数读取的配置会被覆盖
    private static FileTaskInfoCenter instance = new FileTaskInfoCenter();

    private FileTaskInfoCenter() {
        // Integer.valueOf needs the setting to be a decimal integer string; otherwise it throws
        // NumberFormatException while the static instance is being created.
        if (McsConfig.getObject("HiCloud_FileTask_Threads") != null) {
            maxDownloadTaskNum = Integer.valueOf(McsConfig.get("HiCloud_FileTask_Threads"));
            maxUploadTaskNum = Integer.valueOf(McsConfig.get("HiCloud_FileTask_Threads"));
            Logger.d(TAG, "FileTaskInfoCenter, maxDownloadTaskNum = " + maxDownloadTaskNum +
                    "; maxUploadTaskNum = " + maxUploadTaskNum);
        }
    }

    public static synchronized FileTaskInfoCenter getInstance() {
        return instance;
    }

    /**
     * Counts every running node in the download queue whatever its mode; getUploadTaskNum and
     * getShootTaskNum do the same for their queues.
     */
    private int getDownloadTaskNum() {
        BlockingQueue<McsTransNode> downloadTaskQueue = waitingTasks.get(TRANS_QUEUE_KEY_DOWNLOAD);

        int runningTaskNum = 0;
        if (downloadTaskQueue != null && !downloadTaskQueue.isEmpty()) {
            for (McsTransNode transNodeInfo : downloadTaskQueue) {
                runningTaskNum = (transNodeInfo.status == McsStatus.running) ? ++runningTaskNum : runningTaskNum;
            }
        }

        return runningTaskNum;
    }

    private int getUploadTaskNum() {
        BlockingQueue<McsTransNode> uploadTaskQueue = waitingTasks.get(TRANS_QUEUE_KEY_UPLOAD);

        int runningTaskNum = 0;
        if (uploadTaskQueue != null && !uploadTaskQueue.isEmpty()) {
            for (McsTransNode transNodeInfo : uploadTaskQueue) {
                runningTaskNum = (transNodeInfo.status == McsStatus.running) ? ++runningTaskNum : runningTaskNum;
            }
        }

        return runningTaskNum;
    }

    private int getShootTaskNum() {
        BlockingQueue<McsTransNode> shootTaskQueue = waitingTasks.get(TRANS_QUEUE_KEY_SHOOT);

        int runningTaskNum = 0;
        if (shootTaskQueue != null && !shootTaskQueue.isEmpty()) {
            for (McsTransNode transNodeInfo : shootTaskQueue) {
                runningTaskNum = (transNodeInfo.status == McsStatus.running) ? ++runningTaskNum : runningTaskNum;
            }
        }

        return runningTaskNum;
    }

    // 依次检索下载、上传、拍摄任务
    public synchronized List<McsTransNode> getFileTaskToRun() {
        List<McsTransNode> fileTaskToRun = new ArrayList<McsTransNode>();
        int curRunningTaskNum = TransTaskManager.getCurRunningTaskNum();

        List<McsTransNode> downTaskToRun = getDownloadTaskToRun(curRunningTaskNum);
        curRunningTaskNum += downTaskToRun.size();

        List<McsTransNode> upTaskToRun = getUploadTaskToRun(curRunningTaskNum);
        curRunningTaskNum += upTaskToRun.size();

        List<McsTransNode> shootTaskToRun = getShootTaskToRun(curRunningTaskNum);
        curRunningTaskNum += shootTaskToRun.size();

        fileTaskToRun.addAll(downTaskToRun);
        fileTaskToRun.addAll(upTaskToRun);
        fileTaskToRun.addAll(shootTaskToRun);

        return fileTaskToRun;
    }

    private List<McsTransNode> getDownloadTaskToRun(int curRunningTaskNum) {
        List<McsTransNode> downTaskToRun = new ArrayList<McsTransNode>();
        BlockingQueue<McsTransNode> downloadTaskQueue = waitingTasks.get(TRANS_QUEUE_KEY_DOWNLOAD);

        // Returning early skips counting running downloads when nothing is queued.
        if (downloadTaskQueue == null || downloadTaskQueue.isEmpty()) {
            return downTaskToRun;
        }

        int curDownloadTaskNum = getDownloadTaskNum();
        // Limits are tested before each node's status, so the first time either is met the scan
        // ends.
        for (McsTransNode transNodeInfo : downloadTaskQueue) {
            if (checkTotalTaskNum(curRunningTaskNum)) {
                Logger.i(TAG, "transTask, getDownloadTaskToRun, curRunningTaskNum over MaxNum");
                break;
            }

            // Example: with HiCloud_FileTask_Threads at 3 and 1 download running, at most 2
            // waitting downloads are picked, fewer if the total limit is hit first.
            if (curDownloadTaskNum >= maxDownloadTaskNum) {
                Logger.i(TAG, "transTask, getDownloadTaskToRun, curDownloadTaskNum over MaxNum" + ", curDownloadTaskNum = "
                        + curDownloadTaskNum);
                break;
            }

            // Only waitting downloads qualify, whereas the upload and shoot pickers also take
            // pendding nodes.
            if (transNodeInfo.status == McsStatus.waitting) {
                downTaskToRun.add(transNodeInfo);
                curDownloadTaskNum++;
                curRunningTaskNum++;
            }
        }

        return downTaskToRun;
    }

    private List<McsTransNode> getUploadTaskToRun(int curRunningTaskNum) {
        List<McsTransNode> upTaskToRun = new ArrayList<McsTransNode>();
        BlockingQueue<McsTransNode> uploadTaskQueue = waitingTasks.get(TRANS_QUEUE_KEY_UPLOAD);

        if (uploadTaskQueue == null || uploadTaskQueue.isEmpty()) {
            return upTaskToRun;
        }

        int curUploadTaskNum = getUploadTaskNum();

        for (McsTransNode transNodeInfo : uploadTaskQueue) {
            if (checkTotalTaskNum(curRunningTaskNum)) {
                Logger.i(TAG, "transTask, getUploadTaskToRun, curRunningTaskNum over MaxNum");
                break;
            }

            if (curUploadTaskNum >= maxUploadTaskNum) {
                Logger.i(TAG, "transTask, getUploadTaskToRun, maxUploadTaskNum over MaxNum" + ", maxUploadTaskNum = "
                        + curUploadTaskNum);
                break;
            }

            if ((transNodeInfo.status == McsStatus.waitting) || (transNodeInfo.status == McsStatus.pendding)) {
                upTaskToRun.add(transNodeInfo);
                curUploadTaskNum++;
                curRunningTaskNum++;
            }
        }

        return upTaskToRun;
    }

    private List<McsTransNode> getShootTaskToRun(int curRunningTaskNum) {
        List<McsTransNode> shootTaskToRun = new ArrayList<McsTransNode>();
        BlockingQueue<McsTransNode> shootTaskQueue = waitingTasks.get(TRANS_QUEUE_KEY_SHOOT);

        if (shootTaskQueue == null || shootTaskQueue.isEmpty()) {
            return shootTaskToRun;
        }

        int curShootTaskNum = getShootTaskNum();

        for (McsTransNode transNodeInfo : shootTaskQueue) {
            if (checkTotalTaskNum(curRunningTaskNum)) {
                Logger.i(TAG, "transTask, getShootTaskToRun, curRunningTaskNum over MaxNum");
                break;
            }

            // Shoot tasks are capped at one running at a time by this literal, not by the
            // configured thread count.
            if (curShootTaskNum >= 1) {
                Logger.i(TAG, "transTask, getShootTaskToRun, curShootTaskNum over MaxNum" + ", curShootTaskNum = "
                        + curShootTaskNum);
                break;
            }

            if ((transNodeInfo.status == McsStatus.waitting) || (transNodeInfo.status == McsStatus.pendding)) {
                shootTaskToRun.add(transNodeInfo);
                curShootTaskNum++;
                curRunningTaskNum++;
            }
        }

        return shootTaskToRun;
    }

    /**
     * Picks the running node added last to the download or upload queue, but only once the running
     * count has reached that direction's cap; e.g. cap 2 with A and B running returns B, with only
     * A running returns null. Any type other than download reads the upload queue, yet only
     * download and upload can return a node.
     */
    public synchronized McsTransNode getLowPriorityRunTask(McsTransNode.Type type) {
        McsTransNode task = null;
        List<McsTransNode> runTask = new ArrayList<McsTransNode>();

        int queueKey = (McsTransNode.Type.download == type) ? TRANS_QUEUE_KEY_DOWNLOAD : TRANS_QUEUE_KEY_UPLOAD;
        BlockingQueue<McsTransNode> runningTaskQueue = waitingTasks.get(queueKey);
        if (runningTaskQueue != null && !runningTaskQueue.isEmpty()) {
            for (McsTransNode transNodeInfo : runningTaskQueue) {
                if (transNodeInfo.status == McsStatus.running) {
                    runTask.add(transNodeInfo);
                }
            }

            if (McsTransNode.Type.download == type) {
                if (runTask.size() >= maxDownloadTaskNum) {
                    task = runTask.get(runTask.size() - 1);
                }
            } else if (McsTransNode.Type.upload == type) {
                if (runTask.size() >= maxUploadTaskNum) {
                    task = runTask.get(runTask.size() - 1);
                }
            }
        }

        return task;
    }
}

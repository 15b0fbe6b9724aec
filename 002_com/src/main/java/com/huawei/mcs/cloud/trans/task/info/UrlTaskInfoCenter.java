/*
 * Picks which URL download nodes may start next, and which running one could give way, by scanning
 * the waiting queue this singleton inherits. getUrlTaskToRun combines the manager's live task
 * count with its own count of running URL nodes and caps URL downloads at one at a time.
 */
package com.huawei.mcs.cloud.trans.task.info;

import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.api.trans.McsTransNode;
import com.huawei.tep.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;

public class UrlTaskInfoCenter extends TransTaskInfoCenter {
    private static final String TAG = "UrlTaskInfoCenter";

    private static UrlTaskInfoCenter instance = new UrlTaskInfoCenter();
    /**
     * With this limit at 1, getUrlTaskToRun returns nothing while any URL node is running, and
     * otherwise returns at most one node.
     */
    private static int maxDownloadUrlTaskNum = 1;

    private UrlTaskInfoCenter() {
    }

    public static synchronized UrlTaskInfoCenter getInstance() {
        return instance;
    }

    public synchronized List<McsTransNode> getUrlTaskToRun() {
        List<McsTransNode> taskToRunList = new ArrayList<McsTransNode>();
        // queue index 5 holds the URL download tasks
        BlockingQueue<McsTransNode> urlTaskList = waitingTasks.get(5);
        if (urlTaskList == null || urlTaskList.isEmpty()) {
            return taskToRunList;
        }
        // Read once, so the inherited total check sees the same value on every pass while the URL
        // count rises as nodes are picked. Example: no URL node running and the queue holds
        // waiting A and waiting B; A is added, the count becomes 1, and the loop stops before B.
        int curRunningTaskNum = TransTaskManager.getCurRunningTaskNum();
        int curDownloadUrlTaskNum = getDownloadUrlTaskNum();
        for (McsTransNode oneTask : urlTaskList) {
            if (checkTotalTaskNum(curRunningTaskNum)) {
                Logger.i(TAG, "transTask, getUrlTaskToRun, curRunningTaskNum over MaxNum");
                break;
            }
            if (curDownloadUrlTaskNum >= maxDownloadUrlTaskNum) {
                Logger.i(TAG, "transTask, getUrlTaskToRun, curDownloadUrlTaskNum over MaxNum, curDownloadUrlTaskNum = " + curDownloadUrlTaskNum);
                break;
            }

            // Nodes in any other state are skipped and do not raise the count.
            if (oneTask.status == McsStatus.waitting || oneTask.status == McsStatus.pendding) {
                taskToRunList.add(oneTask);
                curDownloadUrlTaskNum++;
            }
        }

        return taskToRunList;
    }

    private int getDownloadUrlTaskNum() {
        int curDownloadUrlTaskNum = 0;
        BlockingQueue<McsTransNode> urlTaskList = waitingTasks.get(5);
        if (urlTaskList == null || urlTaskList.isEmpty()) {
            return curDownloadUrlTaskNum;
        }

        for (McsTransNode oneTask : urlTaskList) {
            // Only nodes marked running count; waiting and paused ones do not.
            curDownloadUrlTaskNum = (oneTask.status == McsStatus.running) ? ++curDownloadUrlTaskNum : curDownloadUrlTaskNum;
        }

        return curDownloadUrlTaskNum;
    }

    public McsTransNode getLowPriorityRunTask(McsTransNode.Type startType) {
        List<McsTransNode> runningDownloadUrlTaskList = new ArrayList<McsTransNode>();
        McsTransNode lowPriorityRunTask = null;

        BlockingQueue<McsTransNode> urlTaskList = waitingTasks.get(5);
        if (urlTaskList == null || urlTaskList.isEmpty()) {
            return lowPriorityRunTask;
        }

        for (McsTransNode oneTask : urlTaskList) {
            if (oneTask.status == McsStatus.running) {
                runningDownloadUrlTaskList.add(oneTask);
            }
        }
        // Fewer running URL nodes than the limit means there is room, so no task needs to yield
        // and null is returned.
        if (runningDownloadUrlTaskList.size() < maxDownloadUrlTaskNum) {
            return lowPriorityRunTask;
        }

        // The last running node in queue order is chosen; with a limit of 1 that is the single
        // running node.
        lowPriorityRunTask = runningDownloadUrlTaskList.get(runningDownloadUrlTaskList.size() - 1);

        return lowPriorityRunTask;

    }

}

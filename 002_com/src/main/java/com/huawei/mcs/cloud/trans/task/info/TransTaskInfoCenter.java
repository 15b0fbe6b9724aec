/*
 * Keeps the shared bookkeeping for transfer tasks: each node is held both in a per-category queue
 * and in an id map as the same object, so status, progress and order changes made through the map
 * are seen by queue scans. Categories come from genTransQueueKey, which looks at the transfer type
 * first and the file mode second. Nodes stay in their queue whatever their status until
 * removeTaskFromQueue or clear, so running counts can be taken by scanning queues. Priority is the
 * node's order field, handed out by two counters that move apart from a common base and restart
 * when the map is empty.
 */
package com.huawei.mcs.cloud.trans.task.info;

import android.annotation.SuppressLint;

import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.api.file.McsFileNode;
import com.huawei.mcs.api.trans.McsTransNode;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.tep.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class TransTaskInfoCenter {
    private static final String TAG = "TransTaskInfoCenter";
    protected static final int TRANS_QUEUE_KEY_DOWNLOAD = 0;
    protected static final int TRANS_QUEUE_KEY_UPLOAD = 1;
    protected static final int TRANS_QUEUE_KEY_PHOTO = 2;
    protected static final int TRANS_QUEUE_KEY_VIDEO = 3;
    protected static final int TRANS_QUEUE_KEY_APP = 4;
    protected static final int TRANS_QUEUE_KEY_DOWNLOADURL = 5;
    protected static final int TRANS_QUEUE_KEY_SHOOT = 6;
    private static final long BASE_PRIORITY = 0;
    @SuppressLint("UseSparseArrays")
    protected Map<Integer, BlockingQueue<McsTransNode>> waitingTasks = new HashMap<Integer, BlockingQueue<McsTransNode>>();
    /**
     * A duplicate id replaces the map entry while the queue keeps both objects.
     */
    protected Map<String, McsTransNode> idTransNodeMap = new ConcurrentHashMap<String, McsTransNode>();
    /**
     * Between resets curLowPriority only rises and curHighPriority only falls, so each new low
     * order is larger, and each new high order smaller, than earlier ones from the same counter.
     */
    private long curLowPriority = BASE_PRIORITY;
    private long curHighPriority = BASE_PRIORITY;

    /**
     * Seeds the counters from the sorted list: if sorted orders are 3, 7, 10, high becomes 3 and
     * low 10, so the next high order is 3 and the next low order 10, tying once with existing
     * nodes. No tracked task leaves the counters unchanged.
     */
    public synchronized void init() {
        McsTransNode[] curNodeArr = getCurTaskLst();
        if (curNodeArr != null && curNodeArr.length > 0) {
            curHighPriority = curNodeArr[0].order;
            curLowPriority = curNodeArr[curNodeArr.length - 1].order;
        }
    }

    public synchronized void addTaskToWaitQueue(McsTransNode transNodeInfo) {
        if (transNodeInfo == null) {
            Logger.e(TAG, "addTaskToWaitQueue, transTaskInfo is null");
            return;
        }

        BlockingQueue<McsTransNode> waitingTaskQueue = waitingTasks.get(genTransQueueKey(transNodeInfo));
        if (waitingTaskQueue == null) {
            waitingTaskQueue = new LinkedBlockingQueue<McsTransNode>();
            waitingTasks.put(genTransQueueKey(transNodeInfo), waitingTaskQueue);
        }
        // offer on this unbounded queue only fails at its Integer.MAX_VALUE capacity; the id map
        // is written only after the node is queued, keeping the two in step.
        if (!waitingTaskQueue.offer(transNodeInfo)) {
            Logger.w(TAG, "addTaskToWaitQueue, add task to waitingTask error, taskInfo = " + transNodeInfo.toString());
            return;
        }

        idTransNodeMap.put(transNodeInfo.id, transNodeInfo);
    }

    public synchronized void addTasksToWaitQueue(McsTransNode[] taskInfoList) {
        if (taskInfoList == null) {
            Logger.e(TAG, "addTasksToWaitQueue, taskInfoList is null");
            return;
        }

        for (McsTransNode taskInfo : taskInfoList) {
            // Null elements are logged and skipped by addTaskToWaitQueue; the nested call reuses
            // the held lock, so the batch is added without interleaving.
            addTaskToWaitQueue(taskInfo);
        }
    }

    public synchronized void clear() {
        waitingTasks.clear();
        idTransNodeMap.clear();
    }

    public synchronized McsTransNode removeTaskFromQueue(String taskId) {

        // The map entry decides the result: an unknown id returns null without touching any queue.
        McsTransNode taskInfo = idTransNodeMap.remove(taskId);
        if (taskInfo == null) {
            return null;
        }
        taskInfo.status = McsStatus.canceled;

        // 从对应的等待队列中移除该任务
        int transQueueKey = genTransQueueKey(taskInfo);
        BlockingQueue<McsTransNode> blockingQueue = waitingTasks.get(transQueueKey);
        Iterator<McsTransNode> it = blockingQueue.iterator();
        // Every entry with this id is removed, including duplicates queued by adding the same id
        // twice.
        while (it.hasNext()) {
            McsTransNode node = it.next();
            if (taskId.equals(node.id)) {
                it.remove();
            }
        }

        return taskInfo;
    }

    public synchronized McsTransNode[] getCurTaskLst() {
        McsTransNode[] taskInfoList = idTransNodeMap.values().toArray(new McsTransNode[idTransNodeMap.size()]);
        Arrays.sort(taskInfoList);
        return taskInfoList;
    }

    public synchronized McsTransNode[] getCurTaskLstByStatus(McsStatus status) {
        List<McsTransNode> taskList = new ArrayList<McsTransNode>();
        Iterator<Entry<String, McsTransNode>> iter = idTransNodeMap.entrySet().iterator();

        while (iter.hasNext()) {
            Entry<String, McsTransNode> entry = iter.next();
            McsTransNode taskNode = entry.getValue();
            if (taskNode.status == status) {
                taskList.add(taskNode);
            }
        }
        McsTransNode[] taskInfoList = (McsTransNode[]) taskList.toArray(new McsTransNode[taskList.size()]);
        Arrays.sort(taskInfoList);
        return taskInfoList;
    }

    public synchronized McsTransNode updateTaskStatus(String taskId, McsStatus status) {
        McsTransNode task = idTransNodeMap.get(taskId);

        if (task != null) {
            task.status = status;
        }
        return task;
    }

    public synchronized McsTransNode updateTaskProgress(String taskId, long completeSize) {
        McsTransNode task = idTransNodeMap.get(taskId);
        if (task != null) {
            task.completeSize = completeSize;
        }
        return task;
    }

    public synchronized void startAllTask() {
        // 开启所有任务
        Iterator<Entry<String, McsTransNode>> iter = idTransNodeMap.entrySet().iterator();

        while (iter.hasNext()) {
            Entry<String, McsTransNode> entry = iter.next();
            McsTransNode task = entry.getValue();
            // Everything not running or pendding, including completed, failed and canceled nodes,
            // becomes waitting; order is untouched, unlike updateTaskStatusAndPriority.
            if (task.status != McsStatus.running && task.status != McsStatus.pendding) {
                task.status = McsStatus.waitting;
            }
        }
    }

    public synchronized void stopAllTask() {
        // 暂停所有任务
        Iterator<Entry<String, McsTransNode>> iter = idTransNodeMap.entrySet().iterator();

        while (iter.hasNext()) {
            Entry<String, McsTransNode> entry = iter.next();
            McsTransNode task = entry.getValue();
            // Only active states are paused; other statuses and all orders are left as they are.
            if (task.status == McsStatus.running || task.status == McsStatus.pendding
                    || task.status == McsStatus.waitting) {
                task.status = McsStatus.paused;
            }
        }
    }

    public synchronized McsTransNode updateTaskStatusAndPriority(String taskId, McsStatus status) {
        McsTransNode task = idTransNodeMap.get(taskId);

        if (task != null) {
            changeStatus(task, status);
        }
        return task;
    }

    protected boolean checkTotalTaskNum(int curRunningTaskNum) {
        Logger.d(TAG, "transTask, checkTotalTaskNum, curRunningTaskNum = " + curRunningTaskNum);
        // The limit is read and parsed from config on every call; e.g. limit 3 with a count of 3
        // returns true and stops any picker loop.
        return curRunningTaskNum >= Integer.valueOf(McsConfig.get("HiCloud_TransTask_MaxTotal")).intValue();
    }

    public McsTransNode increaseTaskPriority(String taskId) {
        McsTransNode task = idTransNodeMap.get(taskId);
        if (task != null) {
            task.order = getNewHighPriority();
        }
        return task;
    }

    public McsTransNode decreaseTaskPriority(String taskId) {
        McsTransNode task = idTransNodeMap.get(taskId);
        if (task != null) {
            task.order = getNewLowPriority();
        }
        return task;
    }

    public long getNewLowPriority() {
        if (idTransNodeMap.isEmpty()) {
            curLowPriority = BASE_PRIORITY;
            curHighPriority = BASE_PRIORITY;
        }

        // Post-increment returns the current value and then moves the counter; on an empty map
        // both counters reset, so this call returns 0 and the next low call 1.
        return curLowPriority++;
    }

    public long getNewHighPriority() {
        if (idTransNodeMap.isEmpty()) {
            curLowPriority = BASE_PRIORITY;
            curHighPriority = BASE_PRIORITY;
        }

        // Post-decrement, so high orders from a fresh base run 0, -1, -2.
        return curHighPriority--;
    }

    public McsTransNode getTransNodeByID(String taskid) {
        return idTransNodeMap.get(taskid);
    }

    public boolean isTaskExist(String taskid) {
        return idTransNodeMap.containsKey(taskid);
    }

    public int getTaskNumByStatus(McsStatus status) {
        int taskNum = 0;
        Iterator<Entry<String, McsTransNode>> iter = idTransNodeMap.entrySet().iterator();
        while (iter.hasNext()) {
            Entry<String, McsTransNode> entry = iter.next();
            McsTransNode task = entry.getValue();
            taskNum = (task.status == status) ? ++taskNum : taskNum;
        }

        return taskNum;
    }

    /**
     * Sets the status, then reorders only when the matching setting is true: failed and paused get
     * a new low order, waitting a new high order. Those settings are unboxed from Boolean, so they
     * must be present for these three states.
     */
    private McsTransNode changeStatus(McsTransNode transNode, McsStatus status) {
        transNode.status = status;

        switch (status) {
        case canceled:
            break;

        case completed:
            break;

        case failed:
            if ((Boolean) McsConfig.getObject("HiCloud_TransTask_Order_Fail")) {
                transNode.order = getNewLowPriority();
            }

            break;

        case paused:
            if ((Boolean) McsConfig.getObject("HiCloud_TransTask_Order_Pause")) {
                transNode.order = getNewLowPriority();
            }

            break;

        case running:
            break;

        case waitting:
            if ((Boolean) McsConfig.getObject("HiCloud_TransTask_Order_Start")) {
                transNode.order = getNewHighPriority();
            }

            break;
        default:
            break;
        }
        return transNode;
    }

    protected int genTransQueueKey(McsTransNode transNode) {
        int queueKey = TRANS_QUEUE_KEY_DOWNLOAD;
        // Type is checked before mode, so an upload of a photo goes to the upload queue; only
        // nodes of none of the four types reach the photo, video and app queues, and anything
        // unmatched falls back to key 0.
        if (transNode.type == McsTransNode.Type.download) {
            queueKey = TRANS_QUEUE_KEY_DOWNLOAD;
        } else if (transNode.type == McsTransNode.Type.upload) {
            queueKey = TRANS_QUEUE_KEY_UPLOAD;
        } else if (transNode.type == McsTransNode.Type.downloadURL) {
            queueKey = TRANS_QUEUE_KEY_DOWNLOADURL;
        } else if (transNode.type == McsTransNode.Type.shoot) {
            queueKey = TRANS_QUEUE_KEY_SHOOT;
        } else if (transNode.mode == McsFileNode.Type.photo) {
            queueKey = TRANS_QUEUE_KEY_PHOTO;
        } else if (transNode.mode == McsFileNode.Type.video) {
            queueKey = TRANS_QUEUE_KEY_VIDEO;
        } else if (transNode.mode == McsFileNode.Type.application) {
            queueKey = TRANS_QUEUE_KEY_APP;
        }

        return queueKey;
    }
}

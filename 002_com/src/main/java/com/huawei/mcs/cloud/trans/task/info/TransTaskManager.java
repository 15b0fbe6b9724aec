/*
 * Keeps one live transfer task object per node id in a static map and sends each node to the task
 * kind that matches its transfer type. A run reuses a task already mapped for the id. Otherwise it
 * creates one only when the matching info center still holds the node, and gives it the listener
 * that init registered under the file, backup or URL key. The remove and stop methods cancel or
 * pause the mapped task and mostly drop its entry, and the map size is what the running-count and
 * limit checks report.
 */
package com.huawei.mcs.cloud.trans.task.info;

import com.huawei.mcs.api.trans.McsTransListener;
import com.huawei.mcs.api.trans.McsTransNode;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.cloud.trans.task.netTask.BaseTask;
import com.huawei.mcs.cloud.trans.task.netTask.DownloadTask;
import com.huawei.mcs.cloud.trans.task.netTask.DownloadUrlTask;
import com.huawei.mcs.cloud.trans.task.netTask.UploadTask;
import com.huawei.tep.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TransTaskManager {
    private static final String TAG = "TransTaskManager";

    public static final String KEY_FILE_TASK = "fileTask";

    public static final String KEY_BAK_TASK = "bakTask";

    public static final String KEY_URL_TASK = "urlTask";

    /**
     * Keyed by node id, and an entry stays until a remove or stop method drops it. Its size
     * therefore counts paused-but-kept tasks as well as running ones.
     */
    private static Map<String, BaseTask> taskMap = new HashMap<String, BaseTask>();

    private static Map<String, McsTransListener> callbackMap = new HashMap<String, McsTransListener>();

    public static void init(String type, McsTransListener callback) {
        callbackMap.put(type, callback);
    }

    public static void runTask(McsTransNode oneTransInfo) {
        // Upload and shoot both run as file uploads; any other type falls to default and is
        // ignored.
        switch (oneTransInfo.type) {
            case upload:
            case shoot:
                runUploadTask(oneTransInfo);
                break;
            case download:
                runDownloadTask(oneTransInfo);
                break;
            case backup:
                runBackupTask(oneTransInfo);
                break;
            case restore:
                runRestoreTask(oneTransInfo);
                break;
            case downloadURL:
                runDownloadUrlTask(oneTransInfo);
                break;
            default:
                break;
        }
    }

    private static void runUploadTask(McsTransNode oneTransInfo)
    {
        // An existing entry is rerun as is. The cast assumes the id was first mapped as an
        // UploadTask, and a different task class under the same id would throw ClassCastException.
        if (taskMap.containsKey(oneTransInfo.id)) {
            ((UploadTask) taskMap.get(oneTransInfo.id)).runTask();
        } else if (!FileTaskInfoCenter.getInstance().isTaskExist(oneTransInfo.id)) {
            // Nodes the file info center no longer holds are only logged, and no task object is
            // made for them.
            Logger.d(TAG, "transTask, runUploadTask, task not exist, id = "+oneTransInfo.id);

        } else {
            // If init never registered KEY_FILE_TASK, null is passed as the task's listener.
            UploadTask uploadTask = new UploadTask(oneTransInfo, callbackMap.get(KEY_FILE_TASK));
            taskMap.put(oneTransInfo.id, uploadTask);
            uploadTask.runTask();
        }
    }

    private static void runDownloadTask(McsTransNode oneTransInfo)
    {
        if (taskMap.containsKey(oneTransInfo.id)) {
            ((DownloadTask) taskMap.get(oneTransInfo.id)).runTask();
        }
        else if (!FileTaskInfoCenter.getInstance().isTaskExist(oneTransInfo.id)){
            Logger.d(TAG, "transTask, runDownloadTask, task not exist, id = "+oneTransInfo.id);
        } else {
            DownloadTask getFile = new DownloadTask(oneTransInfo, callbackMap.get(KEY_FILE_TASK));
            taskMap.put(oneTransInfo.id, getFile);
            getFile.runTask();
        }
    }

    private static void runBackupTask(McsTransNode oneTransInfo)
    {
        if (taskMap.containsKey(oneTransInfo.id)) {
            ((UploadTask) taskMap.get(oneTransInfo.id)).runTask();
        } else if (!BakTaskInfoCenter.getInstance().isTaskExist(oneTransInfo.id)) {
            Logger.d(TAG, "transTask, runBackupTask, task not exist, id = " + oneTransInfo.id);
        } else {
            // Backups reuse the upload task class but check the backup info center and take the
            // backup listener; restores below do the same with DownloadTask.
            UploadTask uploadTask = new UploadTask(oneTransInfo, callbackMap.get(KEY_BAK_TASK));
            taskMap.put(oneTransInfo.id, uploadTask);
            uploadTask.runTask();
        }
    }

    private static void runRestoreTask(McsTransNode oneTransInfo)
    {
        if (taskMap.containsKey(oneTransInfo.id)) {
            ((DownloadTask) taskMap.get(oneTransInfo.id)).runTask();
        } else if (!BakTaskInfoCenter.getInstance().isTaskExist(oneTransInfo.id)) {
            Logger.d(TAG, "transTask, runRestoreTask, task not exist, id = " + oneTransInfo.id);
        } else {
            DownloadTask getFile = new DownloadTask(oneTransInfo, callbackMap.get(KEY_BAK_TASK));
            taskMap.put(oneTransInfo.id, getFile);
            getFile.runTask();
        }
    }

    private static void runDownloadUrlTask(McsTransNode oneTransInfo)
    {
        if (taskMap.containsKey(oneTransInfo.id)) {
            ((DownloadUrlTask) taskMap.get(oneTransInfo.id)).runTask();
        } else if (!UrlTaskInfoCenter.getInstance().isTaskExist(oneTransInfo.id)) {
            Logger.d(TAG, "transTask, runRestoreTask, task not exist, id = " + oneTransInfo.id);
        } else {
            DownloadUrlTask getFile = new DownloadUrlTask(oneTransInfo, callbackMap.get(KEY_URL_TASK));
            taskMap.put(oneTransInfo.id, getFile);
            getFile.runTask();
        }
    }

    public static void removeTask(McsTransNode oneTransInfo) {
        if (taskMap.containsKey(oneTransInfo.id)) {
            // Cancels before removal so the running operation is told to stop; removeTaskInMap
            // below drops the entry without touching the task.
            taskMap.get(oneTransInfo.id).cancelTask();
            taskMap.remove(oneTransInfo.id);
        }
    }

    public static void removeTaskInMap(McsTransNode oneTransInfo) {
        if (taskMap.containsKey(oneTransInfo.id)) {
            // Only forgets the task object and leaves its work alone, so the next run for this id
            // creates a fresh task.
            taskMap.remove(oneTransInfo.id);
        }
    }

    public static void stopTask(McsTransNode oneTransInfo) {
        if (taskMap.containsKey(oneTransInfo.id)) {
            // Pauses, then drops the entry, so the next run for this id builds a new task object
            // rather than reusing this one.
            taskMap.get(oneTransInfo.id).pauseTask();
            taskMap.remove(oneTransInfo.id);
        }
    }

    public static void stopTask(McsTransNode.Type type) {
        Iterator<String> it = taskMap.keySet().iterator();
        // Keys are collected and removed after the loop because removing from a HashMap while
        // iterating its key set, other than through the iterator, throws
        // ConcurrentModificationException.
        List<String> removeList = new ArrayList<String>();
        while (it.hasNext()) {
            String key = it.next();
            BaseTask oneTask = taskMap.get(key);
            if (type == oneTask.taskInfo.type) {
                removeList.add(key);
                oneTask.pauseTask();
            }
        }

        for (String key : removeList) {
            taskMap.remove(key);
        }
    }

    public static void stopTaskWithoutRemove(McsTransNode oneTransInfo) {
        if (taskMap.containsKey(oneTransInfo.id)) {
            // The entry is kept, so the next run for this id reuses this task and its existing
            // operation.
            taskMap.get(oneTransInfo.id).pauseTask();
        }
    }

    public static int getCurRunningTaskNum() {
        return taskMap.size();
    }

    public static boolean checkTotalTaskNum() {
        int curRunningTaskNum = taskMap.size();
        Logger.d(TAG, "transTask, checkTotalTaskNum, curRunningTaskNum = " + curRunningTaskNum);
        // True once the map holds at least the configured maximum, e.g. 3 entries against a limit
        // of 3. A missing or non-numeric setting makes Integer.valueOf throw
        // NumberFormatException.
        return curRunningTaskNum >= Integer.valueOf(McsConfig.get("HiCloud_TransTask_MaxTotal")).intValue();
    }

}

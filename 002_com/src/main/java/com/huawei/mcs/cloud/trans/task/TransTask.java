/*
 * Abstract base for a transfer queue whose subclasses hold the in-memory task nodes; this class
 * keeps that memory, the trans-list database and TransTaskManager in step and reports each change
 * to the invoker. init must come first: it stores the invoker's listener and registers
 * mTransCallback with TransTaskManager under getTaskKey. exec marks the operation running,
 * restarts nodes already marked running and calls autoRunAllTask, which keeps starting whatever
 * getTaskToRun returns. Events from TransTaskManager come back through mTransCallback to
 * doCallback, whose handlers update memory and database and usually reschedule. The inherited
 * status field is shared by all of these and decides whether scheduling may run.
 */
package com.huawei.mcs.cloud.trans.task;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsOperation;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsRequest;
import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.api.file.McsFileNode;
import com.huawei.mcs.api.trans.McsTransListener;
import com.huawei.mcs.api.trans.McsTransNode;
import com.huawei.mcs.base.McsRuntime;
import com.huawei.mcs.base.McsTask;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.operation.McsBaseOperation;
import com.huawei.mcs.cloud.trans.base.db.HiCloudSdkTransListDb;
import com.huawei.mcs.cloud.trans.base.db.util.TransBeanUtil;
import com.huawei.mcs.cloud.trans.task.info.TransTaskManager;
import com.huawei.mcs.util.CommonUtil;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class TransTask extends McsBaseOperation {

    /**
     * Listener given to init; both callback overloads report only to it, so before init every
     * event is dropped.
     */
    private McsTransListener callbackToInvoker;

    /**
     * Lock held by the scheduling loop in autoRunAllTask.
     */
    private Object autoRunTaskObject = new Object();

    /**
     * Set while autoRunAllTask is looping, so that nested calls from the finish and failure
     * handlers return at once instead of starting a second loop.
     */
    private boolean isAutoRunTask = false;

    /**
     * Registered with TransTaskManager in init; a return of -1 means the event was not forwarded.
     */
    private McsTransListener mTransCallback = new McsTransListener() {

        @Override
        public int onMcsTransEvent(Object invoker, McsOperation operation, McsEvent event, McsParam param,
                McsTransNode[] nodes) {

            if (invoker == null) {
                Logger.w(getTAG(), "transTask, transCallback, invoker is null");
                return -1;
            }

            // The invoker must be the transfer ID string; any other non-null type throws
            // ClassCastException here.
            String transID = (String) invoker;
            Logger.d(getTAG(), "transTask, transCallback, transID = " + transID + ", event = " + event);

            // Events for nodes already gone from memory, for example after deleteTask or
            // doTaskFinish, stop here.
            McsTransNode transNode = getTransNodeByID(transID);
            if (transNode == null) {
                Logger.w(getTAG(), "transTask, transCallback, getTransNodeByID return null, transID = " + transID
                        + ", event = " + event);
                return -1;
            }

            doCallback((McsBaseOperation) operation, event, param, nodes, transNode, transID);

            return 0;
        }
    };

    /**
     * Subclasses own the in-memory queue; callers in this class treat a null node from these
     * lookups and updates as an unknown ID and then skip the database and manager work.
     */
    protected abstract McsTransNode[] getTaskLstByStatus(McsStatus status);

    protected abstract McsTransNode[] getCurTaskLst();

    protected abstract void updateTaskProgress(String transID, long process);

    protected abstract McsTransNode updateTaskStatusAndPriority(String transID, McsStatus status);

    protected abstract McsTransNode updateTaskStatus(String transID, McsStatus status);

    protected abstract McsTransNode removeTaskInMem(String transID);

    protected abstract McsTransNode stopTaskInMem(String transID);

    protected abstract McsTransNode hungupTaskInMem(String transID);

    protected abstract McsTransNode getTransNodeByID(String taskID);

    /**
     * sync running/waiting status of the given tasks with the running task list
     * 
     * @param curTaskLst
     */
    protected void isRunningChange(McsTransNode[] curTaskLst) {
        // Reconciles each node of curTaskLst, which autoRunAllTask reads from the database, with
        // the nodes memory reports as running. A running node absent from that set becomes
        // waitting with state code 0, and a waitting node present in it becomes running with code
        // 2. Other statuses are left alone. Example: cur {A running, B waitting}, running set {B}
        // gives A waitting and B running.
        McsTransNode[] trArray = getTaskLstByStatus(McsStatus.running);
        if (curTaskLst == null || curTaskLst.length == 0) {
            Logger.d(getTAG(), "get curTaskLst null");
            return;
        }

        // With nothing running in memory no node can be promoted, so every running node is
        // demoted.
        if (trArray == null || trArray.length == 0) {
            Logger.d(getTAG(), "get tr null");
            for (int i = 0; i < curTaskLst.length; i++) {
                if (McsStatus.running != curTaskLst[i].status) {
                    continue;
                }
                curTaskLst[i].status = McsStatus.waitting;
                HiCloudSdkTransListDb.updateTransTaskState(McsRuntime.getContext(), curTaskLst[i].id, 0);
            }
            return;
        }

        for (int i = 0; i < curTaskLst.length; i++) {
            String transID = curTaskLst[i].id;
            // Only this pass skips nodes without an ID; the branch above does not read IDs.
            if (StringUtil.isNullOrEmpty(transID)) {
                continue;
            }
            if (McsStatus.running == curTaskLst[i].status) {
                boolean bStopRun = true;
                // Linear scan, so the cost grows as the length of curTaskLst times the number of
                // running nodes.
                for (int j = 0; j < trArray.length; j++) {
                    if (transID.equals(trArray[j].id)) {
                        bStopRun = false;
                        break;
                    }
                }
                if (!bStopRun) {
                    continue;
                }
                curTaskLst[i].status = McsStatus.waitting;
                HiCloudSdkTransListDb.updateTransTaskState(McsRuntime.getContext(), curTaskLst[i].id, 0);

            } else if (McsStatus.waitting == curTaskLst[i].status) {
                boolean bStartRun = false;
                for (int j = 0; j < trArray.length; j++) {
                    if (transID.equals(trArray[j].id)) {
                        bStartRun = true;
                        break;
                    }
                }
                if (!bStartRun) {
                    continue;
                }
                curTaskLst[i].status = McsStatus.running;
                HiCloudSdkTransListDb.updateTransTaskState(McsRuntime.getContext(), curTaskLst[i].id, 2);
            }

        }
    }

    /**
     * Turns one TransTaskManager event into state changes, then forwards it to the invoker with
     * this node. For upload, backup and shoot nodes, the server file ID reported in nodes[0] is
     * copied into transNode.file, which must not be null, and is passed to doTaskFinish.
     */
    private void doCallback(McsBaseOperation operation, McsEvent event, McsParam param, McsTransNode[] nodes,
            McsTransNode transNode, String transID) {
        String id = null;

        // For every other node type id stays null, so doTaskFinish receives a null fileID.
        if ((McsTransNode.Type.upload == transNode.type || McsTransNode.Type.backup == transNode.type || McsTransNode.Type.shoot == transNode.type)
                && nodes != null && nodes.length > 0 && nodes[0].file != null) {
            transNode.file.id = nodes[0].file.id;
            id = nodes[0].file.id;
        }

        // Canceled and success share one path that removes the node from memory and the database;
        // events with no case, such as sub_started, are only forwarded.
        switch (event) {
        case error:
            doTaskFailed(transID);
            break;

        case pendding:
            doTaskPendding(transID);
            break;

        case progress:
            // A progress event without param is still forwarded but changes nothing;
            // doTaskProgress checks the array length.
            if (null != param) {
                doTaskProgress(transNode, param.paramLong);
            }
            break;

        case resumed:
            doTaskResumed(transID);
            break;

        case canceled:
        case success:
            doTaskFinish(transID, id);
            break;

        default:

            break;
        }

        // Copied again after the handler ran; the node object survives removal from memory, so the
        // invoker still sees the server ID.
        if ((McsTransNode.Type.upload == transNode.type || McsTransNode.Type.backup == transNode.type || McsTransNode.Type.shoot == transNode.type)
                && nodes != null && nodes.length > 0 && nodes[0].file != null) {
            transNode.file.id = nodes[0].file.id;
        }

        Logger.d(getTAG(), "transTask, transCallback, transNode = " + transNode);

        // The node carries this operation's result to the invoker.
        transNode.result = operation.result;

        // Goes through the private overload, which adds the queue counts and may change status.
        callback(event, param, new McsTransNode[] { transNode });
    }

    protected abstract List<McsTransNode> getTaskToRun();

    protected abstract void addTaskToMem(McsTransNode node, McsTransNode.Type type);

    protected abstract Long getNewLowPriority();

    protected abstract Long getNewHighPriority();

    protected abstract McsTransNode getLowPriorityRunTask(McsTransNode node);

    protected abstract int getTaskNumByStatus(McsStatus status);

    protected abstract String getTAG();

    protected abstract String getTaskKey();

    public abstract McsTransNode[] load();

    public abstract McsTransNode[] list();

    protected abstract McsTransNode increaseTaskPriority(String transID);

    public void init(Object mInvoker, McsTransListener trs) {
        // When preInit fails nothing is stored or registered, and no events reach the invoker.
        if (!preInit()) {
            return;
        }
        // Invoker and listener are stored before mTransCallback is registered, so an event that
        // arrives right after registration can already be reported.
        this.mInvoker = mInvoker;
        this.callbackToInvoker = trs;
        TransTaskManager.init(getTaskKey(), mTransCallback);
        McsTask.append(this);
    }

    protected McsTransNode[] addTasks(String[] remotePathOrIDs, String[] localPaths, String[] extInfoJsons,
            McsTransNode.Type type, McsFileNode.Type loadType, String batchID) {
        // Builds one node per index, each with a fresh UUID, and adds it to memory and then the
        // database. localPaths must be at least as long as remotePathOrIDs or an
        // ArrayIndexOutOfBoundsException is thrown; checkInput checks that the lengths are equal.
        // Nodes come back in input order.
        Logger.i(getTAG(), "transTask, addTasks, start");

        List<McsTransNode> taskInfoLst = new ArrayList<McsTransNode>();
        for (int i = 0; i < remotePathOrIDs.length; i++) {
            McsTransNode transNode = createTask(remotePathOrIDs[i], localPaths[i], batchID, type, loadType);
            addTask(transNode, type);
            taskInfoLst.add(transNode);
        }

        Logger.i(getTAG(), "transTask, addTasks, end");
        return taskInfoLst.toArray(new McsTransNode[taskInfoLst.size()]);
    }

    protected McsTransNode[] addTasks(McsFileNode[] files, String[] extInfoJsons, McsTransNode.Type type,
            McsFileNode.Type loadType, String batchID) {

        Logger.i(getTAG(), "transTask, addTasks, start");

        List<McsTransNode> taskInfoList = new ArrayList<McsTransNode>();
        // Null or empty input gives an empty array, never null.
        if (files == null || files.length == 0) {
            Logger.e(getTAG(), "transTask, addTasks, files is null or empty");
            return taskInfoList.toArray(new McsTransNode[taskInfoList.size()]);
        }

        for (McsFileNode file : files) {
            McsTransNode taskInfo = createTask(file, batchID, type, loadType);
            addTask(taskInfo, type);
            taskInfoList.add(taskInfo);
        }

        Logger.i(getTAG(), "transTask, addTasks, end");
        return taskInfoList.toArray(new McsTransNode[taskInfoList.size()]);
    }

    /**
     * The caller's McsFileNode object itself becomes transNode.file, and localPath is taken from
     * it.
     */
    private McsTransNode createTask(McsFileNode file, String batchID, McsTransNode.Type type, McsFileNode.Type loadType) {
        McsTransNode transNode = new McsTransNode();
        transNode.id = UUID.randomUUID().toString();

        transNode.batchID = batchID;
        transNode.localPath = file.localPath;
        transNode.status = McsStatus.waitting;
        transNode.order = getNewLowPriority();
        transNode.type = type;
        transNode.mode = loadType;
        transNode.file = file;

        return transNode;
    }

    private McsTransNode createTask(String remotePathOrID, String localPath, String batchID, McsTransNode.Type type,
            McsFileNode.Type loadType) {

        McsTransNode transNode = new McsTransNode();
        transNode.id = UUID.randomUUID().toString();

        transNode.batchID = batchID;
        transNode.localPath = localPath;
        transNode.status = McsStatus.waitting;
        transNode.order = getNewLowPriority();
        transNode.type = type;
        transNode.mode = loadType;

        McsFileNode file = new McsFileNode();
        // What remotePathOrID means depends on type: a file ID for download and restore, a parent
        // folder ID for upload and backup, a URL for downloadURL. For any other type, such as
        // shoot, it is not stored, e.g. ("abc", upload) sets file.parentID = "abc" and leaves
        // file.id unset.
        if ((type == McsTransNode.Type.download || type == McsTransNode.Type.restore)) {
            file.id = remotePathOrID;
        }
        else if (type == McsTransNode.Type.upload || type == McsTransNode.Type.backup) {
            file.parentID = remotePathOrID;
        }
        else if (type == McsTransNode.Type.downloadURL) {
            transNode.url = remotePathOrID;
        }
        // A new file node is made for every type, so transNode.file is never null on this path.
        file.localPath = localPath;

        transNode.file = file;

        return transNode;
    }

    protected boolean checkInput(String[] remotePathOrIDs, String[] localPaths) {
        // True only when CommonUtil finds neither array null or empty and both have the same
        // length.
        boolean bChecked = false;

        // 判空
        if (CommonUtil.isStrArrayNullOrEmpty(remotePathOrIDs) || CommonUtil.isStrArrayNullOrEmpty(localPaths)) {
            Logger.e(getTAG(), "transTask, checkInput, remotePathOrIDs or localPaths is null or empty");
        }
        // 判断长度是否相等
        else if (remotePathOrIDs.length != localPaths.length) {
            Logger.e(getTAG(), "transTask, checkInput, remotePathOrIDs's length is not equal localPaths's length");
        }
        else {
            bChecked = true;
        }
        return bChecked;
    }

    private void addTask(McsTransNode transNode, McsTransNode.Type type) {

        // 增加任务到内存缓存中
        addTaskToMem(transNode, type);

        // 增加任务到文件中
        HiCloudSdkTransListDb.insertOrUpdate(McsRuntime.getContext(), TransBeanUtil.convertTransNode2Model(transNode));
    }

    /**
     * Hook for subclasses; returns the given node unchanged by default.
     * 
     * @param tr
     * @return
     */
    public McsTransNode taskCallback(McsTransNode tr) {
        return tr;
    }

    /**
     * 对外提供的刷新方法
     */
    public void refresh() {
        // 刷新下内存，调用回调函数
        callback(McsEvent.progress, null, null);
    }

    /**
     * start up task
     * 
     * @param transID
     * @param force
     */
    public void startTask(String transID, boolean force) {
        // Without force the node is only set to waitting and reprioritised, and this method does
        // not reschedule. With force the operation becomes running and the node starts at once,
        // either by preempting the lowest-priority running task that getLowPriorityRunTask finds
        // or, if there is none, only when TransTaskManager.checkTotalTaskNum returns false.
        Logger.i(getTAG(), "transTask, startTask, transID = " + transID + ", forceStart = " + force);

        // Null or empty IDs and IDs unknown to memory are ignored without any callback.
        if (StringUtil.isNullOrEmpty(transID)) {
            return;
        }

        McsTransNode transNode = null;

        transNode = getTransNodeByID(transID);
        if (transNode == null) {
            Logger.e(getTAG(), "transTask, startTask, getTransNodeByID in mem return null");
            return;
        }

        // 不是强制启动
        if (!force) {
            updateTaskStatusAndPriority(transNode.id, McsStatus.waitting);
            return;
        }
        // Setting running lets later autoRunAllTask calls schedule again, for example after a
        // pendding event blocked them.
        status = McsStatus.running;

        // 获取最低优先级的相同type正在运行的任务
        McsTransNode lowestPriorityRunTransNode = getLowPriorityRunTask(transNode);
        // 没有可以被抢占的任务，正常运行
        if (lowestPriorityRunTransNode == null) {
            if (!TransTaskManager.checkTotalTaskNum()) {
                runTask(transNode);
            }
            else { // 运行任务数已达上限，设置其状态为等待
                Logger.d(getTAG(), "transTask, startTask, curRunningTaskNum over MaxNum");
                updateTaskStatusAndPriority(transNode.id, McsStatus.waitting);
            }
        }
        else {// 将优先级低的任务state设为等待，立即暂停，将要启动的任务加载关注与运行队列
            // force false keeps pauseTask from calling autoRunAllTask, which could fill the freed
            // slot before the forced task starts.
            pauseTask(lowestPriorityRunTransNode.id, false);
            // pauseTask has just recorded the task as stopped with state code 1; these two steps
            // overwrite that with waitting and code 0, so the preempted task goes back to the
            // scheduler instead of staying paused.
            updateTaskStatus(lowestPriorityRunTransNode.id, McsStatus.waitting);
            HiCloudSdkTransListDb.updateTransTaskState(McsRuntime.getContext(), lowestPriorityRunTransNode.id, 0);

            runTask(transNode);
        }
    }

    /**
     * pause task
     * 
     * @param transID
     */
    public void pauseTask(String transID) {
        Logger.i(getTAG(), "transTask, pauseTask, transID = " + transID);
        // A public pause reschedules afterwards so another task can take the freed slot.
        pauseTask(transID, true);
    }

    protected void pauseTask(String transID, boolean force) {
        if (StringUtil.isNullOrEmpty(transID)) {
            return;
        }

        // When memory does not know the ID, the manager and database are left untouched and
        // nothing is rescheduled.
        McsTransNode transNode = stopTaskInMem(transID);

        if (transNode != null) {
            TransTaskManager.stopTask(transNode);
            HiCloudSdkTransListDb.updateTransTaskState(McsRuntime.getContext(), transID, 1);
            if (force) {
                autoRunAllTask();
            }
        }
    }

    /**
     * hungup task
     * 
     * @param transID
     */
    public void hungupTask(String transID) {
        Logger.i(getTAG(), "transTask, hungupTask, transID = " + transID);
        hungupTask(transID, true);
    }

    protected void hungupTask(String transID, boolean force) {
        if (StringUtil.isNullOrEmpty(transID)) {
            return;
        }

        // Same shape as pauseTask, but the node is marked through hungupTaskInMem and stored with
        // state code 5, the code doTaskPendding also writes.
        McsTransNode transNode = hungupTaskInMem(transID);

        if (transNode != null) {
            TransTaskManager.stopTask(transNode);
            HiCloudSdkTransListDb.updateTransTaskState(McsRuntime.getContext(), transID, 5);
            if (force) {
                autoRunAllTask();
            }
        }
    }

    /**
     * delete task
     * 
     * @param transIDs
     */
    public void deleteTask(String[] transIDs) {
        Logger.i(getTAG(), "transTask, deleteTask");
        if (CommonUtil.isStrArrayNullOrEmpty(transIDs)) {
            return;
        }

        // Each ID is deleted first; rescheduling runs once for the whole batch.
        for (String transID : transIDs) {
            deleteTask(transID);
        }
        autoRunAllTask();
    }

    private void deleteTask(String transID) {

        Logger.i(getTAG(), "transTask, deleteTask, transID = " + transID);

        // The database row is removed even when memory has no node, while the manager entry and
        // local file are only handled for nodes found in memory.
        McsTransNode transNode = removeTaskInMem(transID);

        HiCloudSdkTransListDb.deleteByTransID(McsRuntime.getContext(), transID);// 删除数据库中

        if (transNode == null) {
            Logger.d(getTAG(), "transTask, deleteTask, removeTaskInMem return null");
            return;
        }
        TransTaskManager.removeTask(transNode);
        deleteLocalFile(transNode);

    }

    private void deleteLocalFile(McsTransNode taskInfo) {
        // Only download-type tasks lose their local file; upload and backup sources stay. The
        // config key defaults to true, and a failed delete is only logged.
        if (taskInfo == null || taskInfo.localPath == null) {
            Logger.d("McsOperation", "transTask, deleteLocalFile start, taskInfo or localPath is null");
            return;
        }
        boolean deleteTmpFileConfig = McsConfig.getBoolean("HiCloud_TransTask_DelTmpFile", true);
        if (!deleteTmpFileConfig) {
            Logger.d("McsOperation", "transTask, deleteLocalFile, no need to delete because of Config");
            return;
        }

        if (taskInfo.type != McsTransNode.Type.download && taskInfo.type != McsTransNode.Type.restore
                && taskInfo.type != McsTransNode.Type.downloadThumbnail && taskInfo.type != McsTransNode.Type.downloadURL) {
            return;
        }
        Logger.d("McsOperation", "transTask, deleteLocalFile start, localPath =  " + taskInfo.localPath);

        File file = new File(taskInfo.localPath);
        if (!file.exists()) {
            Logger.d("McsOperation", "transTask, deleteLocalFile failed, file not exist, localPath =  "
                    + taskInfo.localPath);
            return;
        }
        else if (!file.delete()) {
            Logger.d("McsOperation", "transTask, deleteLocalFile failed, localPath = " + taskInfo.localPath);
        }
    }

    /**
     * run all tasks that are ready to run
     */
    protected void autoRunAllTask() {

        Logger.i(getTAG(), "transTask, autoRunAllTask, status is " + status);

        // 如果状态为paused或pendding不再继续调度
        if (status != McsStatus.running) {
            Logger.i(getTAG(), "transTask, autoRunAllTask, no need to autoRunAllTask, status = " + status);
            return;
        }
        if (isAutoRunTask) {// 防止递归调用死循环
            Logger.i(getTAG(), "transTask, autoRunAllTask, no need to autoRunAllTask, isAutoRunTask = " + isAutoRunTask);
            return;
        }

        // 更新状态
        isRunningChange(HiCloudSdkTransListDb.queryFileTask(McsRuntime.getContext()));

        isAutoRunTask = true;

        synchronized (autoRunTaskObject) {
            List<McsTransNode> tiList = getTaskToRun();
            // Each round starts every node getTaskToRun returns and asks again; runTask sets each
            // node to running before the next query. The loop ends when the list is null or empty
            // or when status leaves running mid-loop, for example after a pendding event.
            while (tiList != null && !tiList.isEmpty() && status == McsStatus.running) {
                for (McsTransNode taskInfo : tiList) {
                    runTask(taskInfo);
                }
                tiList = getTaskToRun(); // 下一轮需要运行的任务
            }

            Logger.i(getTAG(), "transTask, autoRunAllTask, no task need to run, status = " + status);
            isAutoRunTask = false;
        }
    }

    /**
     * Order matters: the node is marked running in memory and in the database before sub_started
     * is sent, so the counts in that callback already include it, and only then does
     * TransTaskManager start it.
     */
    private void runTask(McsTransNode taskInfo) {

        Logger.i(getTAG(), "transTask, runTask, runTaskInfo.id = " + taskInfo.id);

        McsTransNode[] taskLst = new McsTransNode[] { taskInfo };

        taskInfo.status = McsStatus.running;
        HiCloudSdkTransListDb.updateTransTaskState(McsRuntime.getContext(), taskInfo.id, 2);

        callback(McsEvent.sub_started, null, taskLst);

        // 开始任务
        TransTaskManager.runTask(taskInfo);
    }

    /**
     * 任务失败
     * 
     * @param transID
     */
    private synchronized void doTaskFailed(String transID) {
        // The failed node stays in memory with status failed and state code 4 but leaves the
        // manager map, and rescheduling fills its slot. Like the other event handlers except
        // doTaskProgress, it holds this object's monitor.
        Logger.i(getTAG(), "transTask, doTaskFailed, transID = " + transID);

        McsTransNode transNode = updateTaskStatusAndPriority(transID, McsStatus.failed);

        if (transNode != null) {
            // 更新数据库状态
            HiCloudSdkTransListDb
                    .updateTransTaskState(McsRuntime.getContext(), transID, 4);
            TransTaskManager.removeTaskInMap(transNode);
            autoRunAllTask();
        }
    }

    private synchronized void doTaskResumed(String transID) {
        // A resume only updates status and database and does not reschedule.
        McsTransNode transNode = updateTaskStatusAndPriority(transID, McsStatus.running);
        if (transNode == null) {
            return;
        }

        // 更新数据库状态
        HiCloudSdkTransListDb.updateTransTaskState(McsRuntime.getContext(), transID, 2);
    }

    protected void doTaskProgress(McsTransNode transNode, long[] progress) {
        // progress[0] is the completed size; the whole array, which needs at least two entries,
        // goes to the database.
        if (progress == null || progress.length < 2) {
            Logger.e(getTAG(), "transTask, doTaskProgress, progress is null or length < 2, transID = " + transNode.id);
            return;
        }
        Logger.d(getTAG(), "transTask, doTaskProgress, completeSize = " + transNode.completeSize + ", progress = "
                + progress[0]);
        // Progress only moves forward: with completeSize 500, a report of 400 or 500 is ignored
        // and 600 is stored.
        if (transNode.completeSize >= progress[0]) {
            return;
        }
        // 设置TransNode进度信息
        updateTaskProgress(transNode.id, progress[0]);
        // 只更新进度相关的字段
        HiCloudSdkTransListDb.updateTransTaskProgress(McsRuntime.getContext(), transNode.id, progress);
    }

    private synchronized void doTaskPendding(String transID) {
        // Sets the whole operation, not just this node, to pendding; this stops autoRunAllTask and
        // keeps the private callback from recomputing status.
        status = McsStatus.pendding;

        McsTransNode transNode = updateTaskStatusAndPriority(transID, McsStatus.pendding);

        if (transNode != null) {
            // 更新数据库状态
            HiCloudSdkTransListDb.updateTransTaskState(McsRuntime.getContext(), transID, 5);

            // The node stays in memory with status pendding and state code 5 but leaves the
            // manager map.
            TransTaskManager.removeTaskInMap(transNode);
        }
    }

    protected synchronized void doTaskFinish(String transID, String fileID) {

        Logger.d(getTAG(), "transTask, doTaskFinish, transID = " + transID);

        // An unknown ID stops here without rescheduling; otherwise the node leaves memory, the
        // database and the manager before the next tasks start.
        McsTransNode transNode = removeTaskInMem(transID);
        if (transNode == null) {
            Logger.e(getTAG(), "transTask, doTaskFinish, removeTaskInMem return null, transID = " + transID);
            return;
        }

        HiCloudSdkTransListDb.deleteByTransID(McsRuntime.getContext(), transID);
        TransTaskManager.removeTaskInMap(transNode);

        autoRunAllTask();
    }

    @Override
    public void exec() {

        Logger.d(getTAG(), "transTask, exec");

        // Nodes already marked running, such as those loaded from the database, restart before new
        // ones are scheduled.
        status = McsStatus.running;

        startRunningTasks();
        autoRunAllTask();
    }

    @Override
    public void pause() {
        if (!prePause()) {
            return;
        }

        // Running tasks are stopped in the manager, but their status in memory and in the database
        // stays running, so the next exec restarts them through startRunningTasks.
        McsTransNode[] tiList = getTaskLstByStatus(McsStatus.running);
        if (tiList != null && tiList.length > 0) {
            for (McsTransNode node : tiList) {
                TransTaskManager.stopTaskWithoutRemove(node);
            }
        }
    }

    @Override
    public void cancel() {
        if (!preCancel()) {
            return;
        }

        // Stops running tasks the same way pause does and leaves the queue and database as they
        // are.
        McsTransNode[] tiList = getTaskLstByStatus(McsStatus.running);
        if (tiList != null && tiList.length > 0) {
            for (McsTransNode node : tiList) {
                TransTaskManager.stopTaskWithoutRemove(node);
            }
        }
    }

    /**
     * 重新运行状态为running的任务
     */
    protected void startRunningTasks() {

        Logger.d(getTAG(), "transTask, startRunningTasks, status is " + status);

        // Each restart goes through runTask, so sub_started is sent again for every such node.
        McsTransNode[] tiList = getTaskLstByStatus(McsStatus.running);
        if (tiList != null && tiList.length > 0) {
            for (McsTransNode transNode : tiList) {
                runTask(transNode);
            }
        }
    }

    @Override
    protected void callback(McsEvent event, McsError mcsError, String mcsDesc, McsParam mcsParam) {

        // Operation-level callback: stateError errors are dropped, other errors are recorded in
        // result, and the event reaches the invoker with no nodes and no queue counts.
        Logger.d(getTAG(), "transTask, callback, mcsEvent = " + event + ", mcsError = " + mcsError);

        // 状态错误不回调
        if (event == McsEvent.error && mcsError == McsError.stateError) {
            return;
        }

        // 记录错误信息
        if (event == McsEvent.error) {
            result.mcsError = mcsError;
            result.mcsDesc = mcsDesc;
        }

        if (callbackToInvoker != null) {
            callbackToInvoker.onMcsTransEvent(mInvoker, this, event, mcsParam, null);
        }
    }

    /**
     * 更新状态并回调各队列数量
     * 
     * @param event
     * @param mcsParam
     * @param taskLst
     */
    private void callback(McsEvent event, McsParam mcsParam, McsTransNode[] taskLst) {

        // 更新callback中的信息
        if (callbackToInvoker != null) {
            // The invoker always gets a param whose paramInt is replaced with the counts in the
            // order waitting, running, paused, failed.
            if (mcsParam == null) {
                mcsParam = new McsParam();
            }

            // 获取各队列数值
            int waittingNum = getTaskNumByStatus(McsStatus.waitting);
            int runningNum = getTaskNumByStatus(McsStatus.running);
            int pausedNum = getTaskNumByStatus(McsStatus.paused);
            int failedNum = getTaskNumByStatus(McsStatus.failed);

            mcsParam.paramInt = new int[] { waittingNum, runningNum, pausedNum, failedNum };
            // Unless this is a pendding event or the operation is already pendding, status follows
            // the counts: counts {0, 0, 3, 1} give waitting, which makes autoRunAllTask return
            // until exec or a forced startTask, and {2, 1, 0, 0} give running.
            if (McsEvent.pendding != event && McsStatus.pendding != status) {
                // 更新状态
                if (waittingNum + runningNum == 0) {
                    status = McsStatus.waitting;
                }
                else {
                    status = McsStatus.running;
                }
            }

            callbackToInvoker.onMcsTransEvent(mInvoker, this, event, mcsParam, taskLst);
        }

    }

    @Override
    public int mcsCallback(Object invoker, McsRequest request, McsEvent event, McsParam param) {
        // Returns 0 with no effect; transfer events arrive through mTransCallback instead.
        return 0;
    }

    @Override
    protected void doError() {
        super.doError();
    }

}

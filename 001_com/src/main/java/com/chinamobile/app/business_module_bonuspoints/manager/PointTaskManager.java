/*
 * Schedules bonus-point tasks. Callers report events through updateTask, and each report is turned
 * into an IPointsTask by TasksFactory and run on a three-thread pool. All bookkeeping happens
 * inside runnables posted to one HandlerThread, so the running list, the waiting map and the timer
 * list are only touched on that thread. When a pool thread finishes a task, it posts back to that
 * thread to clear the bookkeeping and resubmit queued repeats. While the cached task list is not
 * dated within the current day, a list-refresh task is started first and other reports are parked
 * in the waiting map until it completes.
 */
package com.chinamobile.app.business_module_bonuspoints.manager;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.chinamobile.app.business_module_bonuspoints.db.BonusPointDBUtils;
import com.chinamobile.app.business_module_bonuspoints.tasks.IPointsTask;
import com.chinamobile.app.business_module_bonuspoints.tasks.TasksFactory;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.ixvono.business.model.BonusPointInfo;
import com.ixvono.business.util.DateUtils;
import com.ixvono.common.utils.LogF;
import com.fendarel.constvalue.BonusPointModuleConst;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PointTaskManager {
    private static final String TAG = PointTaskManager.class.getSimpleName();
    /**
     * Three core threads with an unbounded LinkedBlockingQueue, so a fourth concurrent task is
     * queued rather than rejected.
     */
    ExecutorService mThreadPool = null;
    /**
     * Every read or write of the three collections below is posted through this handler, which
     * serialises them without locks.
     */
    SingleThreadHandle mThreadHandler;

    private static PointTaskManager mPointTaskManager = null;

    /**
     * Ids submitted and not yet cleaned up; checking this prevents a second copy of the same id
     * from running at once.
     */
    ArrayList<String> mRunningTask = null;
    /**
     * Maps an id to the number of reports that arrived while it could not run. The count becomes
     * the update count when the id is resubmitted.
     */
    HashMap<String, Integer> mWaitingTask = null;
    /**
     * Holds timer tasks while they run so that a matching quit id can call quitTask on the live
     * instance.
     */
    ArrayList<IPointsTask> mRunningTimerTask = null;

    /**
     * Adds nothing to Handler and is only used for post(); handleMessage just defers to the base
     * class.
     */
    private class SingleThreadHandle extends Handler {
        public SingleThreadHandle(Looper looper) {
            super(looper);
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    private PointTaskManager() {
        mThreadPool = new ThreadPoolExecutor(3, 3, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        // The thread is started before getLooper() is called, because the looper only exists once
        // the thread is running.
        HandlerThread handleThread = new HandlerThread("PointTaskManager");
        handleThread.start();
        Looper mainLooper = handleThread.getLooper();
        mThreadHandler = new SingleThreadHandle(mainLooper);

        mRunningTask = new ArrayList<>();
        mWaitingTask = new HashMap<>();
        mRunningTimerTask = new ArrayList<>();
    }

    /**
     * Creates the single instance lazily and checks again under the class lock, so that two
     * concurrent first callers build only one manager.
     */
    public static PointTaskManager getInstance() {
        if (mPointTaskManager == null) {
            synchronized (PointTaskManager.class) {
                if (mPointTaskManager == null) {
                    mPointTaskManager = new PointTaskManager();
                }
            }
        }
        return mPointTaskManager;
    }

    /**
     * update point's task
     *
     * @param rawTaskId
     * @param condition
     */
    public void updateTask(final String rawTaskId, Object condition) {
        // Empty ids are dropped here; later steps rely on ids being non-empty, including the early
        // return in TaskRunnable.
        if (!TextUtils.isEmpty(rawTaskId)) {
            mThreadHandler.post(new Runnable() {
                public void run() {
                    // Runs on the handler thread, so the database read happens off the caller's
                    // thread but still serialised with the bookkeeping.
                    BonusPointInfo pointInfo = BonusPointDBUtils.queryPointTasksInfo(MyApplication.getAppContext());

                    // Nothing is done when the cached info exists, is dated today and
                    // task_open_state is 0. A null info counts as stale, because
                    // needUpdateTaskList returns true for null.
                    if (pointInfo == null || needUpdateTaskList(pointInfo) ||
                            pointInfo.getTask_open_state() != 0) {
                        // Quit ids are consumed first and never reach submission. Otherwise a
                        // stale list triggers a refresh, and a fresh list dispatches the id
                        // directly.
                        if (handleQuitTimerTask(rawTaskId)) {/*do nothing*/} else if (needUpdateTaskList(pointInfo)) {
                            // update point task list
                            LogF.i(TAG, "need update task list");
                            // Starts at most one refresh at a time. If the factory returns null,
                            // nothing is marked running and the next report tries again.
                            if (!mRunningTask.contains("task_id_update_tasks")) {
                                IPointsTask updateTask = TasksFactory.getPointTask("task_id_update_tasks");
                                if (updateTask != null) {
                                    LogF.i(TAG, "go to run the update task");
                                    mRunningTask.add("task_id_update_tasks");
                                    mThreadPool.execute(new TaskRunnable(updateTask));
                                }
                            }

                            // Reports made while a refresh is running are parked. Update-task ids
                            // and condition-count ids are not parked, so a condition arriving
                            // during a refresh is dropped.
                            if ("task_id_get_user_point".equals(rawTaskId) && !mRunningTask.contains(rawTaskId)) {
                                addToWaitingTask(rawTaskId);
                            } else if (!"task_id_update_tasks".equals(rawTaskId) && !BonusPointModuleConst.PointTaskManagerConst.mConditionCountList.contains(rawTaskId)) {
                                addToWaitingTask(rawTaskId);
                            } else {
                                LogF.i(TAG, "no add to waitingTask :" + rawTaskId);
                            }
                        } else {
                            // The list is current, so the id runs now or is parked behind a
                            // running copy of itself.
                            handleTaskById(rawTaskId, condition);
                        }
                    }
                }
            });
        }
    }

    /**
     * Uses a condition of 1, the same value the manager passes when it resubmits parked ids.
     */
    public void updateTask(String rawTaskId) {
        updateTask(rawTaskId, 1);
    }

    /**
     * Returns true for every id in mQuitTimeList, even when no matching timer task is running.
     * Such ids are therefore never submitted as tasks themselves.
     */
    private boolean handleQuitTimerTask(final String rawTaskId) {
        if (TextUtils.isEmpty(rawTaskId) || !BonusPointModuleConst.PointTaskManagerConst.mQuitTimeList.contains(rawTaskId)) {
            return false;
        }
        LogF.i(TAG, "quit timer task,rawTaskId:" + rawTaskId);

        int size = mRunningTimerTask.size();

        IPointsTask task;
        for (int i = 0; i < size; i++) {
            task = mRunningTimerTask.get(i);
            switch (rawTaskId) {
                case "task_id_fei_xiang_quit":
                    if ("task_id_fei_xiang".equals(task.getRawTaskId())) {
                        task.quitTask();
                    }
                    break;
                case "task_id_cmcc_hall_quit":
                    if ("task_id_cmcc_hall".equals(task.getRawTaskId())) {
                        task.quitTask();
                    }
                    break;
                case "task_id_he_bao_pay_quit":
                    if ("task_id_he_bao_pay".equals(task.getRawTaskId())) {
                        task.quitTask();
                    }
                    break;
                default:
                    break;
            }
        }

        // The return value only says the id was a quit id, not that any task was stopped.
        return true;
    }

    private void handleTaskById(final String rawTaskId, Object condition) {
        // Repeat reports for a running id are counted for a later rerun. User-point, update-task
        // and condition-count ids are not counted, because their repeats add nothing or would lose
        // the condition.
        if (mRunningTask.contains(rawTaskId)) {
            if (!"task_id_get_user_point".equals(rawTaskId) && !"task_id_update_tasks".equals(rawTaskId) && !BonusPointModuleConst.PointTaskManagerConst.mConditionCountList.contains(rawTaskId)) {
                addToWaitingTask(rawTaskId);
            }
        } else {
            submitTask(rawTaskId, 1, condition);
        }
    }

    /**
     * Marks the id as running before execute, so a report handled right after this sees it as
     * busy. When the factory returns null, for example because no rows are left to update, the id
     * is never marked.
     */
    private void submitTask(String rawTaskId, final int count, Object condition) {
        LogF.i(TAG, "submit task :" + rawTaskId);

        IPointsTask task = TasksFactory.getPointTask(rawTaskId);
        if (task != null) {
            task.setUpdateCount(count);
            task.setCondition(condition);
            mRunningTask.add(rawTaskId);

            // Timer tasks are also kept as objects, because quitting needs the instance and not
            // just its id.
            if (task.isTimerTask()) {
                mRunningTimerTask.add(task);
            }
            mThreadPool.execute(new TaskRunnable(task));
        } else {
            LogF.i(TAG, "no task to submit");
        }
    }

    private void addToWaitingTask(String rawTaskId) {
        if (TextUtils.isEmpty(rawTaskId)) {
            LogF.i(TAG, "addToWaitingTask ,but taskId is empty");
            return;
        }

        // Repeat reports add up. For example, three reports while an id is running store 3, and
        // the rerun gets setUpdateCount(3).
        Integer count = mWaitingTask.get(rawTaskId);

        if (count == null) {
            count = 1;
        } else {
            count += 1;
        }

        LogF.i(TAG, "add task to waiting list ,rawTaskId:" + rawTaskId + " ,count:" + count);

        mWaitingTask.put(rawTaskId, count);

    }

    /**
     * Executes on a pool thread. The return value of handleTask is ignored, and cleanup is handed
     * back to the handler thread.
     */
    private class TaskRunnable implements Runnable {
        IPointsTask mTask;

        public TaskRunnable(IPointsTask task) {
            mTask = task;
        }

        @Override
        public void run() {
            LogF.i(TAG, "before handle task,rawTaskId:" + mTask.getRawTaskId());

            LogF.d(TAG, "running task current thread:" + Thread.currentThread().getName());

            mTask.handleTask();

            final String rawTaskId = mTask.getRawTaskId();

            if (TextUtils.isEmpty(rawTaskId)) {
                return;
            }

            // Posting keeps the removal and the resubmission on the handler thread, in order with
            // any updateTask runnables already queued.
            mThreadHandler.post(new Runnable() {
                @Override
                public void run() {

                    LogF.i(TAG, "after handle task ,rawTaskId:" + rawTaskId + " ,waitingTask list size:" + mWaitingTask.size());

                    // The id is removed before resubmitting, so submitTask below can mark it
                    // running again.
                    mRunningTask.remove(rawTaskId);
                    if (mTask.isTimerTask()) {
                        mRunningTimerTask.remove(mTask);
                    }

                    // A finished list refresh releases every parked id. Any other task only
                    // releases its own parked repeats.
                    if (rawTaskId.equals("task_id_update_tasks")) {
                        // Iterates a copy because entries are removed from mWaitingTask inside the
                        // loop; removing through the map being iterated would break its key
                        // iterator.
                        HashMap<String, Integer> map = (HashMap<String, Integer>) mWaitingTask.clone();
                        Iterator<String> it = map.keySet().iterator();
                        while (it.hasNext()) {
                            String key = it.next();
                            Integer count = mWaitingTask.remove(key);
                            if (count != null) {
                                // Each parked id is resubmitted with its accumulated count and
                                // condition 1. If the factory returns null, the parked count is
                                // discarded.
                                submitTask(key, count, 1);
                            }
                        }
                    } else {
                        Integer count = mWaitingTask.remove(rawTaskId);
                        if (count != null) {
                            submitTask(rawTaskId, count, 1);
                        }
                    }
                }
            });
        }
    }

    /**
     * The list counts as current only when task_date lies in the half-open range from
     * getDateWithOffset(0) up to, but not including, getDateWithOffset(1). A date at or beyond the
     * second bound also counts as stale.
     */
    private boolean needUpdateTaskList(BonusPointInfo pointInfo) {
        boolean isSameDay = true;

        if (pointInfo != null) {
            long serviceTime = pointInfo.getTask_date();
            long todayBeginTime = DateUtils.getDateWithOffset(0);
            long tomorrowBeginTime = DateUtils.getDateWithOffset(1);

            if (serviceTime < todayBeginTime || serviceTime >= tomorrowBeginTime) {
                isSameDay = false;
            }
        } else {
            isSameDay = false;
        }

        return !isSameDay;
    }
}

/*
 * Turns a raw id into the task object that will handle it. The update-task id and the user-point
 * id always produce a task. Count, timer and condition-count ids produce one only when the
 * database still holds rows not yet updated for that id. Empty, unknown and fully finished ids
 * yield null, which makes PointTaskManager skip submission without marking anything as running.
 */
package com.chinamobile.app.business_module_bonuspoints.tasks;

import android.text.TextUtils;

import com.chinamobile.app.business_module_bonuspoints.db.BonusPointDBUtils;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.ixvono.common.utils.LogF;
import com.fendarel.constvalue.BonusPointModuleConst;

public class TasksFactory {
    private static final String TAG = TasksFactory.class.getSimpleName();

    /**
     * get different pointTask for different rawtaskid
     *
     * @param rawTaskId
     * @return
     */
    public static IPointsTask getPointTask(String rawTaskId) {
        IPointsTask task = null;
        if (!TextUtils.isEmpty(rawTaskId)) {
            int unUpdateCount = 0;
            // The update-task id is matched exactly, while the user-point id below ignores case.
            if ("task_id_update_tasks".equals(rawTaskId)) {
                task = new UpdateTaskListTask(rawTaskId);
            } else if (BonusPointModuleConst.PointTaskManagerConst.mCountList.contains(rawTaskId)) {
                // The row count only decides whether a task is created; CountTask queries the rows
                // again when it runs.
                unUpdateCount = BonusPointDBUtils.queryNotUpdateTaskSize(MyApplication.getAppContext(), rawTaskId);
                if (unUpdateCount > 0) {
                    task = new CountTask(rawTaskId);
                } else {
                    LogF.i(TAG, "all count task has finish:" + rawTaskId);
                }
            } else if (BonusPointModuleConst.PointTaskManagerConst.mTimeList.contains(rawTaskId)) {//need to open a timer to update
                unUpdateCount = BonusPointDBUtils.queryNotUpdateTaskSize(MyApplication.getAppContext(), rawTaskId);
                if (unUpdateCount > 0) {
                    task = new TimerTask(rawTaskId);
                } else {
                    LogF.i(TAG, "all timer task has finish:" + rawTaskId);
                }
            } else if (BonusPointModuleConst.PointTaskManagerConst.mConditionCountList.contains(rawTaskId)) {//need a special condition
                unUpdateCount = BonusPointDBUtils.queryNotUpdateTaskSize(MyApplication.getAppContext(), rawTaskId);
                if (unUpdateCount > 0) {
                    task = new ConditionCountTask(rawTaskId);
                } else {
                    LogF.i(TAG, "all condition count task has finish:" + rawTaskId);
                }
            } else if ("task_id_get_user_point".equalsIgnoreCase(rawTaskId)) {//get point from server
                task = new GetUserTotalPointsTask(rawTaskId);
            }
        }
        return task;
    }
}

/*
 * Advances progress for every database row of the id that is not yet updated, adding mCount, or 1
 * when mCount is 0. Rows marked task_attend 1 are skipped when the local number is not a CMCC
 * number. Rows are saved with a shared timestamp, and rows at or past task_count are uploaded only
 * if that save succeeded.
 */
package com.chinamobile.app.business_module_bonuspoints.tasks;

import com.chinamobile.app.business_module_bonuspoints.db.BonusPointDBUtils;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.ixvono.business.model.PointTaskModel;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;

import java.util.ArrayList;

public class CountTask extends BasePointTask {
    private static final String TAG = CountTask.class.getSimpleName();

    public CountTask(String rawTaskId, int count) {
        super(rawTaskId, count);
    }

    public CountTask(String rawTaskId) {
        super(rawTaskId);
    }

    @Override
    public boolean handleTask() {
        // A null result skips all work. An empty list leads to saving and uploading empty sets.
        ArrayList<PointTaskModel> tasks = BonusPointDBUtils.queryNotUpdateTaskByRawTaskId(MyApplication.getAppContext(), this.mRawTaskId);
        //根据任务id集合进行实际的业务操作
        if (tasks != null) {
            boolean isCMCCUser = PhoneUtils.localNumIsCMCC();
            ArrayList<PointTaskModel> updatePointTaskSet = new ArrayList<PointTaskModel>();
            ArrayList<PointTaskModel> finishPointTaskSet = new ArrayList<PointTaskModel>();
            // Read once, so every row updated in this run carries the same last update time.
            long lastUpdateTime = TimeManager.currentTimeMillis();
            PointTaskModel tpModel = null;
            int currentCount;
            int taskCount;
            for (int i = 0, len = tasks.size(); i < len; i++) {

                tpModel = tasks.get(i);

                taskCount = tpModel.getTask_count();
                currentCount = tpModel.getCurrent_count();

                // Rows already at their target are uploaded again without being changed or saved.
                if (currentCount >= taskCount) {
                    //任务阶段完成
                    finishPointTaskSet.add(tpModel);
                    continue;
                }
                if (tpModel.getTask_attend() == 1 && !isCMCCUser) {
                    //异网用户禁止参加的活动
                    LogF.i(TAG, "异网用户禁止参加的活动:" + tpModel.getTask_id());
                    continue;

                } else {
                    // For example, with task_count 5, current_count 3 and mCount 2, the count
                    // becomes 5, the row is saved and it joins the finish set.
                    if (mCount > 0) {
                        currentCount = currentCount + mCount;
                    } else {
                        currentCount++;
                    }
                    LogF.i(TAG, "需要更新数据库的任务 ，task id:" + tpModel.getTask_id() + ", currentCount:" + currentCount + ", task count:" + taskCount);

                    tpModel.setCurrent_count(currentCount);
                    tpModel.setLast_update_time(lastUpdateTime);

                    updatePointTaskSet.add(tpModel);
                    if (currentCount >= taskCount) {
                        //已经完成阶段任务
                        finishPointTaskSet.add(tpModel);
                    }
                }
            }
            // Only changed rows are saved; rows that were already complete are not in this set.
            boolean isSuccess = BonusPointDBUtils.insertPointTasks(MyApplication.getAppContext(), updatePointTaskSet);

            if (isSuccess) {
                uploadAllDoneTasks(finishPointTaskSet);
            }
        }

        return false;
    }
}

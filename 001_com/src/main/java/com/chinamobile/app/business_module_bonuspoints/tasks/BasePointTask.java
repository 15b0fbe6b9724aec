/*
 * Supplies the state every point task shares: its id, an update count, and a timer flag that
 * subclasses in this package may set. setCondition and quitTask are no-ops by default.
 * uploadAllDoneTasks asks AuthWrapper for a token and blocks the calling pool thread, polling once
 * a second until a callback fills it in. It then uploads the finished tasks and, only on success,
 * advances each task's cycle counters and writes them back to the database.
 */
package com.chinamobile.app.business_module_bonuspoints.tasks;

import android.text.TextUtils;

import com.chinamobile.app.business_module_bonuspoints.db.BonusPointDBUtils;
import com.chinamobile.app.business_module_bonuspoints.http.PointTaskHttpLoader;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.ixvono.business.model.PointTaskModel;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.cmccauth.AuthWrapper;

import java.util.ArrayList;

/**
 * abstract task
 *
 * 1、UpdateTaskListTask
 * 2、CountTask
 * 3、TimerTask
 * 4、ConditionCountTask
 * 5、GetUserTotalPointsTask
 */
public abstract class BasePointTask implements IPointsTask {
    private static final String TAG = BasePointTask.class.getSimpleName();
    String mRawTaskId = "";
    /**
     * A value of 0 means a single step. CountTask adds mCount only when it is greater than 0 and
     * otherwise adds 1.
     */
    int mCount = 0;
    boolean isTimerTask = false;

    /**
     * Written by the auth callback; "-1" marks a failed token request.
     */
    private String mToken;


    public void setCondition(Object condition) {

    }

    /**
     * @param rawTaskId
     */
    public BasePointTask(String rawTaskId) {
        // Delegates with a count of 0.
        this(rawTaskId, 0);
    }

    /**
     * some task need update serveral times at once
     *
     * @param rawTaskId
     * @param count
     */
    public BasePointTask(String rawTaskId, int count) {
        mRawTaskId = rawTaskId;
        mCount = count;
    }

    /**
     * when run this task ,we can get the task id
     *
     * @return
     */
    public String getRawTaskId() {
        return mRawTaskId;
    }

    /**
     * sometimes ,a task need update more than once
     *
     * @param count
     */
    public void setUpdateCount(int count) {
        mCount = count;
    }

    /**
     * whether this task is run with a timer
     */
    public boolean isTimerTask() {
        return isTimerTask;
    }

    /**
     * when a task finish ,we need call this method to upload
     */
    protected boolean uploadAllDoneTasks(ArrayList<PointTaskModel> tasks) {
        boolean isSuccess = false;
        if (tasks != null && tasks.size() > 0) {
            LogF.i(TAG, "uploadAllDoneTasks,size:" + tasks.size());
            // Cleared first so that a token left from an earlier upload does not end the wait
            // below immediately.
            mToken = null;

            AuthWrapper.getInstance(MyApplication.getAppContext()).getRcsAuth(new AuthWrapper.RequestTokenListener() {
                @Override
                public void onSuccess(String account, String password) {
                }

                @Override
                public void onSuccess(String token) {
                    mToken = token;
                }

                @Override
                public void onFail(int error) {
                    mToken = "-1";
                }
            });

            // An interrupt is only printed and the wait goes on; the loop ends only once a
            // callback has set a non-empty value.
            while (TextUtils.isEmpty(mToken)) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            if ("-1".equals(mToken)) {
                LogF.e(TAG, "uploadAllDoneTasks ,token is -1");
                return isSuccess;
            }
            isSuccess = PointTaskHttpLoader.uploadFinishTask(tasks, mToken);

            //Upload sucess ,then update the database
            if (isSuccess) {
                int task_cycle;
                int cycle_count;
                for (PointTaskModel model : tasks) {
                    task_cycle = model.getTask_cycle();
                    cycle_count = model.getCycle_count();
                    LogF.i(TAG, "上传成功的任务，task id:" + model.getTask_id() + ",cycle:" + task_cycle + ",cycle_count:" + cycle_count);

                    if (task_cycle == 0) {// 无限制次数，则完成
                        model.setAlready_finish(1);
                    } else {
                        // For example, with task_cycle 3 and cycle_count 1, the count becomes 2
                        // and current_count is reset, so the task can be done again. From 2 it
                        // becomes 3 and the task is finished.
                        if (cycle_count < task_cycle) {//未达到可领取总量
                            cycle_count += 1;
                            model.setCycle_count(cycle_count);
                            if (cycle_count == task_cycle) {
                                model.setAlready_finish(1);//任务完成
                            } else {
                                model.setCurrent_count(0);// 清零,未完成下一个
                            }
                        } else {//可领取奖励数量已满，则完成
                            model.setAlready_finish(1);//任务完成
                        }
                    }

                }

                // All uploaded models are written back, including those that only had their cycle
                // advanced.
                BonusPointDBUtils.insertPointTasks(MyApplication.getAppContext(), tasks);
            }
        }

        return isSuccess;
    }

    @Override
    public void quitTask() {

    }
}

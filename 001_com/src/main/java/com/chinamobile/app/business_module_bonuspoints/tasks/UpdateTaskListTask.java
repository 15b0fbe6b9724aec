/*
 * Throttles task-list refreshes and maps server task responses to local task models. Both throttle
 * fields are static, so every instance shares one refresh window; handleTask answers true when a
 * refresh may go ahead and stamps the time.
 */
package com.chinamobile.app.business_module_bonuspoints.tasks;

import com.chinamobile.app.business_module_bonuspoints.http.PointTaskHttpLoader;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.ixvono.business.model.PointTaskModel;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.util.TimeManager;

/**
 * 负责更新数据访问频率
 */

class UpdateTaskListTask extends BasePointTask {
    private static final String TAG=UpdateTaskListTask.class.getSimpleName();
    /**
     * Set on each permitted refresh; read only when mHasSuccessGetTask is true.
     */
    private static long mLastSuccessUpdateTime=0;
    private static boolean mHasSuccessGetTask=false;

    public UpdateTaskListTask(String taskId) {
        super(taskId);
    }

    @Override
    public boolean handleTask() {
        if(mHasSuccessGetTask){
            // For example, a call 4000 ms after the last stamp is refused, while one at 12000 ms
            // is allowed and restamps the time.
            if(TimeManager.currentTimeMillis()-mLastSuccessUpdateTime<10*1000){
                LogF.i(TAG,"mHasSuccessGetTask:"+mHasSuccessGetTask+","+"betweenTime:"+(TimeManager.currentTimeMillis()-mLastSuccessUpdateTime));
                return false;
            }

        }
        mLastSuccessUpdateTime=TimeManager.currentTimeMillis();
        return true;
    }




    private void clearOtherCache() {
        //应用积分入口
        SharePreferenceUtils.setDBParam(MyApplication.getAppContext(), "task_id_enterprise_app","");
    }



    private PointTaskModel getPointTaskModel(PointTaskHttpLoader.HttpTaskResponseModel httpTaskResponseModel) {
        PointTaskModel model = new PointTaskModel();
        model.setTask_cycle(httpTaskResponseModel.getCycle());
        model.setTask_name(httpTaskResponseModel.getName());
        // Local progress starts from zero for a freshly fetched task.
        model.setLast_update_time(0);
        model.setTask_attend(httpTaskResponseModel.getAttend());
        model.setTask_point(httpTaskResponseModel.getIntegral());
        model.setCycle_count(0);
        model.setTask_detail(httpTaskResponseModel.getDetails());
        // Only "yes" in any letter case marks the task finished; null or any other value gives 0.
        if ("yes".equalsIgnoreCase(httpTaskResponseModel.getIsComplete())) {
            model.setAlready_finish(1);
        } else {
            model.setAlready_finish(0);
        }

        model.setCurrent_count(0);

        model.setTask_count(httpTaskResponseModel.getCounts());
        model.setRaw_task_id(httpTaskResponseModel.getCode());
        model.setTask_id(httpTaskResponseModel.getId());
        return model;
    }
}

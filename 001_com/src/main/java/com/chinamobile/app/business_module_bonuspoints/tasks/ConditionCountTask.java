/*
 * Applies a CountTask step only when the event's condition meets a per-id rule. For the call,
 * video-call and group ids, the condition is an int and must reach 2, 3 or 5. For enterprise apps,
 * each new app string is recorded once in a hyphen-joined shared-preference value. A failed cast,
 * including a null condition, is caught and logged, and the method always returns false.
 */
package com.chinamobile.app.business_module_bonuspoints.tasks;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;

public class ConditionCountTask extends CountTask {
    private static final String TAG = ConditionCountTask.class.getSimpleName();
    /**
     * Set through setCondition, which the manager calls before the task is executed.
     */
    Object condition;

    public ConditionCountTask(String rawTaskId) {
        super(rawTaskId);
    }

    @Override
    public void setCondition(Object condition) {
        this.condition = condition;
    }

    @Override
    public boolean handleTask() {
        try {
            //need additional conditions
            if ("task_id_andfetion_call".equalsIgnoreCase(mRawTaskId)) {
                if ((int) condition >= 2) {
                    super.handleTask();
                }
            } else if ("task_id_multi_video_call".equalsIgnoreCase(mRawTaskId)) {
                if ((int) condition >= 3) {
                    super.handleTask();
                }
            } else if ("task_id_create_group".equalsIgnoreCase(mRawTaskId)) {
                if ((int) condition >= 5) {
                    super.handleTask();
                }
            } else if ("task_id_enterprise_app".equalsIgnoreCase(mRawTaskId)) {
                String conditionApp = (String) condition;
                String cacheCondition = (String) SharePreferenceUtils.getDBParam(MyApplication.getAppContext(), "task_id_enterprise_app", "");
                LogF.i(TAG, "TASK_ID_ENTERPRISE_APP ,conditionApp:" + conditionApp + " , cacheCondition:" + cacheCondition);
                // This is a substring test on the joined string. A stored value of "-abc" makes
                // "ab" count as already seen, so no step is taken for it.
                if (!cacheCondition.contains(conditionApp)) {
                    SharePreferenceUtils.setDBParam(MyApplication.getAppContext(), "task_id_enterprise_app", cacheCondition + "-" + conditionApp);
                    super.handleTask();
                }
            }
        } catch (Exception e) {
            LogF.e(TAG, "handleTask fail,e:" + e.getMessage() + ",condition:" + condition + ",rawTaskId:" + mRawTaskId);
        }

        // The result of the parent's handleTask is not passed on.
        return false;
    }
}

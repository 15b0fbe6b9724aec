package com.chinamobile.app.business_module_bonuspoints.tasks;

public interface IPointsTask {

    /**
     * run the task
     */
    boolean handleTask();

    /**
     * sometimes ,we should get the task id at the end
     *
     * @return
     */
    String getRawTaskId();


    /**
     * Only meaningful for timer tasks; the base implementation does nothing.
     */
    void quitTask();

    /**
     * we have deal different tasks,like count task,condition count task ，
     * condition task,time task ,each task can receive other parameter
     *
     * @param condition
     */
    void setCondition(Object condition);

    boolean isTimerTask();

    /**
     * sometimes ,a task need update more than once
     *
     * @param count
     */
    void setUpdateCount(int count);
}

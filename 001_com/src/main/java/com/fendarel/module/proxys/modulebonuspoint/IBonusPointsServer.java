/*
 * Declares the bonus-points service: task triggering and H5 triggering, task count and finish
 * queries, a jump to a task page, and message-type triggers. It also covers the user's point
 * total, sign state, logout clearing, a permission-task check and database observers.
 */
package com.fendarel.module.proxys.modulebonuspoint;

import android.content.Context;

import java.util.Observer;

public interface IBonusPointsServer {
    public void insertTest(Context context);
    public void deleteTest(Context context);
    public void triggerTask(String taskId);
    /**
     * Overload with an extra untyped count argument; its meaning is left to the implementation.
     */
    public void triggerTask(String taskId, Object count);
    public void triggerH5Task(String taskId);
    public int getTaskCurrentCount(String taskId);
    public boolean isTaskFinish(String taskId);
    public int getTaskCycleCount(String taskId);
    public void jumpToTaskPage(Context mActivity, String rawTaskId);
    public void handleTriggerByMsgType(int chatType, boolean verifyAarid, String getCmfileid);
    public String getLoginUserTotalPoints();
    public boolean hasSign();
    public void logOutClear();
    public void checkPermissionTaskIsFinish();
    public void addPointDBObserver(Observer observerBag);
    public void removePointDBObserver(Observer observerBag);
}

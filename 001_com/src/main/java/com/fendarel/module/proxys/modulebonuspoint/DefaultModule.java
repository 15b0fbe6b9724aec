/*
 * Supplies an inert bonus-points module: an empty UI object and a service object whose methods do
 * nothing and return 0, false or an empty string. Each DefaultModule builds the two objects once
 * and returns the same pair for its whole life.
 */
package com.fendarel.module.proxys.modulebonuspoint;

import android.content.Context;

import com.fendarel.module.base.Module;

import java.util.Observer;

public class DefaultModule extends Module<IBonusPointsUI, IBonusPointsServer>{
    
    /**
     * IBonusPointsUI declares no methods, so this anonymous class body is empty.
     */
    private IBonusPointsUI iBonuspointsUI = new IBonusPointsUI() {
        
    };
    
    private IBonusPointsServer iBonuspointsServer = new IBonusPointsServer() {
        
        @Override
        public void insertTest(Context applicationContext) {
            
        }
        
        @Override
        public void deleteTest(Context applicationContext) {
            
        }

        @Override
        public void triggerTask(String taskId) {
            
        }

        @Override
        public void triggerTask(String taskId, Object count) {
            
        }

        @Override
        public void triggerH5Task(String taskId) {
            
        }

        @Override
        public int getTaskCurrentCount(String taskId) {
            // Current and cycle counts read as 0 and every task reads as unfinished, so any task
            // looks untouched.
            return 0;
        }

        @Override
        public boolean isTaskFinish(String taskId) {
            return false;
        }

        @Override
        public int getTaskCycleCount(String taskId) {
            return 0;
        }

        @Override
        public void jumpToTaskPage(Context context, String rawTaskId) {
            
        }

        @Override
        public void handleTriggerByMsgType(int msgType, boolean isGrup, String groupId) {
            
        }

        @Override
        public String getLoginUserTotalPoints() {
            // An empty string rather than null, so a caller can show the points total without a
            // null check.
            return "";
        }

        @Override
        public boolean hasSign() {
            return false;
        }

        @Override
        public void logOutClear() {
            
        }

        @Override
        public void checkPermissionTaskIsFinish() {
            
        }

        // Observers are neither stored nor notified, so removePointDBObserver has nothing to undo.
        @Override
        public void addPointDBObserver(Observer observerBag) {
            
        }

        @Override
        public void removePointDBObserver(Observer observerBag) {
            
        }
    };

    @Override
    public IBonusPointsUI getUiInterface() {
        return iBonuspointsUI;
    }

    @Override
    public IBonusPointsServer getServiceInterface() {
        return iBonuspointsServer;
    }

    @Override
    public String getName() {
        return "BonuspointsDefaultModule";
    }

    @Override
    public int getVersion() {
        return 0;
    }

}

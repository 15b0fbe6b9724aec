/*
 * Runs time-based bonus tasks: for one raw task id it loads the not-yet-updated tasks from the
 * database, drops ones the user may not join, and times the rest on a background thread, treating
 * each task's count as seconds. Each task whose time has passed is marked done and handed to a
 * HandlerThread that writes it to the database, while handleTask blocks, polling the shared
 * isFinish flag. When every task is done or quitTask sets the flag, the HandlerThread is quit and
 * all done tasks are uploaded together.
 */
package com.chinamobile.app.business_module_bonuspoints.tasks;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.chinamobile.app.business_module_bonuspoints.db.BonusPointDBUtils;
import com.chinamobile.app.utils.RxAsyncHelper;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.ixvono.business.model.PointTaskModel;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.ArrayList;

import rx.functions.Func1;

public class TimerTask extends BasePointTask {
    private static final String TAG=TimerTask.class.getSimpleName();
    /**
     * Stop flag read by the worker loop and the waiting loop in handleTask; set by the worker when
     * no tasks remain, or by quitTask.
     */
    boolean isFinish=false;
    /**
     * Filled both at start, with tasks already at their target count, and later by the worker
     * thread; everything in it is uploaded at the end.
     */
    ArrayList<PointTaskModel> mFinishList=new ArrayList<>();
    HandlerThread thread=new HandlerThread("TimerTask");
    TimerHandler mHandler;
    public TimerTask(String rawTaskId) {
        super(rawTaskId);
        // The thread must be started before getLooper, which waits until the thread's looper
        // exists.
        thread.start();
        Looper looper=thread.getLooper();
        mHandler=new TimerHandler(looper);
        isTimerTask=true;
    }

    @Override
    public boolean handleTask(){

        LogF.i(TAG,"TimerTask rawTaskId:"+mRawTaskId);
        final ArrayList<PointTaskModel> list= BonusPointDBUtils.queryNotUpdateTaskByRawTaskId(MyApplication.getAppContext(),mRawTaskId);
        if(list==null){
            LogF.i(TAG,"list is null,no timerTask");
            // No rows means nothing to time, so the task ends without starting the worker or
            // uploading.
            return false;
        }
        MainProxy.instance.getServiceInterface().getLoginUserName();
        boolean isCMCCUser= PhoneUtils.localNumIsCMCC();
        ArrayList<PointTaskModel> skipList=new ArrayList<>();
        for(PointTaskModel model:list){
            if(model.getTask_attend()==1){
                if(!isCMCCUser) {
                    LogF.i(TAG,"异网用户禁止参加的活动:"+model.getTask_id());
                    skipList.add(model);
                    continue;
                }
            }
            // Already at its target count but not uploaded, so it is queued for upload and removed
            // from timing below.
            if(model.getTask_count()==model.getCurrent_count()){
                LogF.i(TAG,"timer task is finish but not upload,count:"+model.getCurrent_count()+" ,task id:"+model.getTask_id());
                mFinishList.add(model);
            }
        }
        for(PointTaskModel model:mFinishList){
            list.remove(model);
        }
        list.removeAll(skipList);
        RxAsyncHelper<String> helper=new RxAsyncHelper<String>("");
        helper.runInThread(new Func1<String, Object>() {

            @Override
            public Object call(String s) {
                long mBeginTime= TimeManager.currentTimeMillis()/1000;
                long current= TimeManager.currentTimeMillis()/1000;
                while(true){
                    try {
                        Thread.sleep(3000);
                        if(isFinish){
                            return null;
                        }

                        current=TimeManager.currentTimeMillis()/1000;
                        long intervalTime=current-mBeginTime;
                        LogF.i(TAG,"TimerTask,current intervalTime:"+intervalTime);
                        for(PointTaskModel model:list){
                            LogF.i(TAG,"timerTask,count:"+model.getTask_count()+", task id:"+model.getTask_id());
                            int taskCount=model.getTask_count();
                            // task_count acts as a number of seconds; with checks every 3 s, a
                            // count of 10 fails at 9 s and completes at the 12 s check.
                            if(intervalTime>taskCount){
                                model.setCurrent_count(model.getTask_count());
                                model.setLast_update_time(TimeManager.currentTimeMillis());
                                mFinishList.add(model);
                                // The database insert runs on the HandlerThread, not on this
                                // worker thread.
                                Message message=mHandler.obtainMessage();
                                message.obj=model;
                                mHandler.sendMessage(message);
                                Thread.sleep(300);

                            }
                        }
                        for(PointTaskModel model:mFinishList){
                            list.remove(model);
                        }
                        // If filtering left the list empty, this ends the worker at its first 3 s
                        // check.
                        if(list.size()==0){
                            isFinish=true;
                            return null;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }
        }).subscribe();


        while(true){
            if(isFinish){
                break;
            }
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        LogF.i(TAG,"isFinish task ,jump out");
        // quitSafely still handles inserts already queued before the looper stops.
        thread.quitSafely();
        LogF.i(TAG,"begin upload timer task ,list:"+mFinishList.size());
        uploadAllDoneTasks(mFinishList);
        // Returns false on every path, including after a successful upload.
        return false;
    }

    @Override
    public void quitTask() {
        isFinish=true;
    }

    private class TimerHandler extends Handler{
        public TimerHandler(Looper looper){
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.obj!=null){
                PointTaskModel model= (PointTaskModel) msg.obj;
                LogF.i(TAG,"handle timer task,task id:"+model.getTask_id());
                BonusPointDBUtils.insertPointTask(MyApplication.getAppContext(),model);
            }
        }
    }


}

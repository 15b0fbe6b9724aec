/*
 * Works out whether the app as a whole is in the foreground or background across all of its
 * configured processes, and notifies registered listeners when that state flips. Each process
 * counts its own started activities. When that count goes from 0 to 1 or from 1 to 0, a non-main
 * process broadcasts a judge action to the main process, and the main process judges the change
 * directly. Only the main process keeps the count of background processes and broadcasts each
 * verdict to the others. Listeners are notified on a shared pool thread.
 */
package com.system.fbs;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ixvono.common.utils.LogF;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FBSControl {

    /**
     * Enter actions go from the main process to the others, and judge actions go from non-main
     * processes to the main process. Each process registers only one pair, so a broadcast never
     * triggers a reply in the same direction.
     */
    public final static String ACTION_ENTER_FORGROUND       = "com.welravio.rcs.action_andfetion_enter_forground";
    public final static String ACTION_ENTER_BACKGROUND      = "com.welravio.rcs.action_andfetion_enter_backgroundground";
    public final static String ACTION_JUDGE_ENTER_FORGROUND  = "action_judge_andfetion_enter_forground";
    public final static String ACTION_JUDGE_ENTER_BACKGROUND = "action_judge_andfetion_enter_background";

    /**
     * Shared by every instance and created only when unset. With one core thread, tasks run in the
     * order they are submitted until the 300-slot queue fills. If the queue is full and both
     * threads are busy, execute throws RejectedExecutionException.
     */
    public static  ThreadPoolExecutor           mThreadPoolExecutor;
    private final String             TAG = "FBSControl";
    /**
     * Held weakly, so registration alone doesn't keep a listener alive. Cleared entries are
     * dropped during the next notification. The list object is the lock for every access.
     */
    private ArrayList<WeakReference<FBSListener>> mListeners;
    private Application            mContext;
    private List<String>           mProcessNames;
    private String                  mMainProcessName;
    private int                    mProcessNums;
    /**
     * Used only in the main process: the number of processes with no started activity. It starts
     * equal to mProcessNums, which means every process is in the background.
     */
    private int                     mBackgroundProcessNums;
    private String                  mCurrentProName;
    /**
     * The state last announced, so the same state is never announced twice in a row.
     */
    private boolean                 mAppLastIsForground;
    private Object            mThreadPoolLock;
    /**
     * Counts activities started in this process and not yet stopped; only the 0→1 and 1→0 changes
     * are reported.
     */
    private int                     mStartActivityCount = 0;
    public FBSControl()
    {
        mThreadPoolLock = new Object();
        mAppLastIsForground = false;
        if(mThreadPoolExecutor == null) {
            synchronized (mThreadPoolLock) {
                if(mThreadPoolExecutor == null) {
                    mThreadPoolExecutor = new ThreadPoolExecutor(1, 2, 20, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(300));
                }
            }
        }
    }

    /**
     * allProcessNames should name every process that runs this code, and mainProcessName should be
     * one of them, because the all-background test compares against the size of the list. Calling
     * init again replaces the listener list and drops earlier registrations.
     */
    public void init(Application context,String mainProcessName,List<String> allProcessNames)
    {
        mContext = context;
        mMainProcessName = mainProcessName;
        mProcessNames = new ArrayList<>(allProcessNames);
        mProcessNums = mProcessNames.size();
        mBackgroundProcessNums = mProcessNums;
        mAppLastIsForground = false;
        mCurrentProName = getProcessName(mContext);


        mContext.registerActivityLifecycleCallbacks(mLifeCallBack);



        mListeners =  new ArrayList<>();
        // Both receivers require senders to hold the named permission.
        if(mCurrentProName.equals(mMainProcessName))
        {
            // 主进程
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_JUDGE_ENTER_FORGROUND);
            filter.addAction(ACTION_JUDGE_ENTER_BACKGROUND);
            mContext.registerReceiver(mMainProReceiver, filter, "com.welravio.rcs.permission.app", null);
        }else {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_ENTER_FORGROUND);
            filter.addAction(ACTION_ENTER_BACKGROUND);
            mContext.registerReceiver(mSubProReceiver, filter, "com.welravio.rcs.permission.app", null);
        }
    }

    /**
     * init must have run first, because mListeners is created there.
     */
    public void registerListener(FBSListener listener) {
        WeakReference<FBSListener> l1 = new WeakReference<>(listener);
        synchronized (mListeners) {
            mListeners.add(l1);
        }
    }


    private BroadcastReceiver mMainProReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(ACTION_JUDGE_ENTER_FORGROUND.equals(action))
            {
                judeForground();
            }
            else if(ACTION_JUDGE_ENTER_BACKGROUND.equals(action))
            {
                judgeBackground();
            }
        }
    };

    private  BroadcastReceiver mSubProReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(ACTION_ENTER_FORGROUND.equals(action))
            {
                appEnterForground();
            }
            else if(ACTION_ENTER_BACKGROUND.equals(action))
            {
                appEnterBackground();
            }
        }
    };

    private Application.ActivityLifecycleCallbacks mLifeCallBack = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Example: A starts (0→1, reported), A opens B in the same process, B starts (2), then
            // A stops (1). Nothing is reported, so switching between activities does not look like
            // leaving the app.
            mStartActivityCount ++;
            if(mStartActivityCount == 1)
            {
                if(mCurrentProName.equals(mMainProcessName))
                {
                    judeForground();
                }else{
                    talkMainProAction(FBSControl.ACTION_JUDGE_ENTER_FORGROUND);
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            mStartActivityCount --;
            if(mStartActivityCount == 0)
            {
                if(mCurrentProName.equals(mMainProcessName))
                {
                    judgeBackground();
                }else{
                    talkMainProAction(FBSControl.ACTION_JUDGE_ENTER_BACKGROUND);
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    /**
     * Worked example with 3 processes and the count at 3. A sub-process starts an activity:
     * judeForground sees 3==3, announces foreground and sets the count to 2. The main process
     * starts one: 2≠3, and the count drops to 1. The main process stops its activity:
     * judgeBackground raises the count to 2 and nothing is announced. The sub-process stops: the
     * count reaches 3==3, and background is announced.
     */
    private void judgeBackground() {

        if(mCurrentProName.equals(mMainProcessName)) {
            mBackgroundProcessNums ++;
            LogF.i(TAG, "judgeBackground mBackgroundProcessNums = "+mBackgroundProcessNums+",mProcessNums = "+mProcessNums);
            if(mBackgroundProcessNums == mProcessNums)
            {
                if(mAppLastIsForground){
                    mAppLastIsForground = false;
                    // Other processes learn the state by broadcast. This process calls its own
                    // listeners directly, because its receiver listens only for judge actions.
                    talkSubProAction(ACTION_ENTER_BACKGROUND);
                    appEnterBackground();
                }
            }
        }

    }

    private void judeForground() {

        if(mCurrentProName.equals(mMainProcessName)) {
            LogF.i(TAG, "judeForground mBackgroundProcessNums = "+mBackgroundProcessNums+",mProcessNums = "+mProcessNums);
            // The test comes before the decrement, so foreground is announced only when this
            // process is the first of all of them to start an activity.
            if(mBackgroundProcessNums == mProcessNums)
            {
                if(!mAppLastIsForground){
                    mAppLastIsForground = true;
                    talkSubProAction(ACTION_ENTER_FORGROUND);
                    appEnterForground();
                }
            }
            mBackgroundProcessNums --;
        }
    }


    /**
     * Both senders build an action-only broadcast. Which processes receive it depends entirely on
     * which receivers registered that action.
     */
    private void talkMainProAction(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        mContext.sendBroadcast(intent);
    }

    private void talkSubProAction(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        mContext.sendBroadcast(intent);
    }



    private void appEnterForground(){
        // app 进入前台

        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (mListeners) {
                    final ArrayList<WeakReference<FBSListener>> removeListeners = new ArrayList<>();
                    for (WeakReference<FBSListener> wlistener : mListeners) {
                        FBSListener l = wlistener.get();
                        if(l != null)
                        {
                            l.OnEnterForground();
                        }else {
                            removeListeners.add(wlistener);
                        }
                    }
                    // Cleared entries are removed after the loop, because removing them inside the
                    // for-each would throw ConcurrentModificationException.
                    mListeners.removeAll(removeListeners);
                }
            }
        });

    }

    private void appEnterBackground() {

        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (mListeners) {
                    final ArrayList<WeakReference<FBSListener>> removeListeners = new ArrayList<>();
                    for (WeakReference<FBSListener> wlistener : mListeners) {
                        FBSListener l = wlistener.get();
                        if(l != null)
                        {
                            l.OnEnterBackground();
                        }else {
                            removeListeners.add(wlistener);
                        }
                    }

                    mListeners.removeAll(removeListeners);
                }
            }
        });

    }

    /**
     * Returns the first process reported at foreground importance. It returns "" when the list is
     * null on both attempts, when no process matches, or when the query throws.
     */
    private String getForgroundProcessName(Context ctx)
    {
        String forgroudProcessName = "";
        try {
            ActivityManager am = (ActivityManager)ctx.getSystemService(Context.ACTIVITY_SERVICE);
            java.util.List<ActivityManager.RunningAppProcessInfo> rapis =
                    am.getRunningAppProcesses();
            if (rapis == null) {
                // retry once when the first query returns null
                rapis = am.getRunningAppProcesses();
            }
            if (rapis == null) {
                return forgroudProcessName;
            }
            for (ActivityManager.RunningAppProcessInfo rapi : rapis) {
                if (rapi.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    forgroudProcessName = rapi.processName;
                    break;
                }
            }
        } catch(Exception e) {
            Log.d(TAG, "getForgroundProcessName exception: " + e.getMessage());
            forgroudProcessName = "";
        }
        return forgroudProcessName;
    }
    /**
     * Finds the name of this process by its pid. Returns null when the list is null on both
     * attempts or when no entry has this pid.
     */
    private String getProcessName(Context ctx)
    {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        java.util.List<ActivityManager.RunningAppProcessInfo> rapis =
                am.getRunningAppProcesses();
        if (rapis == null) {
            // retry once when the first query returns null
            rapis = am.getRunningAppProcesses();
        }
        if (rapis != null) {
            for (ActivityManager.RunningAppProcessInfo rapi : rapis) {
                if(rapi.pid == android.os.Process.myPid())
                {
                    return rapi.processName;
                }
            }
        }
        return null;
    }

    public boolean isAppForground(Context context){
        String forgroudProcessName = getForgroundProcessName(context);
        return isAppForground(forgroudProcessName);
    }


    /**
     * Returns false when no names are set or the given name is null or empty. Otherwise it returns
     * true only for an exact match with a configured name.
     */
    public boolean isAppForground(String forgroudProcessName){
        boolean isForground = false;
        if(mProcessNames == null || mProcessNames.size() == 0 || TextUtils.isEmpty(forgroudProcessName))
        {
            return isForground;
        }
        for (String name : mProcessNames)
        {
            if(forgroudProcessName.equals(name))
            {
                return true;
            }
        }
        return isForground;
    }

}

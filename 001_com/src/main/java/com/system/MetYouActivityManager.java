/*
 * Keeps a per-process record of live activities and forwards every Application lifecycle event to
 * a list of registered callbacks. Once initate hands the singleton to the Application, each event
 * is passed to the registered callbacks in order while their list is locked. Creation pushes the
 * activity onto an ordered list whose last element is the newest, and destruction removes it.
 * getInstance also installs one built-in callback that counts started minus stopped activities,
 * marks the app as in background when the count reaches zero, and may then record this process's
 * name in preferences. The finish helpers walk that list from its end, and every push, pop and
 * finish step does nothing while mNeedSaveActivitys is false.
 */
package com.system;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.SystemUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class MetYouActivityManager implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "MetYouActivityManager";
    private Application mApplication;
    /**
     * Callbacks receive each forwarded event in registration order; every access synchronizes on
     * this list object itself.
     */
    private ArrayList<Application.ActivityLifecycleCallbacks> mActivityListCallbacks = new ArrayList<Application.ActivityLifecycleCallbacks>();
    /**
     * Ordered by creation, with the newest activity last, so the "top" is always index size - 1.
     */
    private ArrayList<Activity> mActivitys = new ArrayList<Activity>();
    /**
     * When false, push, pop and the finish helpers return without touching mActivitys, so the list
     * stops tracking activities.
     */
    private boolean mNeedSaveActivitys = true;
    private static MetYouActivityManager mInstance = null;
    /**
     * Held weakly so that remembering the last resumed activity does not keep it in memory after
     * it is destroyed.
     */
    private WeakReference<Activity> mCurrentActivity;
    /**
     * While true, killSelfProcess returns false without finishing activities or killing the
     * process.
     */
    private boolean mForceZoom = false;
    //当前进程名称
    public static String  mProcessName;
    /**
     * Number of activities started but not yet stopped; only the built-in callback changes it.
     */
    private int mCount;
    private boolean mIsAppInBackground;



    public static synchronized MetYouActivityManager getInstance(){
        if(mInstance == null){
            // Resolved once, on the first call, so both the built-in callback's logs and the
            // stored preference value use this process's name.
            mProcessName =SystemUtil.getProcessName(MyApplication.getAppContext());

            mInstance = new MetYouActivityManager();
            // Registered before the instance is returned, so this callback is always first in the
            // list and sees each event before later registrations.
            mInstance.registerActivityLifecycleCallback(new Application.ActivityLifecycleCallbacks() {

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    Log.d(TAG, "onActivityStarted: "+ MetYouActivityManager.mProcessName+", activity = "+activity.getClass().getSimpleName());
                    // A move from 0 to 1 means the app came back to the foreground. Example: A
                    // starts (1), B starts (2), A stops (1), B stops (0, background).
                    if (mInstance.mCount == 0){
                        mInstance.mIsAppInBackground = false;
                    }
                    mInstance.mCount++;
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    mInstance.mCount--;
                    // Reaching zero means no activity of this process is visible any more.
                    if (mInstance.mCount == 0){
                        Log.d(TAG, "onActivityStopped: cur process: "+ MetYouActivityManager.mProcessName);
                        mInstance.mIsAppInBackground = true;

                        String forgroundProcessName = SystemUtil.getForgroundProcessName(MyApplication.getAppContext());
                        //记录最后的前台进程
                        Log.d(TAG, "onActivityStopped: forgroundProcessName:"+forgroundProcessName);
                        // An empty foreground name is handled like another app owning the
                        // foreground, so this process's name is stored.
                        if(!TextUtils.isEmpty(forgroundProcessName)){
                            //当前的进程依然在前台运行
                            if(ProcessManager.getInstance().isAppForground(forgroundProcessName)){

                            }else{
                                //其他进程在前台运行
                                SharePreferenceUtils.setDBParam(MyApplication.getAppContext(), ProcessManager.KEY_LAST_FOREGROUND_PROCESS_NAME, mProcessName);
                            }

                        }else{
                            //其他进程在前台运行
                            SharePreferenceUtils.setDBParam(MyApplication.getAppContext(), ProcessManager.KEY_LAST_FOREGROUND_PROCESS_NAME, mProcessName);
                        }
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
        return mInstance;
    }

    /**
     * No duplicate check: a callback added twice receives each event twice and needs two removals.
     */
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks lifecycleCallback){
        synchronized (mActivityListCallbacks) {
            mActivityListCallbacks.add(lifecycleCallback);
        }
    }

    public void unRegisterActivityLifecycleCallback(Application.ActivityLifecycleCallbacks lifecycleCallback){
        synchronized (mActivityListCallbacks) {
            mActivityListCallbacks.remove(lifecycleCallback);
        }
    }


    /**
     * Until this runs, no lifecycle events arrive, so neither the activity list nor the started
     * count is updated.
     */
    public void initate(Application application){
        mApplication = application;
        mApplication.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Callbacks run before the push, so during their onActivityCreated the new activity is not
        // yet in mActivitys.
        synchronized (mActivityListCallbacks) {
            for (Application.ActivityLifecycleCallbacks callback : mActivityListCallbacks) {
                callback.onActivityCreated(activity, savedInstanceState);
            }
        }
        pushActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        synchronized (mActivityListCallbacks) {
            for (Application.ActivityLifecycleCallbacks callback : mActivityListCallbacks) {
                callback.onActivityStarted(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The current activity is updated before callbacks are notified, so they already see it
        // through getCurrentActivity.
        mCurrentActivity = new WeakReference<Activity>(activity);

        synchronized (mActivityListCallbacks) {
            for (Application.ActivityLifecycleCallbacks callback : mActivityListCallbacks) {
                callback.onActivityResumed(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        synchronized (mActivityListCallbacks) {
            for (Application.ActivityLifecycleCallbacks callback : mActivityListCallbacks) {
                callback.onActivityPaused(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        synchronized (mActivityListCallbacks) {
            for (Application.ActivityLifecycleCallbacks callback : mActivityListCallbacks) {
                callback.onActivityStopped(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        synchronized (mActivityListCallbacks) {
            for (Application.ActivityLifecycleCallbacks callback : mActivityListCallbacks) {
                callback.onActivitySaveInstanceState(activity, outState);
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (mActivityListCallbacks) {
            for (Application.ActivityLifecycleCallbacks callback : mActivityListCallbacks) {
                callback.onActivityDestroyed(activity);
            }
        }
        // Removal happens after callbacks run, so during their onActivityDestroyed the activity is
        // still listed.
        popActvity(activity);
    }

    public void NeedSaveActivitys(boolean b){
        mNeedSaveActivitys = b;
    }

    /**
     * Fully qualified class names that may sit directly on top of another instance of themselves;
     * every other class is collapsed by pushActivity.
     */
    private static ConcurrentHashMap<String, Integer> mCanStartSelfActivity = new ConcurrentHashMap<>();
    static {
        mCanStartSelfActivity.put("com.galratec.module_contact.activitys.ContactDetailActivity", 1);
    }

    private String getKey(Activity activity) {
        String key = activity.getClass().getName();
        return key;
    }

    public boolean isAppInBackground(){
        return mIsAppInBackground;
    }

    public void pushActivity(Activity activity){
        if (mNeedSaveActivitys) {
            synchronized (mActivitys) {
                // If the top entry has the same class, the older one is finished and replaced.
                // Example: [Main, Chat] plus a new Chat gives [Main, Chat(new)], while a listed
                // class would stack.
                if (mCanStartSelfActivity.get(getKey(activity)) == null && mActivitys.size() > 0 && getKey(activity).equals(getKey(mActivitys.get(mActivitys.size() - 1)))) {
                    Activity topActivity = mActivitys.get(mActivitys.size() - 1);
                    mActivitys.remove(topActivity);
                    topActivity.finish();
                }
                mActivitys.add(activity);
            }
        }
    }

    /**
     * Prefers the last resumed activity. The list is used only if nothing has been resumed yet, so
     * a cleared reference returns null even when the list is not empty.
     */
    public Activity getCurrentActivity() {
        Activity activity = null;
        if (mCurrentActivity != null) {
            activity = mCurrentActivity.get();
        } else {
            int size = mActivitys.size();
            if (size > 0) {
                activity = mActivitys.get(size - 1);
            }
        }

        return activity;
    }
    public void popActvity(Activity activity){
        if(mNeedSaveActivitys) {
            synchronized (mActivitys) {
                mActivitys.remove(activity);
            }
        }
    }

    public void finishProcessAllActivitys(){
        if(mNeedSaveActivitys) {
            synchronized (mActivitys) {
                for(Activity activity: mActivitys){
                    activity.finish();
                }
                mActivitys.clear();
            }
        }
    }

    /**
     * Second entry from the top, or null when fewer than two activities are listed.
     */
    public Activity getLastActivity(){
        return mActivitys.size() > 1 ? mActivitys.get(mActivitys.size() - 2) : null;
    }
    //finish数目
    public void finishActivity(int num){
        if(mNeedSaveActivitys) {
            if(num <= mActivitys.size()) {
                synchronized (mActivitys) {
                    ArrayList<Activity> temp = new ArrayList<>();
                    for(int i = 0 ; i < mActivitys.size() ; i++){
                        if(i < num) {
                            Activity a = mActivitys.get(mActivitys.size() - 1 - i);
                            temp.add(a);
                        }else{
                            break;
                        }
                    }
                    for (Activity act : temp) {
                        act.finish();
                        mActivitys.remove(act);
                    }
                }
            }
        }
    }

    //finish直到me
    public void finishActivityUntilMe(Activity activity){
        if(mNeedSaveActivitys) {
            synchronized (mActivitys) {
                ArrayList<Activity> temp = new ArrayList<>();
                for(int i = 0 ; i < mActivitys.size() ; i++){
                    Activity a = mActivitys.get(mActivitys.size() - 1 - i);
                    temp.add(a);
                    if(a.equals(activity)){
                        break;
                    }
                }
                for (Activity act : temp) {
                    act.finish();
                    mActivitys.remove(act);
                }
            }
        }
    }

    public boolean killSelfProcess () {
        if(mForceZoom) {
            return false;
        }
        else {
            finishProcessAllActivitys();
            // Activities are finished first so the list is empty before the process is killed.
            android.os.Process.killProcess(android.os.Process.myPid());
            return true;
        }
    }

    public void setForceZomProcess(boolean b) {
        mForceZoom = b;
    }

    /**
     * Matches the exact class only, so subclasses are skipped. Only the first match from the
     * bottom is handled, and the loop breaks right after the removal.
     */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : mActivitys ) {
            if (!activity.getClass().equals(cls)){
                continue;
            }
            if (activity != null) {
                mActivitys.remove(activity);
                if (!activity.isFinishing()) {
                    activity.finish();
                    LogF.d(TAG, activity.getLocalClassName());
                }
            }
            break;
        }
    }

    public boolean isActivityExists(String name) {
        boolean isActivityExist = false;
        synchronized (mActivitys) {
            for(Activity activity : mActivitys) {
                // Compares against the fully qualified class name, not the simple name.
                if (activity.getClass().getName().equals(name) ) {
                    isActivityExist = true;
                    break;
                }
            }
        }
        return isActivityExist;
    }

    public ArrayList<Activity> getAllActivitys() {
        // Returns the internal list itself, so callers see, and can change, the live stack.
        return mActivitys;
    }

}

/*
 * Applies optimize tests to the views of each resumed screen, and refreshes the test cache when
 * the app returns from the background. onActivityStopped checks the running processes to decide
 * whether the app went to the background; if so it flushes the current cache and sets
 * isFromBackground. The next onActivityResumed then requests a fresh temp cache, shows a progress
 * indicator and starts a waiting thread. That thread messages a main-thread Handler once the poll
 * succeeds and all temp tests are cached, or once the timeout runs out; the Handler then applies
 * the tests or relaunches the activity. The static flags, the handler and the view list carry this
 * state from one callback to the next.
 */
package com.calnenix.mobile.analytics;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * One shared instance comes from getInstance. It also keeps its own activity stack, which
 * addActivity fills and removeActivity, finishActivity and onActivityDestroyed trim.
 */
@TargetApi(14)
class WTOptimizeActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Created lazily and checked a second time inside the lock, so only the first caller to get in
     * creates it.
     */
    private static WTOptimizeActivityLifecycleCallbacks activityManager = null;

    /**
     * Holds the WTIOptimizeUIView views found in the last resumed window; getOptimizeUIElements
     * replaces the list whenever isFirst is true.
     */
    private static ArrayList<WTIOptimizeUIView> optimizeUIElements;

    /**
     * Each pass of the wait loop sleeps for this value and subtracts the same value from the
     * remaining timeout.
     */
    final long kIntervalInMicroseconds = 100;

    /**
     * onActivityStopped sets this when the app is judged to be in the background; the next resume
     * reads it to choose the refresh path.
     */
    private static boolean isFromBackground = false;
    /**
     * Set by startActivity after it relaunches the activity; the relaunched instance's resume
     * clears it and hides the indicator.
     */
    private static boolean reloadPage = false;
    private static Handler handler = null;
    /**
     * Set only by the update task's completion callback on success, and reset on each resume.
     */
    private boolean pollServerTaskCompleted = false;

    private Stack<Activity> activities;

    WTOptimizeActivityLifecycleCallbacks() {
        activities = new Stack<>();
    }

    public static WTOptimizeActivityLifecycleCallbacks getInstance() {
        if (activityManager == null) {
            synchronized (ActivityManager.class) {
                if (activityManager == null) {
                    activityManager = new WTOptimizeActivityLifecycleCallbacks();
                }
            }
        }
        return activityManager;
    }

    public Stack<Activity> getActivityStack() {
        return activities;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
        }
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            removeActivity(activity);
            activity.finish();
        }
    }

    /**
     * lastElement throws NoSuchElementException when the stack is empty.
     */
    public Activity getCurrentActivity() {
        return activities.lastElement();
    }

    /**
     * Finishes the top of the stack; an empty stack throws, as in getCurrentActivity.
     */
    public void finishActivity() {
        finishActivity(activities.lastElement());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Every new activity is recorded as current; onActivityStopped and onActivityDestroyed
        // clear it again.
        WTApplication.setCurrentActivity(activity);
    }

    @Override
    public void onActivityStarted(final Activity activity) {
    }

    @Override
    public void onActivityResumed(final Activity activity) {

        // Cleared so the waiting thread started below waits for this resume's poll, not for an
        // earlier one.
        pollServerTaskCompleted = false;
        // Rebuilds the static view list from the window root before either branch reads it.
        getOptimizeUIElements(activity.getWindow().getDecorView().getRootView(), true);

        if (isFromBackground) {
            if (!WTOptimizeManager.isEnabled())
                WTOptimizeManager.enable();

            final WTOptStore store = WTOptimizeManager.sharedManager().getStore();

            // With no store this returns early and leaves isFromBackground true, so the next
            // resume takes this path again.
            if (store == null)
                return;

            // Cleared so that, when this window has no optimize views, no handler from an earlier
            // resume gets messaged.
            handler = null;
            // fetch new cache data for current page.
            updateTestTempCache(true);

            if (!optimizeUIElements.isEmpty()) {

                WTApplication.showProgressIndicator(activity);

                handler = new Handler()  {
                    @Override
                    public void handleMessage(Message msg) {
                        // The wait ended without both conditions, so it timed out. If the main
                        // cache is incomplete, the activity is relaunched. If the update timeout
                        // has passed, the cache is flushed and the activity relaunched. Otherwise
                        // control falls through and the cached tests are applied.
                        if (!store.areAllTempTestsCached() || !pollServerTaskCompleted) {

                            if (!store.areAllTestsCached()) {
                                startActivity(activity);
                                return;
                            } else if(store.hasTestsUpdateTimeoutPassed()) {
                                store.flushOptimizeTestCache();
                                startActivity(activity);
                                return;
                            }
                        } else
                            store.updateOptimizeTestCacheStatuses();

                        for (WTIOptimizeUIView wtView : optimizeUIElements) {
                            wtView.applyTest();
                        }
                        WTApplication.dismissProgressIndicator();
                    }
                };
            }

            // if from background and is reloading page
            if (reloadPage) {
                // Reached by the relaunched instance, so the indicator shown above is hidden
                // straight away.
                reloadPage = false;
                WTApplication.dismissProgressIndicator();
                isFromBackground = false;
            }

        } else {
            // On the normal path tests are applied at once. The instanceof check keeps a listener
            // that is already a WTOnClickListener from being wrapped again on later resumes.
            for (WTIOptimizeUIView wtView : optimizeUIElements) {
                wtView.applyTest();

                if (wtView.hasConversions()) {
                    View.OnClickListener oldHandler = WTOptimizeManager.getOnClickListener((View) wtView);
                    if (!(oldHandler instanceof WTOnClickListener))
                        ((View) wtView).setOnClickListener(new WTOnClickListener(oldHandler));
                }
            }
        }
        // Reached on every path except the early return for a missing store.
        isFromBackground = false;
    }

    /**
     * On a new thread, fires the viewed-tests event only when the window has at least one optimize
     * view, the manager is enabled, the store exists and all tests are cached.
     */
    private void sendPageViewEvent(final View view) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                // This rescans the given view tree on a background thread into a local list, leaving
                // the shared static list that the main thread reads untouched.
                ArrayList<WTIOptimizeUIView> elements = new ArrayList<>();
                collectOptimizeUIElements(view, elements);

                WTOptimizeManager.sharedManager();
                if (WTOptimizeManager.isEnabled()) {
                    WTOptStore store = WTOptimizeManager.sharedManager().getStore();
                    if (!elements.isEmpty() && store != null && store.areAllTestsCached()) {
                        WTOptimizeManager.sharedManager().triggerEventForViewedOptimizeTests();
                    }
                }
            }
        }).start();
    }


    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Going to the background flushes the current cache only when the temp cache is complete,
        // and marks the next resume for a refresh.
        if(isAppInBackground(activity)) {
            if (!WTOptimizeManager.isEnabled())
                WTOptimizeManager.enable();

            WTOptStore store = WTOptimizeManager.sharedManager().getStore();
            if (store != null && store.areAllTempTestsCached()) {
                store.flushOptimizeTestCurrentCache();
                store.updateOptimizeTestCacheStatuses();
            }

            isFromBackground = true;
            reloadPage = false;
        } else
            isFromBackground = false;

        WTApplication.setCurrentActivity(null);
        // Reports the page view for the window that just stopped.
        sendPageViewEvent(activity.getWindow().getDecorView().getRootView());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Also runs when startActivity finishes the old instance, so the indicator never outlives
        // its activity.
        WTApplication.dismissProgressIndicator();
        WTApplication.setCurrentActivity(null);
        if (activity != null) {
            activities.remove(activity);
        }
    }

/********************************************** Helpers **************************************/

    private static ArrayList<WTIOptimizeUIView> getOptimizeUIElements(View root, boolean isFirst) {
        // Only the top-level call passes true; recursive calls pass false so they append to the
        // same list.
        if (isFirst)
            optimizeUIElements = new ArrayList<>();

        // A parent is added before its children, so a ViewGroup that itself implements the
        // interface comes before the views it contains.
        if (root instanceof WTIOptimizeUIView) {
            optimizeUIElements.add((WTIOptimizeUIView) root);
        }

        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View v = group.getChildAt(i);
                getOptimizeUIElements(v, false);
            }
        }
        return optimizeUIElements;
    }

    /**
     * Walks the tree in the same order as getOptimizeUIElements, but fills the caller's list and
     * touches no static state.
     */
    private static void collectOptimizeUIElements(View root, List<WTIOptimizeUIView> out) {
        if (root instanceof WTIOptimizeUIView) {
            out.add((WTIOptimizeUIView) root);
        }

        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectOptimizeUIElements(group.getChildAt(i), out);
            }
        }
    }

    private void waitForTestsToCompleteOrTimeout() {

        long timeoutInSeconds = (long)WTCoreConfigSetting.OPTIMIZE_TEST_LOADING_TIMEOUT_MILLISECONDS.getParsedValue();

        WTOptStore store = WTOptimizeManager.sharedManager().getStore();
        if(store != null) {
            // Stops once the remaining time is 1 or less, or once the poll is done and all temp
            // tests are cached. For a setting of 3000, the values 3000, 2900, down to 100 each
            // allow a pass, so the loop gives up after 30 passes.
            while((1 < timeoutInSeconds) && (pollServerTaskCompleted == false || !store.areAllTempTestsCached())) {
                timeoutInSeconds -= kIntervalInMicroseconds;
                try {
                    Thread.sleep(kIntervalInMicroseconds);
                } catch (InterruptedException e) {
                    // An interrupt is only printed and the loop keeps counting down.
                    e.printStackTrace();
                }
            }

            // The handler is created on the main thread in onActivityResumed, so this message
            // makes the main thread apply the tests and hide the progress indicator. If no UI
            // elements were found, no handler is created in this resume and no message is sent.
            if(handler != null)
                handler.sendEmptyMessage(0);
        }
    }

    private void updateTestTempCache(boolean dispatchAsync) {

        if (!WTOptimizeManager.isEnabled())
            WTOptimizeManager.enable();

        final WTOptimizeManager manager = WTOptimizeManager.sharedManager();

        // ask backend for cached data
        WTTaskUpdateTestCache task = new WTTaskUpdateTestCache();
        // Marks this request as one for the temp cache.
        task.cacheStatus = "temp";
        task.complete = new WTTaskUpdateTestCache.ICompletionCallback() {
            @Override
            public void singleProjectCompleted(WTOptTaskPollServer wtOptTaskPollServer,
                                               WTOptProject wtOptProject, String s) {
            }

            @Override
            public void allProjectsCompleted(WTOptTaskPollServer wtOptTaskPollServer,
                                             List<WTOptProject> wtOptProjects, String error) {
                // An error or a null project list leaves the flag false. The waiting thread then
                // runs to the timeout, and the handler takes the incomplete branch.
                if (error == null && wtOptProjects != null)
                    pollServerTaskCompleted = true;
            }
        };
        task.isManualCall = true;

        // When async, the task is queued on the collector; otherwise it runs on the calling thread
        // and failures are logged. The only caller here passes true.
        if (dispatchAsync)
            manager.getCollector().addTaskAsync(task);
        else {
            try {
                task.runTask();
            } catch (Exception e1) {
                WTCoreLog.e("Failed to run update test cache task: ", e1);
            }
        }

        // The wait loop sleeps, so it runs on its own thread rather than the caller's.
        Thread timerThread = new Thread(new Runnable() {
            public void run() {
                waitForTestsToCompleteOrTimeout();
            }
        });
        timerThread.start();
    }


    private boolean isAppInBackground(final Context context) {
        // Starts as background; it becomes false if any foreground process lists this package, or
        // if the process list is null or empty.
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
            if (runningProcesses != null && runningProcesses.size() > 0) {
                for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                    if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        for (String activeProcess : processInfo.pkgList) {
                            if (activeProcess.equals(context.getPackageName()))
                                isInBackground = false;

                        }
                    }
                }
            } else {
                isInBackground = false;
            }
        } else {
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            // Before API 14, the top activity of the most recent task decides the result.
            ComponentName componentInfo = taskInfo.get(0).topActivity;
            if (componentInfo.getPackageName().equals(context.getPackageName())) {
                isInBackground = false;
            }
        }
        return isInBackground;
    }

    private void startActivity(Activity activity) {
        // Relaunches the same activity class and finishes the current instance; reloadPage lets
        // the new instance's resume end the reload.
        Intent i = new Intent(activity, activity.getClass());
        activity.startActivity(i);
        activity.finish();
        reloadPage = true;
        WTApplication.dismissProgressIndicator();
    }
}

/*
 * Dispatches app-wide broadcasts to UIObserver instances keyed by an integer action. getInstance
 * lazily creates the single manager and registers it as a permission-protected receiver. Each
 * received intent is wrapped in a ReceiverTask and run on a background executor. The task reads
 * the intent's "action" extra, snapshots the weakly held observers for that key and calls each
 * one's onReceiveAction. Observers register and unregister for a list of actions, and the observer
 * map is guarded by synchronizing on mObservers itself.
 */
package com.cmcc.cmrcs.android.ui.logic.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.chinamobile.app.utils.MultiHashMap;
import com.chinamobile.app.utils.PausableThreadPoolExecutor;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.ixvono.common.utils.LogF;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class UIObserverManager extends BroadcastReceiver {

    private static final String TAG = "UIObserverManager";

    private static UIObserverManager mUIObserverManager;

    /**
     * Observers are held through WeakReference, so an observer that is collected without
     * unregistering is not kept alive. Its dead reference is pruned the next time its action is
     * dispatched.
     */
    private MultiHashMap<Integer, WeakReference<UIObserver>> mObservers = new MultiHashMap<>();

    /**
     * Built with one core thread, one maximum thread and an unbounded LinkedBlockingQueue, so
     * dispatch work is queued here rather than done on the thread that calls onReceive.
     */
    private PausableThreadPoolExecutor receiveThreadPool = new PausableThreadPoolExecutor(1, 1, 2L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    private class ReceiverTask implements Runnable {

        private Intent intent;

        public ReceiverTask(Intent intent) {
            this.intent = intent;
        }

        @Override
        public void run() {

            // An intent without the extra falls back to action 0, which reaches only observers
            // registered for 0.
            int action = intent.getIntExtra("action", 0);
            ArrayList<WeakReference<UIObserver>> listeners = mObservers.get(action);
            if (listeners != null) {
                // Callbacks iterate a copy, so an observer that registers or unregisters inside
                // onReceiveAction does not alter the list being walked.
                ArrayList<WeakReference<UIObserver>> listenerCopy = copyListener(listeners);
                for (WeakReference<UIObserver> weakListener : listenerCopy) {
                    UIObserver listener = weakListener.get();
                    if (listener != null) {

                        // Each call is isolated: if one observer throws, the exception is logged
                        // and the remaining observers still receive the intent.
                        try {
                            listener.onReceiveAction(action, intent);
                            LogF.w(TAG, "onReceiveAction:" + action + " |" + listener.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogF.e(TAG, e.getLocalizedMessage()+" 666");
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A receiver registered with a null handler runs onReceive on the main thread; handing the
        // work to the pool keeps observer callbacks off it.
        receiveThreadPool.execute(new ReceiverTask(intent));
    }

    public static UIObserverManager getInstance() {

        if (mUIObserverManager == null) {
            mUIObserverManager = new UIObserverManager();
            // Registration happens only once, on first creation, with the application context; the
            // permission argument limits delivery to senders that hold that permission.
            MyApplication.getApplication().registerReceiver(mUIObserverManager, new IntentFilter("com.welravio.rcs.action.business"), "com.welravio.rcs.permission.app", null);
        }

        return mUIObserverManager;
    }

    /**
     * Adds a weak entry under each listed action, so one observer can be reached by several
     * actions and is called for whichever action a broadcast carries.
     */
    public void registerObserver(UIObserver uiObserver, ArrayList<Integer> actions) {

        for (Integer action : actions) {
            addActionListener(action, uiObserver);
        }
    }

    /**
     * A null observer is ignored; otherwise each entry matching it under the listed actions is
     * removed, while its entries under other actions stay.
     */
    public void unRegisterObserver(UIObserver uiObserver, ArrayList<Integer> actions) {

        if (uiObserver != null) {

            for (Integer action : actions) {
                removeActionListener(action, uiObserver);
            }
        }
    }

    private void addActionListener(int action, UIObserver uiObserver) {

        synchronized (mObservers) {
            mObservers.put(action, new WeakReference<>(uiObserver));
        }
    }

    private void removeActionListener(int action, UIObserver uiObserver) {

        synchronized (mObservers) {
            ArrayList<WeakReference<UIObserver>> listeners = mObservers.get(action);
            if (listeners != null && listeners.size() >= 1) {
                // Walks from the end so that removing index i does not shift entries not yet
                // visited. equals against a cleared reference's null is false, so dead entries are
                // left for copyListener.
                for (int index = listeners.size() - 1; index >= 0; index--) {
                    if (uiObserver.equals(listeners.get(index).get())) {
                        listeners.remove(index);
                    }
                }
            }
        }
    }

    // Drops cleared references from the list and returns a snapshot of the live ones
    private ArrayList<WeakReference<UIObserver>> copyListener(ArrayList<WeakReference<UIObserver>> listeners) {

        ArrayList<WeakReference<UIObserver>> listenersCopy = new ArrayList<>();

        synchronized (mObservers) {

            // Example: stored entries [A, dead, C] give i=2 keep C, i=1 remove the dead one, i=0
            // keep A. The stored list becomes [A, C], the snapshot is [C, A], and observers are
            // called in reverse stored order.
            for (int i = listeners.size() - 1; i > -1; i--) {
                WeakReference<UIObserver> weakListener = listeners.get(i);
                if (weakListener.get() == null) {
                    listeners.remove(i);
                } else {
                    listenersCopy.add(weakListener);
                }
            }

        }
        return listenersCopy;
    }
}

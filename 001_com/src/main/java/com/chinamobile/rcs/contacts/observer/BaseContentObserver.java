/*
 * Watches a content URI chosen by each subclass and turns bursts of change notifications into
 * debounced callbacks to listeners on the main thread. onChange reschedules a delayed MESSAGE_WHAT
 * message on a main-looper handler. handleMessage then calls a snapshot of the listener set,
 * passing the subclass's type code. Two broadcast receivers registered in the constructor pause
 * and resume observing through mIsClose. notifyContentChange forces a callback without waiting for
 * a change.
 */
package com.chinamobile.rcs.contacts.observer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.chinamobile.rcs.contacts.utils.LogUtils;

import java.util.HashSet;

public abstract class BaseContentObserver extends ContentObserver {

    private static String TAG = "BaseContentObserver";

    /**
     * Type codes passed to OnContentChangeListener.onContentChange; each subclass returns one of
     * them from getDbObserver.
     */
    public static final int CONTACT_DB_OBSERVER = 0x0001;
    public static final int GROUP_DB_OBSERVER = 0x0002;
    public static final int MESSAGE_DB_OBSERVER = 0x0003;
    public static final int CALLS_DB_OBSERVER = 0x0004;
    public static final int MULTICALL_DB_OBSERVER = 0x0005;
    protected Context mContext;
    /**
     * Set by the close broadcast and cleared by openObserver; while true, onChange schedules
     * nothing and skips onEveryChange.
     */
    protected boolean mIsClose = false;
    protected final boolean DEBUG = false;
    protected final int MESSAGE_WHAT = 1;
    protected final int MESSAGE_NOTIFY = 2;

    private closeReceiver mCloseBroad = new closeReceiver();
    public class closeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            closeObserver();
        }

    }
    private openReceiver mOpenBroad = new openReceiver();
    public class openReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Observing resumes only after 5000 ms, so changes made just after the open broadcast
            // are still ignored.
            openObserver(5000);
        }
    }


    protected final HashSet<OnContentChangeListener> mListeners = new HashSet<OnContentChangeListener>();
    /**
     * Debounce window in milliseconds, 500 unless setObserverDelayed changes it.
     */
    private long DELAY_TIME = 500;
    /**
     * Last message sent by onChange or notifyContentChange; onChange compares its time to decide
     * whether a pending callback is replaced.
     */
    protected Message mMessage;
    private Handler mHandler = new Handler(Looper.getMainLooper()){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MESSAGE_WHAT:
                    // Debounced path, which subclasses can veto through isCallBack; MESSAGE_NOTIFY
                    // below skips that check.
                    if (isCallBack()) {
                        callBackContentChange();
                    }
                    break;
                case MESSAGE_NOTIFY:
                    callBackContentChange();
                    break;
                default:
                    break;
            }
        }

    };

    public BaseContentObserver( Context context) {
        // No handler is given to ContentObserver, so onChange runs on the notifying binder thread
        // and only posts work to mHandler.
        super(null);
        mContext = context;
        registerBoradcastReceiver();
    }

    public void registerBoradcastReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction("close_onserver_broadcast_action");
        mContext.registerReceiver(mCloseBroad, filter);
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("open_onserver_broadcast_action");
        mContext.registerReceiver(mOpenBroad, filter1);
    }

    public void setObserverDelayed(long delay) {
        DELAY_TIME = delay;
    }

    public void addOnContentChangeListener(OnContentChangeListener listener) {
        synchronized (mListeners) {
            // HashSet uses equals and hashCode, so adding an equal listener twice keeps one entry.
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }
    }

    public void removeOnContentChangeListener(OnContentChangeListener listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }

    public void closeObserver() {
        mIsClose = true;
    }
    public void openObserver() {
        mIsClose = false;
    }
    public void openObserver(long time) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                    mIsClose = false;
            }
         },time);
    }

    public void notifyContentChange(){

        // Also replaces mMessage, so the next onChange measures its window against this message.
        mMessage = mHandler.obtainMessage(MESSAGE_NOTIFY);
        mMessage.sendToTarget();


    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        LogUtils.e(TAG, "mIsClose:" + mIsClose + ",getDbObserver:" + getDbObserver());
        if (! mIsClose) {
            // Coalesce changes arriving within DELAY_TIME into one callback
            if (mMessage != null && SystemClock.uptimeMillis() - mMessage.getWhen() < DELAY_TIME) {
                // Example with DELAY_TIME 500: a change at t=0 schedules a callback for t=500; a
                // second change at t=200 finds 200-500 below 500, removes it and schedules t=700,
                // so only one callback runs.
                mHandler.removeMessages(MESSAGE_WHAT);
            }
            mMessage = mHandler.obtainMessage(MESSAGE_WHAT);
            mHandler.sendMessageDelayed(mMessage, DELAY_TIME);
            onEveryChange();
        }
    }

    // Called immediately on every change while the observer is open
    protected void onEveryChange() {

    }

    private void callBackContentChange() {
        final HashSet<OnContentChangeListener> listeners;
        synchronized (mListeners) {
            // Listeners are copied under the lock and called outside it, so a callback may add or
            // remove listeners without a ConcurrentModificationException.
            listeners = (HashSet<OnContentChangeListener>)mListeners.clone();
        }
        for(OnContentChangeListener listener : listeners) {
            listener.onContentChange(getDbObserver());
        }
    }

    /**
     * Allows every debounced callback unless a subclass overrides it.
     */
    protected boolean isCallBack(){
        return true;
    }

    public abstract void registerContentObserver();

    protected abstract int getDbObserver();

    public static interface OnContentChangeListener {
        public abstract void onContentChange(int type);
    }

}

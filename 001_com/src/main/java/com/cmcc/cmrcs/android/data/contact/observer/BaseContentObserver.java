/*
 * Base for content observers that turn bursts of database change callbacks into one delayed notice
 * to registered listeners. onChange posts a MESSAGE_WHAT message after DELAY_TIME and drops a
 * still-pending one from a change shortly before. The handler then calls every listener with the
 * subclass's getDbObserver code, if isCallBack allows it. Broadcasts switch it off at once and
 * back on after five seconds, while notifyContentChange sends a notice at once whatever that
 * state. Subclasses supply the observer code and register with the ContentResolver.
 */
package com.cmcc.cmrcs.android.data.contact.observer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.util.HashSet;

public abstract class BaseContentObserver extends ContentObserver {


    // tag
  private static String TAG = BaseContentObserver.class.getSimpleName();

    // 常量

    protected boolean mIsClose = false;
    /**
     * Used in the constructor to register the two broadcast receivers, and by subclasses to reach
     * the ContentResolver.
     */
    protected Context mContext;

    protected final boolean DEBUG = false;

    /**
     * MESSAGE_WHAT marks debounced change notices, which pass through isCallBack; MESSAGE_NOTIFY
     * marks forced notices, which skip it.
     */
    protected final int MESSAGE_WHAT = 1;
    protected final int MESSAGE_NOTIFY = 2;

    /**
     * Codes passed to listeners so that one listener shared by several observers can tell which
     * one fired.
     */
    public static final int CONTACT_DB_OBSERVER = 1;
    public static final int GROUP_DB_OBSERVER = 2;
    public static final int MESSAGE_DB_OBSERVER = 3;
    public static final int CALLS_DB_OBSERVER = 4;

    // Handler and Message

    protected Message mMessage;

    // Interface

    /**
     * onContentChange 回调 接口
     */
    public interface OnContentChangeListener {
        /**
         * @param observerCode 在 BaseContentObserver 中定义的常量几个常量
         *                     CONTACT_DB_OBSERVER,
         *                     GROUP_DB_OBSERVER,
         *                     MESSAGE_DB_OBSERVER,
         *                     CALLS_DB_OBSERVER
         */
        void onContentChange(int observerCode);
    }

    // Receiver and Listener

    private closeReceiver mCloseBroad = new closeReceiver();

    /**
     * Stops onChange from reacting until an open broadcast or openObserver clears mIsClose.
     */
    public class closeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context,Intent intent) {
            closeObserver();
        }
    }

    private openReceiver mOpenBroad = new openReceiver();

    public class openReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context,Intent intent) {
            // Reopening waits 5000 ms, so changes in the first five seconds after this broadcast
            // are still ignored.
            openObserver(5000);
        }
    }

    protected final HashSet<OnContentChangeListener> mListeners = new HashSet<OnContentChangeListener>();

    /**
     * Debounce window in milliseconds, which is also the delay before a debounced notice is
     * delivered.
     */
    private long DELAY_TIME = 500;

    /**
     * new Handler() binds to the calling thread's Looper, so this must be built on a thread that
     * has one; mHandler is created the same way by its field initializer before this body runs.
     */
    public BaseContentObserver(Context context) {
        super(new Handler());
        mContext = context;

        registerBoradcastReceiver();
    }

    public void registerBoradcastReceiver() {

        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.welravio.rcs.close_onserver_broadcast_action");
        // Only senders holding the given permission can deliver these broadcasts.
        mContext.registerReceiver(mCloseBroad, myIntentFilter, "com.welravio.rcs.permission.app", null);

        IntentFilter myIntentFilter1 = new IntentFilter();
        myIntentFilter1.addAction("com.welravio.rcs.open_onserver_broadcast_action");
        mContext.registerReceiver(mOpenBroad, myIntentFilter1, "com.welravio.rcs.permission.app", null);
    }

    public void setObserverDelayed(long delayed) {
        DELAY_TIME = delayed;
    }

    /**
     * Locks mListeners, the same lock callBackContentChange takes while copying the set.
     */
    public void addOnContentChangeListener(OnContentChangeListener listener) {
        synchronized (mListeners) {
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

    public void openObserver(final long delayed) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIsClose = false;
            }
        },delayed);

    }

    /**
     * Bypasses both mIsClose and isCallBack and is not delayed; it also replaces mMessage, which
     * onChange reads for its timing check.
     */
    public void notifyContentChange() {
        mMessage = mHandler.obtainMessage(MESSAGE_NOTIFY);
        mMessage.sendToTarget();
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        if (!mIsClose) {
            // getWhen of a sent message is its delivery time. With DELAY_TIME 500, a change at
            // uptime 0 schedules a notice for 500. Another change at 200 gives 200 - 500 < 500, so
            // the pending notice is removed and a new one set for 700, and listeners hear once.
            if (mMessage != null && (SystemClock.uptimeMillis() - mMessage.getWhen() < DELAY_TIME)) {
                // 如果在短时间内发生了两次改变，会先移除上一次的通知，用于优化
                mHandler.removeMessages(MESSAGE_WHAT);
            }

            mMessage = mHandler.obtainMessage(MESSAGE_WHAT);
            mHandler.sendMessageDelayed(mMessage, DELAY_TIME);

            // Runs for every accepted change, while listeners hear only after the delay.
            onEveryChange();
        }
    }

    protected void onEveryChange() {
        // 此回调方法会在数据库变化之后立即回调，此处不会去发送通知到UI，只会在onChange()方法里回调
    }

    /**
     * The returned code is passed to every listener on each notice.
     */
    protected abstract int getDbObserver();

    /**
     * A subclass may return false to suppress debounced notices; forced notices from
     * notifyContentChange still go out.
     */
    protected boolean isCallBack() {
        // 判断是否要回调
        return true;
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_WHAT:
                    if (isCallBack())
                        callBackContentChange();
                    break;
                case MESSAGE_NOTIFY:
                    callBackContentChange();
                    break;
                default:
                    break;
            }
        }
    };

    private void callBackContentChange() {
        // Make a safe copy of listeners.
        HashSet<OnContentChangeListener> listenersCopy;
        synchronized (mListeners) {
            // Listeners are called on a copy so one can add or remove listeners during its
            // callback without breaking the loop; HashSet gives no fixed call order.
            listenersCopy = (HashSet<OnContentChangeListener>) mListeners.clone();
        }

        for (OnContentChangeListener l : listenersCopy) {
            l.onContentChange(getDbObserver());
        }
    }

    /**
     *  所有需要监听数据变化，并且全局只注册一次的 observer 必须继承这个方法，并且在需要初始化的时候调用此方法，
     *  此方法实现最终要调用{@link ContentResolver#registerContentObserver(Uri, boolean, ContentObserver)} 来进行注册
     */
    public abstract void registerContentObserver();
}

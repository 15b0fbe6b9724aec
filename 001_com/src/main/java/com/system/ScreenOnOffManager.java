/*
 * Registers one broadcast receiver for screen-on and screen-off and fans each event out to
 * listeners held by weak reference. init registers the receiver, and registerListener can be
 * called before or after it. Each broadcast calls OnScreenOn or OnScreenOff, which notify every
 * live listener under mListenerLock in registration order. Entries whose listener was
 * garbage-collected are skipped during dispatch but stay in the list until unRegisterListener
 * removes them.
 */
package com.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ixvono.common.utils.Log;
import com.system.listener.IScreenOnOffListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ScreenOnOffManager {

    private static final String TAG = "ScreenOnOffManager";


    private static ScreenOnOffManager mInstance;
    private Context mContext;
    private SreenBroadcastReceiver mScreenReceiver;
    /**
     * Weak references let registration leave a listener free to be collected; its entry stays in
     * the list afterwards.
     */
    public ArrayList<WeakReference<IScreenOnOffListener>> mListeners = new ArrayList<>();
    private Object mListenerLock = new Object();

    public static synchronized ScreenOnOffManager getInstance() {
        if (mInstance == null) {
            mInstance = new ScreenOnOffManager();
        }
        return mInstance;
    }


    /**
     * Each call registers a new receiver, so calling this twice delivers every screen change
     * twice.
     */
    public void init(Context context) {
        mContext = context;
        // 注册屏幕亮屏/灭屏广播接收者
        mScreenReceiver = new SreenBroadcastReceiver();
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction("android.intent.action.SCREEN_ON");
        screenFilter.addAction("android.intent.action.SCREEN_OFF");

        mContext.registerReceiver(mScreenReceiver, screenFilter);
    }

    public class SreenBroadcastReceiver extends BroadcastReceiver {
        public SreenBroadcastReceiver() {
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("android.intent.action.SCREEN_ON".equals(action)) {
                //亮屏
                OnScreenOn();
            } else if ("android.intent.action.SCREEN_OFF".equals(action)) {
                //锁屏
                OnScreenOff();
            }
        }
    }

    private void OnScreenOn() {
        Log.i(TAG, "OnScreenOn");
        synchronized (mListenerLock) {
            // Listeners run on the broadcast's thread while the lock is held, one after another.
            for(int i = 0; i < mListeners.size(); i++) {
                WeakReference<IScreenOnOffListener> listenerRef = mListeners.get(i);
                IScreenOnOffListener listener = listenerRef.get();
                if (listener != null) {
                    listener.OnScreenOn();
                }
            }
        }
    }

    private void OnScreenOff() {
        Log.i(TAG, "OnScreenOff");
        synchronized (mListenerLock) {
            for(int i = 0; i < mListeners.size(); i++) {
                WeakReference<IScreenOnOffListener> listenerRef = mListeners.get(i);
                IScreenOnOffListener listener = listenerRef.get();
                if (listener != null) {
                    listener.OnScreenOff();
                }
            }
        }
    }

    /**
     * No duplicate check, so a listener added twice is notified twice per event.
     */
    public void registerListener(IScreenOnOffListener listener) {
        synchronized (mListenerLock) {
            WeakReference<IScreenOnOffListener> listenerWef = new WeakReference<>(listener);
            mListeners.add(listenerWef);
        }
    }

    public void unRegisterListener(IScreenOnOffListener iScreenOnOffListener) {
        synchronized (mListenerLock) {
            for(int i = 0; i < mListeners.size(); i++) {
                WeakReference<IScreenOnOffListener> listenerRef = mListeners.get(i);
                IScreenOnOffListener listener = listenerRef.get();
                // Compares by identity. The i-- recheck of slot i after a removal makes every
                // duplicate entry go, including adjacent ones.
                if (listener == iScreenOnOffListener) {
                    mListeners.remove(i);
                    i--;
                }
            }
        }
    }

}

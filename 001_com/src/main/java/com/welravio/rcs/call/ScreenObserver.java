package com.welravio.rcs.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** Tells the call screen when the phone's screen goes on or off and when the user unlocks it. */
public class ScreenObserver {

    public interface ScreenListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }

    private final Context mContext;
    private ScreenListener mListener;
    private BroadcastReceiver mReceiver;

    public ScreenObserver(Context context) {
        // The application's context, so the registration is not tied to a screen that may close
        // first.
        mContext = context.getApplicationContext();
    }

    public void setScreenListener(ScreenListener listener) {
        mListener = listener;
        // The receiver is registered once. Later calls only swap the listener, so a new listener
        // needs no new registration.
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A broadcast can still arrive after the listener was set to null.
                    if (mListener == null) {
                        return;
                    }
                    String action = intent.getAction();
                    if (Intent.ACTION_SCREEN_ON.equals(action)) {
                        mListener.onScreenOn();
                    } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                        mListener.onScreenOff();
                    } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                        mListener.onUserPresent();
                    }
                }
            };
            // Screen on and off broadcasts reach only receivers registered in code, not ones
            // declared in the manifest.
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            mContext.registerReceiver(mReceiver, filter);
        }
    }

    public void release() {
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        // After release, setScreenListener registers anew.
        mListener = null;
    }
}

package com.chinamobile.app.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ixvono.common.utils.LogF;

/**
 * Hears the Home key (press, and long press that opens the recent apps) through the system's
 * close-system-dialogs broadcast, between startWatch and stopWatch.
 */
public class HomeWatcher {
    private static final String TAG = "HomeWatcher";
    private static final String REASON_KEY = "reason";
    private static final String REASON_HOME_KEY = "homekey";
    private static final String REASON_RECENT_APPS = "recentapps";

    public interface OnHomePressedListener {
        void onHomePressed();

        void onHomeLongPressed();
    }

    private final Context mContext;
    private final IntentFilter mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    private OnHomePressedListener mListener;
    private boolean mWatching;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The system puts the reason for closing dialogs in this extra. Reasons other than the
            // two below are ignored.
            String reason = intent.getStringExtra(REASON_KEY);
            LogF.d(TAG, "reason: " + reason);
            // With no listener set, broadcasts are heard but do nothing.
            if (reason == null || mListener == null) {
                return;
            }
            if (REASON_HOME_KEY.equals(reason)) {
                mListener.onHomePressed();
            } else if (REASON_RECENT_APPS.equals(reason)) {
                mListener.onHomeLongPressed();
            }
        }
    };

    public HomeWatcher(Context context) {
        // The receiver stays registered on this context until stopWatch, so the context must
        // outlive the watch.
        mContext = context;
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        mListener = listener;
    }

    public void startWatch() {
        // The flag keeps registration single. Registering twice is avoided, and so is
        // unregistering a receiver that isn't registered, which throws IllegalArgumentException.
        if (!mWatching) {
            mContext.registerReceiver(mReceiver, mFilter);
            mWatching = true;
        }
    }

    public void stopWatch() {
        if (mWatching) {
            mContext.unregisterReceiver(mReceiver);
            mWatching = false;
        }
    }
}

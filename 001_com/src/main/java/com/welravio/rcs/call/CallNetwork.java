package com.welravio.rcs.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Follows the phone's network during a call. A network is told as its type shifted by 8 bits (Wi-Fi is
 * 256, the mobile network 0); no network is -2.
 */
public class CallNetwork {

    public static final int NETWORK_NONE = -2;

    /** Told the new network and the one before. */
    public interface EventListener {
        void onNetworkChanged(int networkType, int preNetworkType);
    }

    /** The video call screen's listener: told the new network and the one before. */
    public interface CallEventListener extends EventListener {
    }

    private Context mContext;
    private EventListener mListener;
    private int mNetworkType = NETWORK_NONE;
    private BroadcastReceiver mReceiver;

    /** Starts following the network of the context's phone. */
    public void init(Context context) {
        // The context is set first so that release and the first reading both use it. Calling init
        // again unregisters the earlier receiver, so only one is ever registered.
        setContext(context);
        release();
        // The starting value is read before registering, so a broadcast that reports the same
        // network tells no one.
        mNetworkType = getNetworkType();
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int pre = mNetworkType;
                mNetworkType = getNetworkType();
                if (mNetworkType != pre && mListener != null) {
                    mListener.onNetworkChanged(mNetworkType, pre);
                }
            }
        };
        // The receiver is registered on the application's context, so it outlives the screen until
        // release is called.
        mContext.getApplicationContext().registerReceiver(mReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The context whose phone's network {@link #getNetworkType} tells (it may not be attached yet). */
    public void setContext(Context context) {
        mContext = context;
    }

    public void setCallEventListener(EventListener listener) {
        mListener = listener;
    }

    public void setListener(CallEventListener listener) {
        mListener = listener;
    }

    /** The network the phone is on now. */
    public int getNetworkType() {
        if (mContext == null) {
            return NETWORK_NONE;
        }
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Only a connected network counts. For example, Wi-Fi (type 1) gives 256 and mobile (type
        // 0) gives 0, so the mobile network is 0, not "none".
        return info != null && info.isConnected() ? info.getType() << 8 : NETWORK_NONE;
    }

    public void release() {
        if (mReceiver != null) {
            mContext.getApplicationContext().unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }
}

/*
 * Keeps listeners for call-status updates. setListener records the latest listener for
 * getmListener and also adds it to a set, and notifyListeners passes the state and time to every
 * listener in that set.
 */
package com.cmcc.cmrcs.android.ui.utils;

import com.cmcc.cmrcs.android.ui.interfaces.UpdateCallingViewListener;

import java.util.HashSet;
import java.util.Set;

public class CallViewListenerUtil {
    private static CallViewListenerUtil mInstance;
    private UpdateCallingViewListener mListener;
    private Set<UpdateCallingViewListener> mListeners = new HashSet<>();

    public static synchronized CallViewListenerUtil getInstance() {
        if (mInstance == null) {
            mInstance = new CallViewListenerUtil();
        }
        return mInstance;
    }

    public void setListener(UpdateCallingViewListener listener) {
        mListener = listener;
        mListeners.add(listener);
    }

    public UpdateCallingViewListener getmListener() {
        return mListener;
    }

    public void removeListener(UpdateCallingViewListener listener) {
        // Removes the listener only from the set; getmListener still returns it if it was the last
        // one passed to setListener.
        mListeners.remove(listener);
    }

    public void notifyListeners(int state, long ctime){
        // 通话状态
        if (!mListeners.isEmpty()) {
            // Calls follow HashSet iteration order, not the order of registration.
            for (UpdateCallingViewListener mListener : mListeners) {
                if (mListener != null) {
                    mListener.callStatus(state, ctime);
                }
            }
        }
    }
}

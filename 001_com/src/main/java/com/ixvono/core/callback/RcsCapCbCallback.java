/*
 * Stores the RcsCapListener handed to its constructor, but implements no callback interface and
 * defines no event methods.
 */
package com.ixvono.core.callback;

import com.ixvono.core.listener.RcsCapListener;

public class RcsCapCbCallback {
    private static final String TAG = "RcsCapCbCallback";
    private RcsCapListener mListener;

    public RcsCapCbCallback(RcsCapListener listener) {
        mListener = listener;
    }

}

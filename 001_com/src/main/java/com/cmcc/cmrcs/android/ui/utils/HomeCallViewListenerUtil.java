package com.cmcc.cmrcs.android.ui.utils;

import com.cmcc.cmrcs.android.ui.interfaces.ShowCallingViewListener;

/**
 * Lets a running call reach the home screen's "back to call" bar: the home screen registers here.
 */
public class HomeCallViewListenerUtil {

    private static final HomeCallViewListenerUtil INSTANCE = new HomeCallViewListenerUtil();
    private ShowCallingViewListener mListener;

    public static HomeCallViewListenerUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Holds one listener at a time. A later registration replaces the earlier one, and passing
     * null clears it.
     */
    public void setShowCallingViewListener(ShowCallingViewListener listener) {
        mListener = listener;
    }

    /**
     * Answers null until a home screen has registered.
     */
    public ShowCallingViewListener getShowCallingViewListener() {
        return mListener;
    }
}

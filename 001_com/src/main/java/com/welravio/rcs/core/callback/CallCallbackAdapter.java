package com.welravio.rcs.core.callback;

import com.ixvono.core.callback.RcsCallCallback;
import com.welravio.rcs.core.listener.CallListener;

/**
 * Hands the media engine's call events to the older client's listener, as the running program's {@link RcsCallCallback} does.
 */
public class CallCallbackAdapter extends RcsCallCallback {

    public CallCallbackAdapter(CallListener listener) {
        // All dispatching is done by RcsCallCallback, which gets the listener unchanged.
        super(listener);
    }
}

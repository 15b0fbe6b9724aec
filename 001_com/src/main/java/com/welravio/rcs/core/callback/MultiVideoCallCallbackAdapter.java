package com.welravio.rcs.core.callback;

import com.ixvono.core.callback.RcsMultiConfVideoCallback;
import com.welravio.rcs.core.listener.MultiVideoCallListener;

/**
 * Hands the media engine's multi-party video call events to the older client's listener, as the running program's {@link RcsMultiConfVideoCallback} does.
 */
public class MultiVideoCallCallbackAdapter extends RcsMultiConfVideoCallback {

    public MultiVideoCallCallbackAdapter(MultiVideoCallListener listener) {
        // All dispatching is done by RcsMultiConfVideoCallback, which gets the listener unchanged.
        super(listener);
    }
}

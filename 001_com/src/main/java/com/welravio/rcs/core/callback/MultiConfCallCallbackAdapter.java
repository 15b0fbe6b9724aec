package com.welravio.rcs.core.callback;

import com.ixvono.core.callback.RcsMultipartyCmccCallCallback;
import com.welravio.rcs.core.listener.MultiConfCallListener;

/**
 * Hands the media engine's multi-party voice call events to the older client's listener, as the running program's {@link RcsMultipartyCmccCallCallback} does.
 */
public class MultiConfCallCallbackAdapter extends RcsMultipartyCmccCallCallback {

    public MultiConfCallCallbackAdapter(MultiConfCallListener listener) {
        // All dispatching is done by RcsMultipartyCmccCallCallback, which gets the listener
        // unchanged.
        super(listener);
    }
}

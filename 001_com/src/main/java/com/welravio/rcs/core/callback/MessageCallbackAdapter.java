package com.welravio.rcs.core.callback;

import com.ixvono.core.callback.RcsImCallback;
import com.welravio.rcs.core.listener.MessageListener;

/**
 * Hands the media engine's message events to the older client's listener, as the running program's {@link RcsImCallback} does.
 */
public class MessageCallbackAdapter extends RcsImCallback {

    public MessageCallbackAdapter(MessageListener listener) {
        // All dispatching is done by RcsImCallback, which gets the listener unchanged.
        super(listener);
    }
}

package com.welravio.rcs.core.callback;

import com.ixvono.core.callback.RcsGsCallback;
import com.welravio.rcs.core.listener.LocationListener;

/**
 * Hands the media engine's location message events to the older client's listener, as the running program's {@link RcsGsCallback} does.
 */
public class LocationCallbackAdapter extends RcsGsCallback {

    public LocationCallbackAdapter(LocationListener listener) {
        // All dispatching is done by RcsGsCallback, which gets the listener unchanged.
        super(listener);
    }
}

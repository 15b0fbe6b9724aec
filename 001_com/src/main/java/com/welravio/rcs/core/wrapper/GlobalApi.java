package com.welravio.rcs.core.wrapper;

import com.welravio.rcs.core.listener.CallListener;
import com.welravio.rcs.core.listener.LocationListener;
import com.welravio.rcs.core.listener.MessageListener;
import com.welravio.rcs.core.listener.MultiConfCallListener;
import com.welravio.rcs.core.listener.MultiVideoCallListener;

/**
 * Sets the older client's listeners of the media engine's events.
 */
public interface GlobalApi {

    /**
     * Each init method hands the engine the listener for one kind of event.
     */
    void initMessageCallback(MessageListener callback);

    void initLocationCallback(LocationListener callback);

    void initCallCallback(CallListener callback);

    void initMultiConfCallCallback(MultiConfCallListener callback);

    void initMultiVideoCallCallback(MultiVideoCallListener callback);
}

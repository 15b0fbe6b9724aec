package com.ixvono.core.juphoonwrapper;

import com.ixvono.core.listener.CallCallbackListener;
import com.ixvono.core.listener.DMCallbackListener;
import com.ixvono.core.listener.GeoLocationCallbackListener;
import com.ixvono.core.listener.LoginCallbackListener;
import com.ixvono.core.listener.MessageCallbackListener;
import com.ixvono.core.listener.MultiConfVideoListener;
import com.ixvono.core.listener.MultipartyCallCallbackListener;
import com.ixvono.core.listener.RcsCapListener;

/**
 * Registers the listeners that engine callbacks are sent to. Each init method takes one listener
 * for its own area.
 */
public interface IGlobalWrapper {


    /**
     * Init the JR callback
     */
    void initJRCallback();

    /**
     * Init the login callback
     */
    void initLoginCallback(LoginCallbackListener loginListener);

    /**
     * Init the query cap callback
     */
    void initQueryCapCallback(RcsCapListener rcsCapListener);

    /**
     * Init the call callback
     */
    void initCallCallback(CallCallbackListener callCallbackListener);

    /**
     * init the multi conf video callback
     */
    void initMultiVideoCallCallback(MultiConfVideoListener multiConfVideoListener);

    /**
     * Init the multiparty call callback
     */
    void initMultipartyCallCallback(MultipartyCallCallbackListener
                                                multipartyCallCallback);

    /**
     * init the message callback
     *
     * @param msgListener 　callback listener
     */
    void initMessageCallback(MessageCallbackListener msgListener);

    /**
     * init the DM callback
     *
     * @param dmCallback 　callback listener
     */
    void initDMCallback(DMCallbackListener dmCallback);

    /**
     * Registers the geolocation listener, which receives results for the IGeolocationWrapper
     * calls.
     */
    void initLocationCallback(GeoLocationCallbackListener locationCallback);
}

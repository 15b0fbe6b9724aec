/*
 * Connects the app's listeners to the native and JR SDK event sources. Each init method wraps a
 * listener in the matching Rcs*Callback adapter and hands that adapter to the corresponding static
 * callback holder or SDK singleton. The wrapper itself is a synchronized lazy singleton whose
 * Context is captured once, when the instance is built.
 */
package com.ixvono.core.juphoonwrapper.impl;

import android.content.Context;

import com.zenrimex.cmcc.app.lemon.callback.MtcCallCb;
import com.zenrimex.cmcc.app.lemon.callback.MtcCliCb;
import com.zenrimex.cmcc.app.lemon.callback.MtcConfCb;
import com.zenrimex.cmcc.app.lemon.callback.MtcConfCmccCb;
import com.zenrimex.cmcc.app.lemon.callback.MtcCpCb;
import com.zenrimex.cmcc.app.lemon.callback.MtcGsCb;
import com.zenrimex.cmcc.app.lemon.callback.MtcImCb;
import com.zenrimex.rcs.jrsdk.JRClient;
import com.zenrimex.rcs.jrsdk.JRGroup;
import com.zenrimex.rcs.jrsdk.JRMessage;
import com.ixvono.business.listener.BusinessJRGMCbListener;
import com.ixvono.business.listener.BusinessJRMsgCbListener;
import com.ixvono.business.logic.BusinessGeolocationLogic;
import com.ixvono.business.service.RcsService;
import com.ixvono.core.callback.RcsCallCallback;
import com.ixvono.core.callback.RcsCapCbCallback;
import com.ixvono.core.callback.RcsDMCallback;
import com.ixvono.core.callback.RcsGsCallback;
import com.ixvono.core.callback.RcsImCallback;
import com.ixvono.core.callback.RcsJRGMCallback;
import com.ixvono.core.callback.RcsJRMessageCallback;
import com.ixvono.core.callback.RcsLoginCallback;
import com.ixvono.core.callback.RcsMultiConfVideoCallback;
import com.ixvono.core.callback.RcsMultipartyCmccCallCallback;
import com.ixvono.core.juphoonwrapper.IGlobalWrapper;
import com.ixvono.core.listener.CallCallbackListener;
import com.ixvono.core.listener.DMCallbackListener;
import com.ixvono.core.listener.GeoLocationCallbackListener;
import com.ixvono.core.listener.LoginCallbackListener;
import com.ixvono.core.listener.MessageCallbackListener;
import com.ixvono.core.listener.MultiConfVideoListener;
import com.ixvono.core.listener.MultipartyCallCallbackListener;
import com.ixvono.core.listener.RcsCapListener;

public class ZenrimexGlobalWrapper implements IGlobalWrapper {

    private static ZenrimexGlobalWrapper mZenrimexGlobalWrapper;
    /**
     * Set only in the constructor from RcsService.getService(), so whichever getInstance call
     * comes first fixes this value for the life of the singleton. If the service does not exist
     * yet at that moment, the field stays null.
     */
    private Context mContext;

    private ZenrimexGlobalWrapper() {
        mContext = RcsService.getService();
    }

    /**
     * Because the method is synchronized, threads that race on the first call still end up sharing
     * one instance.
     */
    public static synchronized ZenrimexGlobalWrapper getInstance() {
        if(mZenrimexGlobalWrapper==null){
            mZenrimexGlobalWrapper = new ZenrimexGlobalWrapper();
        }
        return mZenrimexGlobalWrapper;
    }

    @Override
    public void initMessageCallback(MessageCallbackListener listener) {
        RcsImCallback callback = new RcsImCallback(listener);
        MtcImCb.setCallback(callback);
    }

    @Override
    public void initJRCallback() {
        // Passes mContext, which is null if the singleton was built before RcsService existed.
        JRClient.getInstance().setCmccImCallback(mContext);
        // Unlike the other init methods, these two callbacks wrap fixed business listener
        // singletons instead of a listener passed in by the caller.
        RcsJRMessageCallback msgCallback = new RcsJRMessageCallback(BusinessJRMsgCbListener.getInstance());
        JRMessage.getInstance().addCallback(msgCallback);
        RcsJRGMCallback gmCallback = new RcsJRGMCallback(BusinessJRGMCbListener.getInstance());
        JRGroup.getInstance().addCallback(gmCallback);
    }

    @Override
    public void initCallCallback(CallCallbackListener listener) {
        RcsCallCallback callBack = new RcsCallCallback(listener);
        MtcCallCb.registerCallback(callBack);
    }

    @Override
    public void initMultipartyCallCallback(MultipartyCallCallbackListener listener) {
        RcsMultipartyCmccCallCallback callBack = new RcsMultipartyCmccCallCallback(listener);
        MtcConfCmccCb.setCallback(callBack);
    }

    @Override
    public void initQueryCapCallback(RcsCapListener listener) {
        // The adapter is neither stored nor handed to any set or register call here. Running its
        // constructor with the listener is the only work this method does.
        new RcsCapCbCallback(listener);
    }

    @Override
    public void initMultiVideoCallCallback(MultiConfVideoListener listener) {
        RcsMultiConfVideoCallback videoCallBack = new RcsMultiConfVideoCallback(listener);
        MtcConfCb.setCallback(videoCallBack);
    }

    @Override
    public void initLocationCallback(GeoLocationCallbackListener listener) {
        RcsGsCallback callBack = new RcsGsCallback(listener);
        MtcGsCb.setCallback(callBack);
        // The return value is discarded; the call only makes sure the geolocation logic instance
        // exists once location callbacks have been installed.
        BusinessGeolocationLogic.getInstence();
    }

    @Override
    public void initDMCallback(DMCallbackListener listener) {
        RcsDMCallback callback = new RcsDMCallback(listener);
        MtcCpCb.registerCallback(callback);
    }

    @Override
    public void initLoginCallback(LoginCallbackListener listener) {
        RcsLoginCallback callback = new RcsLoginCallback(listener);
        MtcCliCb.registerCallback(callback);
    }
}

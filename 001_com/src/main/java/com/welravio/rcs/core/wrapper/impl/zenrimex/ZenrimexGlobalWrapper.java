/*
 * Hooks application listeners into the native callback classes. Each init method wraps the given
 * listener in its matching adapter and passes that adapter to a static setCallback; for example, a
 * MessageListener goes through MessageCallbackAdapter into MtcImCb. Every init call builds a fresh
 * adapter around the listener it receives. The wrapper keeps no state apart from its single
 * instance, which getInstance creates on first use.
 */
package com.welravio.rcs.core.wrapper.impl.zenrimex;

import com.welravio.rcs.core.callback.CallCallbackAdapter;
import com.welravio.rcs.core.callback.LocationCallbackAdapter;
import com.welravio.rcs.core.callback.MessageCallbackAdapter;
import com.welravio.rcs.core.callback.MultiConfCallCallbackAdapter;
import com.welravio.rcs.core.callback.MultiVideoCallCallbackAdapter;
import com.welravio.rcs.core.callback.QueryCapCallbackAdapter;
import com.welravio.rcs.core.listener.CallListener;
import com.welravio.rcs.core.listener.LocationListener;
import com.welravio.rcs.core.listener.MessageListener;
import com.welravio.rcs.core.listener.MultiConfCallListener;
import com.welravio.rcs.core.listener.MultiVideoCallListener;
import com.welravio.rcs.core.listener.QueryCapListener;
import com.welravio.rcs.core.wrapper.GlobalApi;
import com.welravio.rcs.util.LogF;
import com.zenrimex.cmcc.app.lemon.callback.MtcCallCb;
import com.zenrimex.cmcc.app.lemon.callback.MtcCapCb;
import com.zenrimex.cmcc.app.lemon.callback.MtcConfCb;
import com.zenrimex.cmcc.app.lemon.callback.MtcConfCmccCb;
import com.zenrimex.cmcc.app.lemon.callback.MtcGsCb;
import com.zenrimex.cmcc.app.lemon.callback.MtcImCb;

public class ZenrimexGlobalWrapper implements GlobalApi {
    /**
     * Created by getInstance on first use and returned on every later call.
     */
    private static ZenrimexGlobalWrapper zenrimexLoginInterface;

    private ZenrimexGlobalWrapper() {
    }

    public static ZenrimexGlobalWrapper getInstance() {
        if (zenrimexLoginInterface == null) {
            zenrimexLoginInterface = new ZenrimexGlobalWrapper();
        }
        return zenrimexLoginInterface;
    }

    @Override
    public void initMessageCallback(MessageListener callback) {
        MtcImCb.setCallback(new MessageCallbackAdapter(callback));
    }

    @Override
    public void initLocationCallback(LocationListener callback) {
        MtcGsCb.setCallback(new LocationCallbackAdapter(callback));
    }

    @Override
    public void initCallCallback(CallListener callback) {
        MtcCallCb.setCallback(new CallCallbackAdapter(callback));
    }

    @Override
    public void initMultiConfCallCallback(MultiConfCallListener callback) {
        // Conference events are paired with MtcConfCmccCb here, while the multi-video listener
        // below is paired with MtcConfCb. Keep these two pairings apart when editing.
        MtcConfCmccCb.setCallback(new MultiConfCallCallbackAdapter(callback));
    }

    public void initQueryCapCallback(QueryCapListener callback) {
        // Logs the listener before registering it, so the log shows which listener object was
        // installed.
        LogF.d("Devon", "Out -> ZenrimexGlobalWrapper.initQueryCapCallback(), listener=" + callback);
        MtcCapCb.setCallback(new QueryCapCallbackAdapter(callback));
    }

    @Override
    public void initMultiVideoCallCallback(MultiVideoCallListener callback) {
        // Multi-video events go through MtcConfCb together with MultiVideoCallCallbackAdapter, not
        // through MtcConfCmccCb.
        MtcConfCb.setCallback(new MultiVideoCallCallbackAdapter(callback));
    }
}

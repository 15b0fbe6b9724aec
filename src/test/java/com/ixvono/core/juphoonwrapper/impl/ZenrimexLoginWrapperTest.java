package com.ixvono.core.juphoonwrapper.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.cmcc.cmrcs.android.ui.utils.CallRecordsUtils;
import com.cmcc.cmrcs.android.ui.utils.IPCUtils;
import com.ixvono.business.service.RcsService;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.core.juphoonwrapper.SdkWrapperManager;
import com.fendarel.module.proxys.modulemain.MainProxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Where the engine can't start: the service's engine start is refused at the engine's licence, so
 * nothing signs in to the engine; the app asks the service for the engine's login state, the login wrapper answers
 * "not registered", and a call is refused with its message instead of being placed. Logging out closes the
 * engine's client, which was never opened, and goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class ZenrimexLoginWrapperTest {

    private Application app;

    @Before
    public void bindTheService() {
        app = RuntimeEnvironment.getApplication();
        RcsService service = Robolectric.buildService(RcsService.class).create().get();
        assertFalse(SdkWrapperManager.getSdkInitWrapper().hasInit());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RcsService.class), service.onBind(null));
        IPCUtils.getInstance().bindAidlService();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void callIsRefusedWhileTheEngineIsNotSignedIn() {
        assertEquals(0, MainProxy.instance.getServiceInterface().getZenrimexLoginState());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(CallRecordsUtils.voiceCallWithoutCheckLoginState(activity, "13800000002", false, "Bob"));
        assertEquals(app.getString(com.cmic.module_base.R.string.ip_call_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void logoutReachesTheServiceAndClosesTheEngineClient() throws InterruptedException {
        MainProxy.instance.getServiceInterface().goLogout();
        // the service gets the request on the app's send thread, runs it on its action pool and logs out of the
        // engine on the main thread
        boolean closed = false;
        for (int i = 0; i < 500 && !closed; i++) {
            shadowOf(HandlerThreadFactory.getHandlerThread(HandlerThreadFactory.SendMsgThread).getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
            closed = shadowOf(app).getBroadcastIntents().stream()
                    .anyMatch(b -> "com.welravio.rcs.action.logout.close.call".equals(b.getAction()));
            Thread.sleep(10);
        }
        assertTrue(closed);
        assertEquals(0, MainProxy.instance.getServiceInterface().getLoginState());
    }
}

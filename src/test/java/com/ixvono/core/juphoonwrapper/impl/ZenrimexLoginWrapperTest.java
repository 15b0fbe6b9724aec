package com.ixvono.core.juphoonwrapper.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.cmcc.cmrcs.android.ui.utils.CallRecordsUtils;
import com.cmcc.cmrcs.android.ui.utils.IPCUtils;
import com.ixvono.business.service.RcsService;
import com.ixvono.core.juphoonwrapper.SdkWrapperManager;
import com.fendarel.module.proxys.modulemain.MainProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 6 to 9 where the engine can't start: the service's engine start stops at the engine's native front
 * (before the licence check, which would refuse it next), so nothing signs in to the engine; the app asks the
 * service for the engine's login state, the login wrapper answers "not registered", and a call is refused with
 * its message instead of being placed.
 */
@RunWith(RobolectricTestRunner.class)
public class ZenrimexLoginWrapperTest {

    @Test
    public void callIsRefusedWhileTheEngineIsNotSignedIn() {
        Application app = RuntimeEnvironment.getApplication();
        RcsService service = Robolectric.buildService(RcsService.class).create().get();
        ZenrimexSdkInitWrapper engine = (ZenrimexSdkInitWrapper) SdkWrapperManager.getSdkInitWrapper();
        assertEquals(ZenrimexSdkInitWrapper.RESULT_UNSATISFIED_LINK_ERROR, engine.getInitResult());
        assertFalse(engine.hasInit());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RcsService.class), service.onBind(null));
        IPCUtils.getInstance().bindAidlService();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, MainProxy.g.getServiceInterface().getZenrimexLoginState());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(CallRecordsUtils.voiceCallWithoutCheckLoginState(activity, "13800000002", false, "Bob"));
        assertEquals(app.getString(com.cmic.module_base.R.string.ip_call_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}

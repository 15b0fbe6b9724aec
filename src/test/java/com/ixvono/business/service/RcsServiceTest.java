package com.ixvono.business.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.cmic.module_main.ui.activity.WelcomeActivity;
import com.ixvono.business.aidl.IBusinessService;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.juphoonwrapper.SdkWrapperManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** A later start of the program starts the messaging service, which keeps its state for the app. */
@RunWith(RobolectricTestRunner.class)
public class RcsServiceTest {

    @Test
    public void laterStartRunsTheServiceAndItAnswersTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharePreferenceUtils.setDBParam(app, "APP_FIRST_START", false);
        SharePreferenceUtils.setDBParam(app, "APP_FIRST_START" + com.chinamobile.app.utils.AndroidUtil.getVersionCode(app), false);
        Robolectric.buildActivity(WelcomeActivity.class).setup();

        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            started = shadowOf(app).getNextStartedService();
            if (started == null) {
                Thread.sleep(20);
            }
        }
        assertNotNull("no service started", started);
        assertEquals(RcsService.class.getName(), started.getComponent().getClassName());

        ServiceController<RcsService> controller = Robolectric.buildService(RcsService.class, started).create().startCommand(0, 1);
        RcsService service = controller.get();
        assertSame(service, RcsService.getService());
        // the engine's native library does not load here: the SDK stays uninitialised, the service runs on
        assertFalse(SdkWrapperManager.getSdkInitWrapper().hasInit());

        IBusinessService binder = IBusinessService.Stub.asInterface(service.onBind(started));
        assertEquals(0, binder.getLoginState());
        controller.startCommand(0, 2);
        assertSame(service, RcsService.getService());
    }
}

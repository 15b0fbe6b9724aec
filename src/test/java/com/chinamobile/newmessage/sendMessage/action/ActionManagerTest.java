package com.chinamobile.newmessage.sendMessage.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.chinamobile.newmessage.PcSateSaveManager;
import com.ixvono.business.aidl.IBusinessService;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.service.RcsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An action that the app sends to the messaging service is routed by its code and answered to the app. */
@RunWith(RobolectricTestRunner.class)
public class ActionManagerTest {

    private static Intent awaitBusinessBroadcast(Application app) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent intent : shadowOf(app).getBroadcastIntents()) {
                if ("com.welravio.rcs.action.business".equals(intent.getAction())) {
                    return intent;
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void pcStateRequestAnswersTheStoredState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, RcsService.class);
        RcsService service = Robolectric.buildService(RcsService.class, start).create().get();
        IBusinessService binder = IBusinessService.Stub.asInterface(service.onBind(start));

        PcSateSaveManager.getInstance().setPcOnlineState(true);
        SendServiceMsg msg = new SendServiceMsg();
        msg.action = 342;
        msg.bundle = new android.os.Bundle();
        binder.send(msg);

        Intent answer = awaitBusinessBroadcast(app);
        assertNotNull("the app heard nothing", answer);
        // 306: the PC client is online (307 offline)
        assertEquals(306, answer.getIntExtra("action", 0));
    }
}

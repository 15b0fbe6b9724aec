package com.ixvono.business.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The caller card, as far as it runs here: while the messaging service runs, the phone's call state reaches the caller-card
 * receiver, which hands it to the call module (its CallModule, not in the build yet).
 */
@RunWith(RobolectricTestRunner.class)
public class AndCallShowReceiverTest {

    @Test
    public void theRunningServiceHearsThePhoneStateForTheCallerCard() {
        Application app = RuntimeEnvironment.getApplication();
        Intent ringing = new Intent("android.intent.action.PHONE_STATE")
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "13800138000");
        ServiceController<RcsService> controller = Robolectric.buildService(RcsService.class).create();
        assertTrue("no caller-card receiver", hasCallShowReceiver(app, ringing));

        app.sendBroadcast(ringing);
        shadowOf(Looper.getMainLooper()).idle();

        controller.destroy();
        assertFalse("the receiver outlives the service", hasCallShowReceiver(app, ringing));
    }

    private static boolean hasCallShowReceiver(Application app, Intent intent) {
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(intent)) {
            if (receiver instanceof AndCallShowReceiver) {
                return true;
            }
        }
        return false;
    }
}

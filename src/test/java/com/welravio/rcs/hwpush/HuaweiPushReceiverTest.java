package com.welravio.rcs.hwpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ixvono.business.service.RcsService;
import com.welravio.rcs.util.AndroidPushUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/**
 * On the phone maker's phones, its push service reaches the receiver in the manifest: a new token is kept where the login reads
 * it and told with "pushToken"; a pushed message wakes the messaging service.
 */
@RunWith(RobolectricTestRunner.class)
public class HuaweiPushReceiverTest {

    @Test
    public void tokenIsKeptAndAPushWakesTheMessagingService() {
        Application app = RuntimeEnvironment.getApplication();
        // The maker is set so the receiver follows its path for that maker's phones.
        ShadowBuild.setManufacturer("HUAWEI");
        app.sendBroadcast(new Intent("com.huawei.android.push.intent.REGISTRATION")
                .putExtra("device_token", "token-41").putExtra("belongId", "1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("token-41", AndroidPushUtil.getPushToken(app));
        // The new token was also announced with a "pushToken" broadcast.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "pushToken".equals(i.getAction())));

        // Drains the services started so far, so the next one read was started by the push.
        while (shadowOf(app).getNextStartedService() != null) {
            // the services the program's start started
        }
        app.sendBroadcast(new Intent("com.huawei.android.push.intent.RECEIVE").putExtra("msg_data", "wake".getBytes()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RcsService.class.getName(), started.getComponent().getClassName());
    }
}

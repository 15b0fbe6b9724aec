package com.galratec.module_message.ui.broadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.galratec.module_message.ui.fragment.ConvListFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A new message's broadcast, as the message module sends it, shows the chat's newest message. */
@RunWith(RobolectricTestRunner.class)
public class MsgNotificationReceiverTest {

    @Test
    public void newMessageIsNotifiedOncePerChat() {
        Application app = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        ConvListFragmentTest.store(app, "13800000004", "Dave", "earlier", now - 2000L, true);
        ConvListFragmentTest.store(app, "13800000004", "Dave", "latest", now - 1000L, false);
        for (int i = 0; i < 2; i++) {
            Intent intent = new Intent("com.welravio.rcs.notificationForMessageRecv");
            intent.setComponent(new ComponentName(app.getPackageName(), MsgNotificationReceiver.class.getName()));
            intent.putExtra("address", "13800000004");
            app.sendBroadcast(intent);
        }
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Dave", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("latest", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}

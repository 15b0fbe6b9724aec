package com.welravio.rcs.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.galratec.module_call.ui.activity.SmartMergeCallActivity;
import com.ixvono.business.service.RcsService;
import com.welravio.rcs.ui.activity.message.MessageDetailActivity;
import com.welravio.rcs.util.NotificationCompatUtils;
import com.welravio.rcs.util.Type;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The missed-call notification's buttons reach the older client's notification receiver (in the
 * messaging service's process): "call back" opens the running call screen for the number, "message"
 * the message editor; either takes the notification away.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationInforReceiverTest {

    private static final String CALLER = "13800000007";
    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(RcsService.class).create();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompatUtils.getInstance().showMissedCallNotification(app, 1, 1, CALLER, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void callBackOpensTheCallScreenForTheNumber() {
        app.sendBroadcast(new Intent("callback").putExtra("PHONE_NUMBER", CALLER).putExtra("IS_VIDEO_CALL", false));
        shadowOf(Looper.getMainLooper()).idle();

        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(SmartMergeCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(CALLER, call.getStringExtra("number"));
        assertNull(shadowOf(notifications).getNotification(222));
    }

    @Test
    public void sendSmsOpensTheMessageEditor() {
        app.sendBroadcast(new Intent("sendsms").putExtra("PHONE_NUMBER", CALLER));
        shadowOf(Looper.getMainLooper()).idle();

        Intent editor = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(CALLER, editor.getStringExtra("PHONE_NUMBER"));
        assertNull(shadowOf(notifications).getNotification(222));
    }

    @Test
    public void anOaTemplateMessageNotifiesItsTextNotBurnAfterReading() {
        assertEquals("meeting at ten",
                NotificationCompatUtils.getNotifyContentByType(Type.TYPE_MSG_OA_TEMPLATE_RECV, "meeting at ten"));
    }
}

package com.ixvono.business.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Looper;

import com.ixvono.business.provider.Conversations;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.welravio.rcs.testing.PhoneStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Started at boot by SystemEventReceiver, while the monitor service runs, new system SMS (after the user switched the import on) reach the message store and its chat list. */
@RunWith(RobolectricTestRunner.class)
public class SystemEventMonitorTest {

    private static void receive(Application app, String address, String body, long date) {
        ContentValues v = new ContentValues();
        v.put("thread_id", 1);
        v.put("address", address);
        v.put("body", body);
        v.put("date", date);
        v.put("type", 1);
        app.getContentResolver().insert(Conversations.SMS.CONTENT_URI, v);
    }

    private static List<String> stored(Application app, String address) {
        List<String> bodies = new ArrayList<>();
        Cursor c = app.getContentResolver().query(Conversations.Message.CONTENT_URI, new String[]{"body"},
                "address=?", new String[]{address}, null);
        while (c.moveToNext()) {
            bodies.add(c.getString(0));
        }
        c.close();
        return bodies;
    }

    @Test
    public void runningMonitorCopiesNewSystemSms() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS);
        SharePreferenceUtils.setDBParam("login_info", app, "login_account", "13800000001");
        SharePreferenceUtils.setDBParam(app, "OPEN_SMS_STATUS", true);
        PhoneStore.Sms.install();

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SystemEventMonitor.class.getName(), started.getComponent().getClassName());
        ServiceController<SystemEventMonitor> service =
                Robolectric.buildService(SystemEventMonitor.class, started).create().startCommand(0, 1);

        Cursor chats = app.getContentResolver().query(Conversations.Conversation.CONTENT_URI, null, null, null, null);
        boolean[] changed = {false};
        chats.registerContentObserver(new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                changed[0] = true;
            }
        });
        long now = System.currentTimeMillis();
        receive(app, "10086", "before the import was on", now - 60_000);
        receive(app, "10086", "new", now + 60_000);
        app.getContentResolver().notifyChange(Conversations.SMS.CONTENT_URI_CONVERSATION, null);
        List<String> bodies = stored(app, "10086");
        for (int i = 0; i < 100 && bodies.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            Thread.sleep(50);
            bodies = stored(app, "10086");
        }
        assertEquals("[new]", bodies.toString());
        assertTrue("the chat list's cursor hears of the new chat", changed[0]);
        chats.close();
        Cursor chat = app.getContentResolver().query(Conversations.Conversation.CONTENT_URI,
                new String[]{"body", "unread_count"}, "address=?", new String[]{"10086"}, null);
        assertTrue(chat.moveToFirst());
        assertEquals("new", chat.getString(0));
        assertEquals(1, chat.getInt(1));
        chat.close();
        service.destroy();
    }
}

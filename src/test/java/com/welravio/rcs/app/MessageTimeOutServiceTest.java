package com.welravio.rcs.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.BeanUtils;
import com.ixvono.business.util.Status;
import com.welravio.rcs.business.provider.Conversations;

import com.ixvono.common.utils.SharePreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Collections;

/** A message that waits too long for the running messaging service is marked failed, so that its chat shows it as not sent. */
@RunWith(RobolectricTestRunner.class)
public class MessageTimeOutServiceTest {
    private static final String PEER = "13800138222";
    private ServiceController<MessageTimeOutService> service;

    @After
    public void tearDown() {
        // The service is null when the test failed before building it.
        if (service != null) {
            service.destroy();
        }
        // the store outlives the test in this JVM: its message goes
        RuntimeEnvironment.getApplication().getContentResolver().delete(Conversations.Messages.CONTENT_URI,
                "address=?", new String[]{PEER});
    }

    @Test
    public void aMessageWaitingLongerThanItsLimitIsMarkedFailed() {
        Application app = RuntimeEnvironment.getApplication();
        // the message store is the signed-in account's
        SharePreferenceUtils.setDBParam("login_info", app, "login_account", "13800000001");
        // RcsService is listed as running, as the class comment's "running messaging service"
        // requires.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, RcsService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        // a message row as the running store keeps it (its model's values), waiting for 100 s
        ContentValues values = BeanUtils.fillContentValuesForInsert(new com.ixvono.business.model.Message());
        values.put("address", PEER);
        values.put("body", "hello");
        values.put("type", 1);
        // 100 s in the past, in milliseconds; the long literal keeps the product out of int
        // arithmetic.
        values.put("date", System.currentTimeMillis() - 100 * 1000L);
        values.put("status", Status.STATUS_WAITING);
        Uri row = app.getContentResolver().insert(Conversations.Messages.CONTENT_URI, values);

        service = Robolectric.buildService(MessageTimeOutService.class).create();
        // Runs the work the service posted on create, so the row is updated before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        try (Cursor c = app.getContentResolver().query(Conversations.Messages.CONTENT_URI, new String[]{"status"},
                "_id=?", new String[]{row.getLastPathSegment()}, null)) {
            c.moveToFirst();
            assertEquals(Status.STATUS_FAIL, c.getInt(0));
        }
    }
}

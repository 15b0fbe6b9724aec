package com.welravio.rcs.call.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.welravio.rcs.business.R;
import com.welravio.rcs.business.logic.BusinessCallLogic;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.testing.Wait;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The older client's conference screens, opened from their manifest entries (nothing in the tree opens them): an
 * invitation from a chairman rings and goes into the call log as a missed conference call; an invitation to a
 * multi-party video call shows the caller with answer and decline and goes into the call log as a received,
 * unanswered video call.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiPartyCallScreensTest {

    private static final String CHAIRMAN = "13800000021";
    private static final String VIDEO_CALLER = "13800000022";
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        app.getContentResolver().delete(Conversations.CallLogUris.CONTENT_URI, "number IN (?, ?)",
                new String[] {CHAIRMAN, VIDEO_CALLER});
    }

    @Test
    public void conferenceInvitationIsLoggedAsMissed() {
        Intent intent = new Intent(app, MultiConfCallActivity.class)
                .putExtra(MultiConfCallActivity.EXTRA_CHAIRMAN, CHAIRMAN)
                .putExtra(MultiConfCallActivity.EXTRA_CONFERENCE_ID, 7);
        Robolectric.buildActivity(MultiConfCallActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        try (Cursor c = app.getContentResolver().query(Conversations.CallLogUris.CONTENT_URI,
                new String[] {"calltype", "is_read", "new"}, "number=?", new String[] {CHAIRMAN}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(7, c.getInt(0));
            assertEquals(0, c.getInt(1));
            assertEquals(1, c.getInt(2));
        }
    }

    @Test
    public void videoInvitationShowsTheCallerAndIsLogged() {
        Intent intent = new Intent(app, MultiVideoCallActivity.class).putExtra("incomming_video", false)
                .putExtra("number", VIDEO_CALLER).putExtra("sess_id", 5);
        MultiVideoCallActivity screen = Robolectric.buildActivity(MultiVideoCallActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.rlyt_incoming_operation).getVisibility());
        try (Cursor c = app.getContentResolver().query(Conversations.CallLogUris.CONTENT_URI,
                new String[] {"calltype", "new"}, "number=?", new String[] {VIDEO_CALLER}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(8, c.getInt(0));
            assertEquals(1, c.getInt(1));
        }
    }

    @Test
    public void videoInvitationDuringACallIsLoggedAsMissedFromItsCaller() throws InterruptedException {
        BusinessCallLogic.getInstance().setCallState(true, null, true);
        try {
            Intent intent = new Intent(app, MultiVideoCallActivity.class).putExtra("incomming_video", false)
                    .putExtra("number", VIDEO_CALLER).putExtra("sess_id", 6);
            Robolectric.buildActivity(MultiVideoCallActivity.class, intent).create();
            Wait.until(() -> {
                try (Cursor c = app.getContentResolver().query(Conversations.CallLogUris.CONTENT_URI,
                        new String[] {"number"}, "number=?", new String[] {VIDEO_CALLER}, null)) {
                    return c.moveToFirst();
                }
            });
        } finally {
            BusinessCallLogic.getInstance().setCallState(false, null, true);
        }
    }

    @Test
    public void theCallScreenOpenedFromItsNotificationClosesCleanly() {
        BusinessCallLogic.getInstance().setCallState(false, null, true);
        Intent intent = new Intent(app, MultiVideoCallActivity.class)
                .putExtra("multivideocall_notification_intent", true);
        ActivityController<MultiVideoCallActivity> screen =
                Robolectric.buildActivity(MultiVideoCallActivity.class, intent).create();

        assertTrue(screen.get().isFinishing());
        screen.destroy();
    }
}

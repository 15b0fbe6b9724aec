package com.welravio.rcs.ui.activity.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.cmcc.cmrcs.android.ui.utils.IPCUtils;
import com.cmic.module_main.ui.activity.LoginFlowTest;
import com.ixvono.business.provider.Conversations;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.welravio.rcs.ui.activity.message.ChooseFileSendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The in-call "send a file" screen: the file chosen in the file chooser goes to the number of the call. */
@RunWith(RobolectricTestRunner.class)
public class CallSendFileActivityTest {

    /** as the store keeps a number: with its country code */
    private static final String PEER = "+8613800000008";

    @Test
    public void theChosenFileIsSentToTheCallsNumber() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The message store is the signed-in account's.
        SharePreferenceUtils.setDBParam("login_info", app, "login_account", "13800000001");
        LoginFlowTest.startService(app);
        IPCUtils.getInstance().bindAidlService();
        // Runs what the start and the bind posted, so the service is ready before the screen
        // sends.
        shadowOf(Looper.getMainLooper()).idle();
        // Its name is what the store is searched by below.
        File report = new File(app.getFilesDir(), "call-notes.txt");
        try (FileOutputStream out = new FileOutputStream(report)) {
            out.write("notes".getBytes("UTF-8"));
        }

        CallSendFileActivity screen = Robolectric.buildActivity(CallSendFileActivity.class,
                new Intent(app, CallSendFileActivity.class).putExtra("phonenumber", PEER)).setup().get();
        // On creation the screen asks the file chooser for a result.
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ChooseFileSendActivity.class.getName(), chooser.getComponent().getClassName());
        // The chosen file comes back as a file Uri, and the screen finishes on it.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(report)));
        assertTrue(screen.isFinishing());

        boolean stored = false;
        // A 30 s limit, as in Wait; the message is written on another thread, so the store is
        // polled.
        long end = System.currentTimeMillis() + 30000;
        while (!stored && System.currentTimeMillis() < end) {
            // Moves the main looper's clock on 50 ms a round, for work posted with a delay.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Gives the other threads a turn before the store is asked.
            Thread.yield();
            Cursor c = app.getContentResolver().query(Conversations.Message.CONTENT_URI, new String[]{"_id"},
                    "address=? AND ext_file_name=?", new String[]{PEER, "call-notes.txt"}, null);
            assertNotNull(c);
            // True only if at least one such message is stored.
            stored = c.moveToFirst();
            c.close();
        }
        assertTrue(stored);
    }
}

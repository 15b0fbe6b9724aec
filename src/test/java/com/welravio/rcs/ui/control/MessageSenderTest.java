package com.welravio.rcs.ui.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.os.Looper;

import com.cmcc.cmrcs.android.ui.utils.IPCUtils;
import com.cmic.module_main.ui.activity.LoginFlowTest;
import com.ixvono.business.provider.Conversations;
import com.ixvono.common.utils.SharePreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The send path: the older client's text goes to the running messaging service, which stores it as sent. */
@RunWith(RobolectricTestRunner.class)
public class MessageSenderTest {

    /** as the store keeps a number: with its country code */
    private static final String PEER = "+8613800000009";

    @Test
    public void aTextToANumberIsStoredAsSentByTheService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the bound service stays bound for the later tests of this JVM: the login they sign in with
        SharePreferenceUtils.setDBParam("login_info", app, "login_account", "13800000001");
        LoginFlowTest.startService(app);
        IPCUtils.getInstance().bindAidlService();
        shadowOf(Looper.getMainLooper()).idle();

        MessageSender.sendText(PEER, "hi Bob");

        int type = -1;
        for (int i = 0; i < 200 && type < 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Cursor c = app.getContentResolver().query(Conversations.Message.CONTENT_URI, new String[]{"type"},
                    "address=? AND body=?", new String[]{PEER, "hi Bob"}, null);
            assertNotNull(c);
            if (c.moveToFirst()) {
                type = c.getInt(0);
            }
            c.close();
        }
        assertEquals(2, type);
    }
}

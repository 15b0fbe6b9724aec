package com.chinamobile.email.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.chinamobile.email.common.AppState;
import com.chinamobile.todoview.R;
import com.chinamobile.todoview.request.ApiClient;
import com.chinamobile.todoview.standin.MoaServer;

import core.standin.MailServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The mail through its screens: the mail login signs the user in and opens the inbox, which signs in with the MOA
 * server's mail ticket and lists the user's mails from the mail server.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailLoginActivityTest {
    private static final String LI = "li@examplecorp.example";

    private MailServer mail;
    private MoaServer moa;
    private final String serverUrl = AppState.serverUrl;

    @Before
    public void setUp() throws Exception {
        mail = new MailServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(mail.port()));
        moa = new MoaServer();
        AppState.serverUrl = moa.start();
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        mail.stop();
        moa.stop();
        AppState.serverUrl = serverUrl;
    }

    @Test
    public void signInOpensTheInboxWhichListsTheMails() throws Exception {
        mail.addUser(LI, "李雷", "1");
        mail.deliver("\"韩梅梅\" <han@examplecorp.example>", LI, "周报", "<p>本周</p>", 1765600000L);
        mail.deliver("\"韩梅梅\" <han@examplecorp.example>", LI, "会议", "<p>三点</p>", 1765610000L);
        moa.addMailTicket("s1", "1");
        ApiClient.setSession("s1");
        SPUtils.getInstance("Data").put("myEmail", LI);

        ActivityController<EmailLoginActivity> login = Robolectric.buildActivity(EmailLoginActivity.class,
                new Intent().putExtra("firstLogin", "1")).setup();
        ((EditText) login.get().findViewById(R.id.et_mail_account)).setText(LI);
        ((EditText) login.get().findViewById(R.id.et_mail_pwd)).setText("secret");
        login.get().findViewById(R.id.tv_login).performClick();
        Intent inbox = null;
        for (int i = 0; i < 1000 && inbox == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            inbox = shadowOf(login.get()).getNextStartedActivity();
        }
        assertNotNull("the inbox is not opened", inbox);
        assertEquals(InBoxActivity.class.getName(), inbox.getComponent().getClassName());
        assertEquals("main", inbox.getStringExtra("account"));

        InBoxActivity screen = Robolectric.buildActivity(InBoxActivity.class, inbox).setup().get();
        RecyclerView list = screen.inboxListview;
        for (int i = 0; i < 1000 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 2); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void aLetterTypedAfterARecipientCanBeErased() {
        SPUtils.getInstance("Data").put("myEmail", LI);
        WriteMailActivity write = Robolectric.buildActivity(WriteMailActivity.class, new Intent()).setup().get();
        EditText to = (EditText) write.findViewById(R.id.et_address);
        to.append("han@examplecorp.example,");
        to.append("l");
        to.getText().delete(to.length() - 1, to.length());
        assertEquals("han@examplecorp.example,", to.getText().toString());
    }
}

package com.chinamobile.email.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.android.volley.VolleyError;

import core.LibCommon;
import core.helper.Account;
import core.httpmail.control.BaseRequestControl;
import core.httpmail.control.HttpMMessageBean;
import core.httpmail.request.LoginRequestListener;
import core.mail.store.LocalStore;
import core.standin.MailServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The mail client as the mail screens call it (sign-in with the MOA ticket as InBoxActivity does, the inbox's
 * ids then its mails, a compose id then the send of WriteMailActivity), against a local mail server.
 */
@RunWith(RobolectricTestRunner.class)
public class MailRequestManagerTest {
    private static final String LI = "li@examplecorp.example";
    private static final String HAN = "han@examplecorp.example";

    private MailServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new MailServer();
        server.addUser(LI, "李雷", "ticket-li");
        server.addUser(HAN, "韩梅梅", "ticket-han");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    private Account account(String email) {
        Account account = new Account(context, LibCommon.getUUid(context), "InBoxActivity");
        account.setEmail(email);
        account.setPwd("");
        return account;
    }

    private static void waitFor(AtomicReference<?> ref) throws InterruptedException {
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer", ref.get());
    }

    /** Observers also hear of progress ("process:..."); this keeps the first real result. */
    private static Observer result(AtomicReference<BaseRequestControl.Result> ref) {
        return (o, arg) -> {
            BaseRequestControl.Result r = (BaseRequestControl.Result) arg;
            if (r.getMsg() == null || !r.getMsg().startsWith("process:")) {
                ref.compareAndSet(null, r);
            }
        };
    }

    private static LoginRequestListener login(AtomicReference<HashMap<String, String>> ok,
                                              AtomicReference<VolleyError> failed) {
        return new LoginRequestListener() {
            @Override
            public void onLoginResponse(HashMap<String, String> response) {
                ok.compareAndSet(null, response);
            }

            @Override
            public void onLoginErrorResponse(VolleyError error) {
                failed.compareAndSet(null, error);
            }

            @Override
            public void onLoginSpNeedVerifyCode() {
            }
        };
    }

    @Test
    public void signInListTheInboxAndSendAMail() throws Exception {
        server.deliver("\"韩梅梅\" <" + HAN + ">", LI, "周报", "<p>本周</p>", 1765600000L);
        server.deliver("\"韩梅梅\" <" + HAN + ">", LI, "会议", "<p>三点</p>", 1765610000L);
        Account li = account(LI);
        MailRequestManager manager = MailRequestManager.getInstance();

        AtomicReference<HashMap<String, String>> signedIn = new AtomicReference<>();
        manager.sslLogin(context, li, "", "ticket-li", login(signedIn, new AtomicReference<>()));
        waitFor(signedIn);
        assertEquals("李雷", signedIn.get().get("trueName"));
        assertFalse(LibCommon.isNevelLogin(context, LI));

        AtomicReference<BaseRequestControl.Result> uids = new AtomicReference<>();
        manager.listNewMessageUids(context, li, "1", 1, result(uids));
        waitFor(uids);
        assertTrue(uids.get().isSuc());
        assertEquals(2, uids.get().getMessageCount());
        assertEquals(2, uids.get().getUnreadMessageCount());
        HashSet<String> mids = new HashSet<>();
        for (LocalStore.Mid mid : (LocalStore.Mid[]) uids.get().getData()) {
            mids.add(mid.getMid());
        }

        AtomicReference<BaseRequestControl.Result> listed = new AtomicReference<>();
        manager.listMessages(context, li, mids, result(listed));
        waitFor(listed);
        HttpMMessageBean[] inbox = (HttpMMessageBean[]) listed.get().getData();
        assertEquals(2, inbox.length);
        List<String> subjects = new ArrayList<>();
        for (HttpMMessageBean mail : inbox) {
            subjects.add(mail.getSubject());
            assertEquals(1, mail.getFlags().getRead());
            assertTrue(mail.getFrom().contains(HAN));
        }
        assertTrue(subjects.contains("周报") && subjects.contains("会议"));

        AtomicReference<BaseRequestControl.Result> composeId = new AtomicReference<>();
        manager.getComposeId(context, li, result(composeId));
        waitFor(composeId);
        AtomicReference<BaseRequestControl.Result> sent = new AtomicReference<>();
        manager.sendMessage(context, li, (String) composeId.get().getData(), LI, HAN, "", "", "周末",
                "<div>去爬山</div>", new ArrayList<>(), null, result(sent), "", "20261213100000", "20261213100000");
        waitFor(sent);
        assertTrue(sent.get().isSuc());
        assertNotNull(sent.get().getData());

        List<MailServer.Mail> hanInbox = server.folder(HAN, 1);
        assertEquals(1, hanInbox.size());
        assertEquals("周末", hanInbox.get(0).subject);
        assertEquals("<div>去爬山</div>", hanInbox.get(0).content);
        assertTrue(hanInbox.get(0).from.contains(LI));
        assertEquals(1, server.folder(LI, 3).size());
    }

    @Test
    public void aTicketTheServerDidNotIssueIsRefused() throws Exception {
        AtomicReference<VolleyError> failed = new AtomicReference<>();
        MailRequestManager.getInstance().sslLogin(context, account(HAN), "", "ticket-gone",
                login(new AtomicReference<>(), failed));
        waitFor(failed);
        assertEquals("发件人没通过认证，请检查后重试", failed.get().getMessage());
        assertTrue(LibCommon.isNevelLogin(context, HAN));
    }

    @Test
    public void aLapsedSessionIsBroadcastForTheInboxToSignInAgain() throws Exception {
        LibCommon.saveLoginStringValue(context, LI, "lapsed,RMKEY=x,,1");
        AtomicReference<Intent> broadcast = new AtomicReference<>();
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcast.set(intent);
            }
        }, new IntentFilter("EMAIL_INVALID_SESSION"));
        AtomicReference<BaseRequestControl.Result> listed = new AtomicReference<>();
        MailRequestManager.getInstance().listNewMessageUids(context, account(LI), "1", 1, result(listed));
        waitFor(broadcast);
        assertEquals(null, listed.get());
    }
}

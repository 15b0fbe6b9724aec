package com.obvalin.redpaper.ui.self;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.cmcc.cmrcs.android.ui.utils.IPCUtils;
import com.fendarel.module.proxys.moduleredpager.RedpagerProxy;
import com.ixvono.business.aidl.IBusinessService;
import com.ixvono.business.aidl.IServiceCallMainProcess;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.service.RcsService;
import com.obvalin.redpaper.R;
import com.obvalin.redpaper.utils.SdkInitManager4Red;
import com.obvalin.redpaper.utils.UrlParamsUtils;
import com.obvalin.standin.RedPaperServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The red-packet jobs' common ground: a local red-packet server that the client's request address
 * points at, the messaging service that chats send through, and the user signed in with a token as
 * the host does.
 */
public abstract class RedPaperTestBase {
    protected static final String ME = "13800000001";
    static final String FRIEND = "13900000002";

    protected RedPaperServer server;
    protected final BlockingQueue<SendServiceMsg> sent = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = new RedPaperServer();
        server.addUser("token-me", ME);
        server.setFlow(ME, 50);
        UrlParamsUtils.requestUrl = server.requestUrl();
        // the messaging service that the chat screens send through
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RcsService.class),
                new MessagingService(sent));
        IPCUtils.getInstance().bindAidlService();
        // the host's sign-in of the red-packet service with the user's token
        AtomicBoolean loggedIn = new AtomicBoolean();
        SdkInitManager4Red.getInstance().refreshTokenOperation(app, "token-me", "app",
                SdkInitManager4Red.Authorize_WAY.UA, new SdkInitManager4Red.CallBack4InitFinish() {
                    @Override
                    public void onSuccess() {
                        loggedIn.set(true);
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                    }
                });
        waitUntil(loggedIn::get);
        assertEquals(ME, UrlParamsUtils.getMsisdn());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    Activity4SendRedPacket4Per openSendScreen() throws Exception {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        RedpagerProxy.g.getServiceInterface().sendPerRedPacket(chat, "我", FRIEND);
        Intent started = shadowOf(chat).getNextStartedActivity();
        assertEquals(Activity4SendRedPacket4Per.class.getName(), started.getComponent().getClassName());
        Activity4SendRedPacket4Per screen = Robolectric.buildActivity(Activity4SendRedPacket4Per.class, started).setup().get();
        // the send checks the balance only once the screen shows it
        TextView myFlow = screen.findViewById(R.id.red_packet_my_flow);
        waitUntil(() -> myFlow.getText().length() > 0);
        return screen;
    }

    protected SendServiceMsg pollMessage() throws InterruptedException {
        for (int i = 0; i < 3000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            SendServiceMsg msg = sent.poll(10, TimeUnit.MILLISECONDS);
            if (msg != null) {
                return msg;
            }
        }
        throw new AssertionError("no message sent; server saw " + server.requests());
    }

    protected static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The messaging service's binder, keeping what the app sends. */
    static class MessagingService extends IBusinessService.Stub {
        private final BlockingQueue<SendServiceMsg> sent;

        MessagingService(BlockingQueue<SendServiceMsg> sent) {
            this.sent = sent;
        }

        @Override public void send(SendServiceMsg msg) { sent.add(msg); }
        @Override public void keepAlive() { }
        @Override public String getProfileServAddr() { return null; }
        @Override public int getProfileServPort() { return 0; }
        @Override public String getPaServAddr() { return null; }
        @Override public int getPaServPort() { return 0; }
        @Override public String doCommond(int cmd, String params) { return null; }
        @Override public void registenerListener(IServiceCallMainProcess listener) { }
        @Override public void unRegistenerListener(IServiceCallMainProcess listener) { }
        @Override public int getLoginState() { return 0; }
        @Override public int getZenrimexLoginState() { return 0; }
    }
}

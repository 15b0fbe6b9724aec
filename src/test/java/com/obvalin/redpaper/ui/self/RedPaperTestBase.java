package com.obvalin.redpaper.ui.self;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.cmcc.cmrcs.android.ui.utils.IPCUtils;
import com.cmic.module_main.ui.activity.LoginFlowTest;
import com.cmic.sso.stub.OAuthServer;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.fendarel.module.proxys.moduleredpager.RedpagerProxy;
import com.ixvono.business.provider.Conversations;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.oauth.OAuth2;
import com.obvalin.redpaper.R;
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

/**
 * The red-packet jobs' common ground: a local red-packet server that the client's request address
 * points at, the program's messaging service that chats send through, and the user's token that the
 * program signs the red-packet service in with.
 */
public abstract class RedPaperTestBase {
    protected static final String ME = "13800000001";
    static final String FRIEND = "13900000002";

    protected RedPaperServer server;
    private OAuthServer oauth;
    /** When the test began: the store keeps the messages of earlier tests. */
    private long since;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        since = System.currentTimeMillis();
        // the host's sign-in server, whose UAM token of the user the red-packet server takes
        oauth = new OAuthServer(null);
        oauth.start();
        server = new RedPaperServer(oauth::numberOfUamToken);
        server.setFlow(ME, 50);
        UrlParamsUtils.requestUrl = server.requestUrl();
        SharePreferenceUtils.setDBParam("login_info", app, "login_account", ME);
        // the program's messaging service, which the chat screens send through; it started before the user signed in
        LoginFlowTest.startService(app);
        IPCUtils.getInstance().bindAidlService();
        // the user signed in on this phone: the refresh token that the login left
        OAuth2.getInstance().saveRefreshToken(oauth.login(ME));
        // the program signs the red-packet service in with that token
        RedpagerProxy.instance.getUiInterface().initRedPaper(app);
        waitUntil(() -> server.requests().contains("userLoginByToken") && RedpagerProxy.instance.getUiInterface().isRedPaperInited());
        assertEquals(ME, UrlParamsUtils.getMsisdn());
    }

    @After
    public void tearDown() {
        server.stop();
        oauth.stop();
        // the login kept in memory goes, so that a later test's user is read from its own sign-in
        MainProxy.instance.getServiceInterface().loginReset();
    }

    Activity4SendRedPacket4Per openSendScreen() throws Exception {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        RedpagerProxy.instance.getServiceInterface().sendPerRedPacket(chat, "我", FRIEND);
        Intent started = shadowOf(chat).getNextStartedActivity();
        assertEquals(Activity4SendRedPacket4Per.class.getName(), started.getComponent().getClassName());
        Activity4SendRedPacket4Per screen = Robolectric.buildActivity(Activity4SendRedPacket4Per.class, started).setup().get();
        // the send checks the balance only once the screen shows it
        TextView myFlow = screen.findViewById(R.id.red_packet_my_flow);
        waitUntil(() -> myFlow.getText().length() > 0);
        return screen;
    }

    /** The red-packet message (its XML) that the messaging service stored in this test as sent to the number. */
    protected String sentTo(String number) throws InterruptedException {
        String[] xml = new String[1];
        waitUntil(() -> {
            try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                    Conversations.Message.CONTENT_URI, new String[]{"xml_content"},
                    "address LIKE ? AND xml_content<>'' AND date>=?", new String[]{"%" + number, String.valueOf(since)}, null)) {
                xml[0] = c != null && c.moveToLast() ? c.getString(0) : null;
            }
            return xml[0] != null;
        });
        return xml[0];
    }

    protected static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

}

package com.obvalin.redpaper.ui.self;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.chinamobile.newmessage.sdklayer.NewMsgConst;
import com.cmcc.cmrcs.android.ui.utils.IPCUtils;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.fendarel.module.proxys.moduleredpager.RedpagerProxy;
import com.ixvono.business.provider.Conversations;
import com.ixvono.business.service.RcsService;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.oauth.OAuth2;
import com.obvalin.redpaper.R;
import com.obvalin.redpaper.utils.UrlParamsUtils;
import com.obvalin.standin.RedPaperServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * The red-packet jobs' common ground: a local red-packet server that the client's request address
 * points at, the program's messaging service that chats send through, and the user's token that the
 * program signs the red-packet service in with.
 */
public abstract class RedPaperTestBase {
    protected static final String ME = "13800000001";
    static final String FRIEND = "13900000002";

    protected RedPaperServer server;
    private HttpServer oauth;
    /** When the test began: the store keeps the messages of earlier tests. */
    private long since;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        since = System.currentTimeMillis();
        server = new RedPaperServer();
        server.setFlow(ME, 50);
        UrlParamsUtils.requestUrl = server.requestUrl();
        // the program's messaging service, which the chat screens send through
        SharePreferenceUtils.setDBParam("login_info", app, "login_account", ME);
        RcsService service = Robolectric.buildService(RcsService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RcsService.class),
                service.onBind(new Intent(app, RcsService.class)));
        IPCUtils.getInstance().bindAidlService();
        // the user's token, as the OAuth server hands it for the signed-in user's access token
        oauth = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        oauth.createContext("/v1/origin/sso/api/uam_token", exchange -> {
            String bearer = exchange.getRequestHeaders().getFirst("Authorization");
            byte[] answer = ("{\"uam_token\":\"UAM-" + bearer.substring("Bearer ".length()) + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(answer);
            }
        });
        oauth.start();
        NewMsgConst.BASE_URL = "http://127.0.0.1:" + oauth.getAddress().getPort();
        OAuth2.getInstance().saveAccessToken("AT-me");
        server.addUser("UAM-AT-me", ME);
        // the program signs the red-packet service in with that token
        RedpagerProxy.g.getUiInterface().initRedPaper(app);
        waitUntil(() -> server.requests().contains("userLoginByToken") && RedpagerProxy.g.getUiInterface().isRedPaperInited());
        assertEquals(ME, UrlParamsUtils.getMsisdn());
    }

    @After
    public void tearDown() {
        server.stop();
        oauth.stop(0);
        // the login kept in memory goes, so that a later test's user is read from its own sign-in
        MainProxy.g.getServiceInterface().loginReset();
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

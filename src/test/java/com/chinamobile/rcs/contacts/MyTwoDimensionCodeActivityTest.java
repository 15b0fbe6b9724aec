package com.chinamobile.rcs.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Base64;
import android.widget.ImageView;

import com.chinamobile.rcs.contacts.config.OtherSP;
import com.chinamobile.rcs.contacts.utils.MyProfileUtils;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.oauth.OAuth2;
import com.welravio.rcs.core.account.AccountManager2;
import com.cmic.sso.stub.OAuthServer;
import com.sun.net.httpserver.HttpServer;
import com.welravio.rcs.business.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 4, the QR card: the card screen asks the card server (with the user's token) for the user's
 * code, keeps the picture and shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTwoDimensionCodeActivityTest {

    private HttpServer server;
    private OAuthServer oauth;
    private volatile String askedWith;
    private volatile String askedFor;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String card = "<card><flag>0</flag><data>" + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP) + "</data></card>";
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // the sign-in server hands the user's UAM token for the access token; the card server the user's code
        oauth = new OAuthServer(null);
        oauth.start();
        server.createContext("/services/pcc-TwoDimensionCodeCard/users/", exchange -> {
            askedFor = exchange.getRequestURI().getPath();
            askedWith = exchange.getRequestHeaders().getFirst("Authorization");
            answer(exchange, card);
        });
        server.start();
        OtherSP.getHostSP(app).edit().putString("qrcardHost", "127.0.0.1")
                .putString("qrcardPort", String.valueOf(server.getAddress().getPort())).commit();
        SharePreferenceUtils.setDBParam("login_info", app, "login_account", "13800138000");
        OAuth2.getInstance().saveRefreshToken(oauth.login("13800138000"));
    }

    @After
    public void tearDown() {
        server.stop(0);
        oauth.stop();
    }

    private static void answer(com.sun.net.httpserver.HttpExchange exchange, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    @Test
    public void theCardServersCodeIsKeptAndShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MyTwoDimensionCodeActivity screen = Robolectric.buildActivity(MyTwoDimensionCodeActivity.class,
                MyTwoDimensionCodeActivity.createIntent(app)).setup().get();
        ImageView code = screen.findViewById(R.id.my_twodimensionCode);
        waitFor(() -> code.getDrawable() != null);
        assertEquals("13800138000", oauth.numberOfUamToken(askedWith.replaceAll("UA token=\"(.*)\"", "$1")));
        assertEquals("/services/pcc-TwoDimensionCodeCard/users/tel:+86" + AccountManager2.getInstance().getAccount(app)
                + "/pcc_twodimensioncode_card", askedFor);
        assertTrue(new File(MyProfileUtils.get2DCodeCachePath(app)).exists());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        boolean met;
        while (!(met = condition.getAsBoolean()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(met);
    }
}

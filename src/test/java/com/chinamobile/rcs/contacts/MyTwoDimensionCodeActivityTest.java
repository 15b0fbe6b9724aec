package com.chinamobile.rcs.contacts;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.ImageView;

import com.chinamobile.newmessage.sdklayer.NewMsgConst;
import com.chinamobile.rcs.contacts.config.OtherSP;
import com.chinamobile.rcs.contacts.standin.QrCardServer;
import com.chinamobile.rcs.contacts.utils.MyProfileUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.oauth.OAuth2;
import com.sun.net.httpserver.HttpServer;
import com.welravio.rcs.business.R;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.testing.Wait;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 4, the QR card: the card screen asks the card server (a stand-in on this machine) with the
 * user's token for the user's code, keeps the picture and shows it; the code is the user's card.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTwoDimensionCodeActivityTest {
    private static final String USER = "13800138000";

    /** the user signed in (the program's login user: USER unless an earlier login of this JVM is still kept) */
    private String user;
    private QrCardServer cards;
    private HttpServer oauth;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharePreferenceUtils.setDBParam("login_info", app, "login_account", USER);
        user = AccountManager2.getInstance().getAccount(app);
        cards = new QrCardServer();
        cards.acceptToken("UAM-AT-1", user);
        OtherSP.getHostSP(app).edit().putString("qrcardHost", "127.0.0.1")
                .putString("qrcardPort", String.valueOf(cards.port())).commit();
        // the sign-in: the user, the access token and the OAuth server that hands the user's token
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
        OAuth2.getInstance().saveAccessToken("AT-1");
    }

    @After
    public void tearDown() {
        cards.stop();
        oauth.stop(0);
    }

    @Test
    public void theUsersCardIsKeptAndShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MyTwoDimensionCodeActivity screen = Robolectric.buildActivity(MyTwoDimensionCodeActivity.class,
                MyTwoDimensionCodeActivity.createIntent(app)).setup().get();
        ImageView code = screen.findViewById(R.id.my_twodimensionCode);
        Wait.until(() -> code.getDrawable() != null);
        // the picture kept is the QR code of the user's card
        BufferedImage picture = ImageIO.read(new File(MyProfileUtils.get2DCodeCachePath(app)));
        int[] pixels = picture.getRGB(0, 0, picture.getWidth(), picture.getHeight(), null, 0, picture.getWidth());
        String card = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels)))).getText();
        assertTrue(card, card.startsWith("BEGIN:VCARD") && card.contains("TEL;TYPE=CELL:" + user));
    }
}

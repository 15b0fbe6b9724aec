package com.chinamobile.rcs.contacts;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.ImageView;

import com.chinamobile.rcs.contacts.config.OtherSP;
import com.chinamobile.rcs.contacts.standin.QrCardServer;
import com.chinamobile.rcs.contacts.utils.MyProfileUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.oauth.OAuth2;
import com.cmic.sso.stub.OAuthServer;
import com.welravio.rcs.business.R;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.testing.Wait;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The QR card: the card screen asks the card server (a stand-in on this machine) with the
 * user's token for the user's code, keeps the picture and shows it; the code is the user's card.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTwoDimensionCodeActivityTest {
    private static final String USER = "13800138000";

    /** the user signed in (the program's login user: USER unless an earlier login of this JVM is still kept) */
    private String user;
    private QrCardServer cards;
    private OAuthServer oauth;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharePreferenceUtils.setDBParam("login_info", app, "login_account", USER);
        user = AccountManager2.getInstance().getAccount(app);
        // the sign-in server, which issues the user's UAM token that the card server checks
        oauth = new OAuthServer(null);
        oauth.start();
        cards = new QrCardServer(oauth::numberOfUamToken);
        OtherSP.getHostSP(app).edit().putString("qrcardHost", "127.0.0.1")
                .putString("qrcardPort", String.valueOf(cards.port())).commit();
        // the refresh token that the user's login left
        OAuth2.getInstance().saveRefreshToken(oauth.login(user));
    }

    @After
    public void tearDown() {
        cards.stop();
        oauth.stop();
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

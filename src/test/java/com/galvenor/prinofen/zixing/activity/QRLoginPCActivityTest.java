package com.galvenor.prinofen.zixing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.cmic.module_base.R;
import com.example.native_friend_apk_service.standin.FriendsServer;
import com.galvenor.google.rcszxing.pclogin.CoreService;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.oauth.OAuth2;
import com.cmic.sso.stub.OAuthServer;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * The screen that a scanned PC-login code opens logs the computer in at the nav server (the
 * stand-in FriendsServer, at the setting nav.server) with the user's token; a code that no PC shows is
 * refused; cancel leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class QRLoginPCActivityTest {
    private static final String USER = "13800138000";

    /** the user signed in (the program's login user: USER unless an earlier login of this JVM is still kept) */
    private String user;
    private FriendsServer nav;
    private OAuthServer oauth;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharePreferenceUtils.setDBParam("login_info", app, "login_account", USER);
        user = AccountManager2.getInstance().getAccount(app);
        // the sign-in server, which issues the user's UAM token that the nav server checks
        oauth = new OAuthServer(null);
        oauth.start();
        nav = new FriendsServer();
        nav.acceptUamTokens(oauth::numberOfUamToken);
        System.setProperty("nav.server", nav.address() + "/nav/");
        // the refresh token that the user's login left
        OAuth2.getInstance().saveRefreshToken(oauth.login(user));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        System.clearProperty("nav.server");
        nav.stop();
        oauth.stop();
    }

    /** Runs the login service on the request that the screen started, until the screen has its answer. */
    private static void serve(BooleanSupplier answered) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent request = null;
        for (int i = 0; i < 1000 && request == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                if (CoreService.class.getName().equals(started.getComponent().getClassName())) {
                    request = started;
                }
            }
        }
        assertNotNull("no request to the login service", request);
        ServiceController<CoreService> service = Robolectric.buildService(CoreService.class, request).create().startCommand(0, 1);
        try {
            Wait.until(answered);
        } finally {
            service.destroy();
        }
    }

    @Test
    public void aScannedPcCodeLogsThePcIn() throws Exception {
        // the PC shows its code and the user scans it
        String code = nav.showQrCode();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        capture.findViewById(com.welravio.rcs.business.R.id.btn_topbar_more).performClick();
        Intent album = shadowOf(capture).getNextStartedActivityForResult().intent;
        shadowOf(capture).receiveResult(album, Activity.RESULT_OK, CaptureActivityTest.pictureOf("sessionid:" + code));
        Wait.until(capture::isFinishing);
        QRLoginPCActivity screen = Robolectric.buildActivity(QRLoginPCActivity.class,
                shadowOf(capture).getNextStartedActivity()).setup().get();

        screen.findViewById(R.id.accept_qr_login_bt).performClick();
        serve(screen::isFinishing);
        assertTrue(nav.isPcOnline(user));
    }

    @Test
    public void aCodeThatNoPcShowsIsRefused() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRLoginPCActivity.class);
        intent.putExtra(QRLoginPCActivity.QRCODE_PC_TOKEN, "no-such-code");
        QRLoginPCActivity screen = Robolectric.buildActivity(QRLoginPCActivity.class, intent).setup().get();
        screen.findViewById(R.id.accept_qr_login_bt).performClick();
        serve(() -> screen.getString(R.string.re_scan_QR_code).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertFalse(nav.isPcOnline(user));
    }

    @Test
    public void theScreenAsksAndCancelLeaves() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRLoginPCActivity.class);
        intent.putExtra(QRLoginPCActivity.QRCODE_PC_TOKEN, "pc-token");
        QRLoginPCActivity screen = Robolectric.buildActivity(QRLoginPCActivity.class, intent).setup().get();

        assertEquals(screen.getString(R.string.login_pc_page_title),
                ((TextView) screen.findViewById(R.id.select_picture_custom_toolbar_title_text)).getText().toString());
        screen.findViewById(R.id.accept_qr_cancle_bt).performClick();
        assertTrue(screen.isFinishing());
    }
}

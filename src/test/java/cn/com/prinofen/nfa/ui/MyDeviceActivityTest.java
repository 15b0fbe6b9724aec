package cn.com.prinofen.nfa.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.example.native_friend_apk_service.service.CoreService;
import com.example.native_friend_apk_service.standin.FriendsServer;
import com.example.native_friend_apk_service.util.NetworkStatus;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.welravio.rcs.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import cn.com.prinofen.nfa.R;
import cn.com.prinofen.zxing.qrcode.activity.CaptureActivity;
import cn.com.prinofen.zxing.qrcode.activity.CaptureActivityTest;

/**
 * My devices: the user's PC client is logged in by scanning the QR code that it shows, and logged
 * off again, through the friends service and its server (a stand-in on this machine).
 */
@RunWith(RobolectricTestRunner.class)
public class MyDeviceActivityTest {
    private static final String ME = "13800000001";

    private FriendsServer friends;
    private Application app;

    @Before
    public void setUp() throws Exception {
        friends = new FriendsServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(friends.port()));
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // the friends service's saved sign-in: the user's number and token on the friends server
        NetworkStatus.saveAccount(app, ME);
        NetworkStatus.saveToken(app, friends.issueToken(ME));
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        friends.stop();
    }

    /** Runs the friends service on the request that the app started, until the app has its answer. */
    private void serve(BooleanSupplier answered) throws InterruptedException {
        Intent request;
        do {
            request = shadowOf(app).getNextStartedService();
        } while (request != null && !CoreService.class.getName().equals(request.getComponent().getClassName()));
        assertNotNull("no request to the friends service", request);
        ServiceController<CoreService> service = Robolectric.buildService(CoreService.class, request).create().startCommand(0, 1);
        try {
            Wait.until(answered);
        } finally {
            service.destroy();
        }
    }

    private static boolean shows(TextView view, String text) {
        return text.contentEquals(view.getText());
    }

    @Test
    public void aPcIsLoggedInByItsCodeAndLoggedOffAgain() throws Exception {
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        MainProxy.instance.getUiInterface().goDeviceActivity(me, "", "");
        MyDeviceActivity devices = Robolectric.buildActivity(MyDeviceActivity.class,
                shadowOf(me).getNextStartedActivity()).setup().get();
        TextView status = devices.findViewById(R.id.qr_login_pc_status_tv);
        serve(() -> shows(status, "电脑客户端未登录"));

        // the PC shows its code and the user scans it from My devices
        String code = friends.showQrCode();
        devices.findViewById(R.id.qr_login_bt).performClick();
        CaptureActivity capture = CaptureActivityTest.scan(shadowOf(devices).getNextStartedActivity(), "sessionid:" + code);
        Wait.until(capture::isFinishing);
        LoginQRActivity confirm = Robolectric.buildActivity(LoginQRActivity.class,
                shadowOf(capture).getNextStartedActivity()).setup().get();
        confirm.findViewById(R.id.accept_qr_login_bt).performClick();
        serve(confirm::isFinishing);
        assertTrue(friends.isPcOnline(ME));

        // My devices again: the PC is online, and "log off" logs it off
        MyDeviceActivity again = Robolectric.buildActivity(MyDeviceActivity.class,
                shadowOf(confirm).getNextStartedActivity()).setup().get();
        TextView againStatus = again.findViewById(R.id.qr_login_pc_status_tv);
        serve(() -> shows(againStatus, "电脑客户端已登录"));
        again.findViewById(R.id.qr_cancle_bt).performClick();
        serve(again::isFinishing);
        assertFalse(friends.isPcOnline(ME));
    }

    @Test
    public void aCodeThatNoPcShowsIsRefused() throws Exception {
        LoginQRActivity confirm = Robolectric.buildActivity(LoginQRActivity.class,
                new Intent().putExtra("QRCORD_PCTOKEN", "no-such-code")).setup().get();
        confirm.findViewById(R.id.accept_qr_login_bt).performClick();
        serve(() -> "二维码超时请重新扫描二维码".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(confirm.isFinishing());
        assertFalse(friends.isPcOnline(ME));
    }

    @Test
    public void aRefusedCodeTakesTheWaitingDialogAway() throws Exception {
        LoginQRActivity confirm = Robolectric.buildActivity(LoginQRActivity.class,
                new Intent().putExtra("QRCORD_PCTOKEN", "no-such-code")).setup().get();
        confirm.findViewById(R.id.accept_qr_login_bt).performClick();
        serve(() -> "二维码超时请重新扫描二维码".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}

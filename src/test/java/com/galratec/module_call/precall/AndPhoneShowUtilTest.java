package com.galratec.module_call.precall;

import static com.galratec.module_contact.fragments.ContactTabTest.find;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cmcc.cmrcs.android.ui.utils.IPCUtils;
import com.cmic.module_main.ui.activity.LoginFlowTest;
import com.cmic.sso.stub.OAuthServer;
import com.galratec.module_call.R;
import com.ixvono.business.logic.BusinessLoginLogic;
import com.ixvono.business.model.DisplayContent;
import com.ixvono.business.model.DisplayContentInfo;
import com.ixvono.business.model.EnterpriseCacheModel;
import com.ixvono.business.model.VNetEmplpyee;
import com.ixvono.business.util.VNetDbUtil;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.oauth.OAuth2;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.welravio.rcs.testing.OnScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.function.BooleanSupplier;

/**
 * The caller card: once the service has logged the user in (login state 2), a ringing call from a colleague
 * of the enterprise address book that the phone keeps shows the caller's card over the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AndPhoneShowUtilTest {

    private static final String USER = "13900000001";
    private static final String CALLER = "13800000009";
    private OAuthServer oauth;
    private Application app;

    @Before
    public void setUp() throws Exception {
        LoginFlowTest.startProcess();
        oauth = new OAuthServer(null);
        oauth.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws InterruptedException {
        LoginFlowTest.endProcess(app);
        oauth.stop();
    }

    @Test
    public void aRingingCallFromAColleagueShowsTheCardOnceLoggedIn() throws Exception {
        // the user signed in on this phone: the account and the refresh token that the login left; the service
        // process logs in by itself
        SharePreferenceUtils.setDBParam("login_info", app, "login_account", USER);
        OAuth2.getInstance().saveRefreshToken(oauth.login(USER));
        LoginFlowTest.startService(app);
        IPCUtils.getInstance().bindAidlService();
        await(() -> BusinessLoginLogic.getInstence().getLoginState() == 2);

        // the enterprise address book as the phone keeps it: the caller, and the enterprise's card template
        VNetEmplpyee colleague = new VNetEmplpyee();
        colleague.setEnterpriseId("E1");
        colleague.setName("Li Lei");
        colleague.setMobile(NumberUtils.getCallingColleagueNum(CALLER));
        colleague.setCacheType(EnterpriseCacheModel.TYPE_ENTR);
        VNetDbUtil.insertEmplpyee(app, colleague);
        VNetDbUtil.isNeedUpdateDisplayContentInfo(app, new DisplayContentInfo("E1", "1", false));
        VNetDbUtil.insertDisplayContent(app, new DisplayContent("E1", "00", "userName", "1", "name", "1", "1", "0"));

        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, CALLER);
        app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE")
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, CALLER));
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
        await(() -> !windows.getViews().isEmpty());

        // the card shows the caller's name and number on the screen
        View card = windows.getViews().get(windows.getViews().size() - 1);
        OnScreen.assertShown(find(card, "Li Lei"));
        TextView number = card.findViewById(R.id.tvInfo1);
        assertTrue(number.getText().toString().startsWith(CALLER));
        OnScreen.assertShown(number);
    }

    @Test
    public void anEndedCallIsLoggedInTheAppsOwnFolder() throws Exception {
        SharePreferenceUtils.setDBParam("login_info", app, "login_account", USER);
        OAuth2.getInstance().saveRefreshToken(oauth.login(USER));
        LoginFlowTest.startService(app);
        IPCUtils.getInstance().bindAidlService();
        await(() -> BusinessLoginLogic.getInstence().getLoginState() == 2);

        // the after-call card is switched off, so the ended call is only written to the call log
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SharePreferenceUtils.setDBParam(app, "handup_show_switch", false);
        ShadowSettings.setCanDrawOverlays(true);
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, CALLER);
        app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE")
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, CALLER));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));

        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        File log = new File(app.getFilesDir(), "PrecallSDK/Log/" + day);
        await(log::exists);
        assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains(CALLER));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "PrecallSDK/Log/" + day).exists());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}

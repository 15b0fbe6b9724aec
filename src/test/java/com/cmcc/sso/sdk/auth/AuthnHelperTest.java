package com.cmcc.sso.sdk.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.cmcc.sso.common.Host;
import com.cmcc.sso.service.SsoService;
import com.cmcc.sso.standin.SsoAuthServer;
import com.cmcc.sso.utils.SpUtils;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The SDK's jobs as an app calls them: AuthnHelper, through AuthnHelperCore and the bound SsoService, against
 * the stand-in authentication server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthnHelperTest {
    private static final String APPID = "300011860001";
    private static final String APPKEY = "0123456789ABCDEF0123456789ABCDEF";
    private static final String PHONE = "13800138000";

    private SsoAuthServer server;
    private AuthnHelper helper;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[] {new Signature("30820122300d06092a864886f70d01010105000382010f00")};
        // as on Android, unbinding reports no disconnect (Robolectric's default does)
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app.getPackageName(), SsoService.class.getName()),
                Robolectric.setupService(SsoService.class).onBind(null));
        server = new SsoAuthServer();
        server.registerApp(APPID, APPKEY, app.getPackageName());
        // the helper and the SDK's settings file are set up once a process; each test's app gets its own
        ReflectionHelpers.setStaticField(AuthnHelper.class, "helper", null);
        ReflectionHelpers.setStaticField(SpUtils.class, "CONFIG", null);
        helper = new AuthnHelper(app);
        helper.setConnectUrl(server.hostAndPort(), "1065");
        for (int i = 0; i < 500 && !Host.getAuthPath().contains(server.hostAndPort()); i++) {
            idle();
        }
        assertTrue(Host.getAuthPath().contains(server.hostAndPort()));
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
    }

    /** Calls the helper and waits for the one result its listener gets. */
    private static JSONObject call(Consumer<TokenListener> request) throws Exception {
        BlockingQueue<JSONObject> results = new LinkedBlockingQueue<>();
        request.accept(results::add);
        for (int i = 0; i < 2000 && results.isEmpty(); i++) {
            idle();
        }
        JSONObject result = results.poll();
        assertNotNull("no result", result);
        return result;
    }

    private String smsCode(String phone) throws Exception {
        assertEquals(102000, call(l -> helper.getSmsCode(APPID, APPKEY, phone, "3", l)).getInt("resultCode"));
        return server.lastSmsCode(phone);
    }

    @Test
    public void getAndCheckSmsCode() throws Exception {
        String code = smsCode(PHONE);
        assertNotNull(code);
        JSONObject checked = call(l -> helper.checkSmsCode(APPID, APPKEY, PHONE, code, "3", l));
        assertEquals(102000, checked.getInt("resultCode"));
        assertEquals(code, checked.getString("validcode"));
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals(103108, call(l -> helper.checkSmsCode(APPID, APPKEY, PHONE, wrong, "3", l)).getInt("resultCode"));
        // a number that is no mobile number never reaches the server
        assertEquals(103106, call(l -> helper.getSmsCode(APPID, APPKEY, "12345", "3", l)).getInt("resultCode"));
    }

    private void register(String phone) throws Exception {
        String code = smsCode(phone);
        assertEquals(102000, call(l -> helper.registerUser(APPID, APPKEY, phone, "secret1", code, l)).getInt("resultCode"));
    }

    @Test
    public void registerResetAndChangePassword() throws Exception {
        register(PHONE);
        assertTrue(server.hasUser(PHONE));
        String again = smsCode(PHONE);
        assertEquals(103265, call(l -> helper.registerUser(APPID, APPKEY, PHONE, "secret1", again, l)).getInt("resultCode"));

        String code = smsCode(PHONE);
        assertEquals(102000, call(l -> helper.resetPassword(APPID, APPKEY, PHONE, "secret2", code, l)).getInt("resultCode"));
        String other = smsCode("13900139000");
        assertEquals(103103, call(l -> helper.resetPassword(APPID, APPKEY, "13900139000", "secret2", other, l))
                .getInt("resultCode"));
        assertEquals(103105, call(l -> helper.changePassword(APPID, APPKEY, PHONE, "secret1", "secret3", l))
                .getInt("resultCode"));
        assertEquals(102000, call(l -> helper.changePassword(APPID, APPKEY, PHONE, "secret2", "secret3", l))
                .getInt("resultCode"));
        // missing input is refused before anything is sent
        assertEquals(102203, call(l -> helper.changePassword(APPID, APPKEY, PHONE, "", "secret3", l)).getInt("resultCode"));
    }

    @Test
    public void getAccessTokenAndAppPassword() throws Exception {
        register(PHONE);
        String code = smsCode(PHONE);
        JSONObject bySms = call(l -> helper.getAccessTokenByCondition(APPID, APPKEY, 3, PHONE, code, l));
        assertEquals(102000, bySms.getInt("resultCode"));
        String first = bySms.getString("token");
        assertFalse(first.isEmpty());
        assertFalse(bySms.getString("passid").isEmpty());

        // later tokens come from the key kept on the phone, one per use
        JSONObject again = call(l -> helper.getAccessToken(APPID, APPKEY, PHONE, "mannal", l));
        assertEquals(102000, again.getInt("resultCode"));
        assertFalse(first.equals(again.getString("token")));
        assertEquals(102000, call(l -> helper.getAppPassword(APPID, APPKEY, PHONE, "mannal", l)).getInt("resultCode"));
        // the SIM's user, as the phone has it, gets its token the same way
        JSONObject bySim = call(l -> helper.getAccessTokenBySimId(APPID, APPKEY, 1, l));
        assertEquals(102000, bySim.getInt("resultCode"));
        assertFalse(bySim.getString("token").isEmpty());

        JSONObject byPassword = call(l -> helper.getAppPasswordByCondition(APPID, APPKEY, 2, PHONE, "secret1", l));
        assertEquals(102000, byPassword.getInt("resultCode"));
        assertEquals(103105, call(l -> helper.getAppPasswordByCondition(APPID, APPKEY, 2, PHONE, "secret9", l))
                .getInt("resultCode"));
        assertEquals(103108, call(l -> helper.getAccessTokenByCondition(APPID, APPKEY, 3, PHONE, "999999x", l))
                .getInt("resultCode"));
        assertEquals(102203, call(l -> helper.getAccessTokenByCondition(APPID, APPKEY, 9, PHONE, code, l))
                .getInt("resultCode"));
    }

    @Test
    public void changeAccountListAccountsAndCleanSso() throws Exception {
        register(PHONE);
        String code = smsCode(PHONE);
        assertEquals(102000, call(l -> helper.getAccessTokenByCondition(APPID, APPKEY, 3, PHONE, code, l)).getInt("resultCode"));

        JSONObject list = call(l -> helper.getAccountList(APPID, APPKEY, l));
        assertEquals(102000, list.getInt("resultCode"));
        assertTrue(list.getString("userlist").contains(PHONE));

        JSONObject changed = call(l -> helper.changeAccount(PHONE, l));
        assertEquals(102000, changed.getInt("resultCode"));
        assertFalse(changed.optString("userlist").contains(PHONE));

        assertEquals(102000, call(l -> helper.cleanSSO(l)).getInt("resultCode"));
    }

    @Test
    public void serviceThatDiesMidRequestEndsTheRequest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BlockingQueue<JSONObject> results = new LinkedBlockingQueue<>();
        helper.getSmsCode(APPID, APPKEY, PHONE, "3", results::add);
        // the service is bound; its connection is reported on the main thread, which has not run yet
        for (int i = 0; i < 500 && shadowOf(app).getBoundServiceConnections().isEmpty(); i++) {
            Thread.sleep(10);
        }
        List<ServiceConnection> bound = shadowOf(app).getBoundServiceConnections();
        bound.get(bound.size() - 1).onServiceDisconnected(new ComponentName(app.getPackageName(), SsoService.class.getName()));
        JSONObject ended = results.poll(5, TimeUnit.SECONDS);
        assertNotNull("the request never ended", ended);
        assertEquals(102001, ended.getInt("resultCode"));
    }

    @Test
    public void dataSmsLoginKeepsItsKeyOutOfTheLog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setSubscriberId("460001234567890");
        call(l -> helper.getAccessToken(APPID, APPKEY, "", "datasms", l));
        byte[] sms = shadowOf(SmsManager.getDefault()).getLastSentDataMessageParams().getData();
        String key = new String(sms, 1, sms.length - 21);
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains(key));
        }
    }

    @Test
    public void checkNewVersion() throws Exception {
        assertEquals(102000, call(l -> helper.checkNewVersion(l)).getInt("resultCode"));
        assertTrue(server.versionQueries() >= 1);
        assertFalse(SpUtils.get4Sp(RuntimeEnvironment.getApplication(), "lastCheckTime", "").isEmpty());
        // kept only when the server's signature over it checks out
        assertTrue(SpUtils.get4Sp(RuntimeEnvironment.getApplication(), "upgrade_info", "").contains("new_version"));
    }

    @Test
    public void appCheckRefusesUnknownAppsAndOtherPackages() throws Exception {
        assertEquals(103119, call(l -> helper.getSmsCode("300011869999", APPKEY, PHONE, "3", l)).getInt("resultCode"));
        server.registerApp("300011869998", APPKEY, "com.other.app");
        assertEquals(102202, call(l -> helper.getSmsCode("300011869998", APPKEY, PHONE, "3", l)).getInt("resultCode"));
    }
}

package com.cmcc.sso.sdk.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.cmcc.sso.common.Host;
import com.cmcc.sso.service.SsoService;
import com.cmcc.sso.standin.SsoAuthServer;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The SDK's jobs as an app calls them: AuthnHelper, through AuthnHelperCore and the bound SsoService, against
 * the stand-in authentication server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowKeyHandlerNative.class)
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
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app.getPackageName(), SsoService.class.getName()),
                Robolectric.setupService(SsoService.class).onBind(null));
        server = new SsoAuthServer();
        server.registerApp(APPID, APPKEY, app.getPackageName());
        // the helper is loaded once a process; each test's app loads its own
        ReflectionHelpers.setStaticField(AuthnHelper.class, "helper", null);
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
}

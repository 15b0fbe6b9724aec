package com.ixvono.core.cmccauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.stub.SignInServer;
import com.ixvono.common.utils.SharePreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** The SIM's number is proven at the sign-in server (a local one) and its token handed on. */
@RunWith(RobolectricTestRunner.class)
public class AuthWrapperTest {

    private SignInServer server;

    @Before
    public void setUp() throws Exception {
        // the helpers are per process: each test's application gets its own
        ReflectionHelpers.setStaticField(AuthWrapper.class, "mAuthWrapper", null);
        ReflectionHelpers.setStaticField(AuthnHelper.class, "instance", null);
        server = new SignInServer(0);
        System.setProperty(AuthnHelper.SERVER_PROPERTY, server.start());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(AuthnHelper.SERVER_PROPERTY);
    }

    private static BlockingQueue<Object> answers(AuthWrapper auth, int simId) {
        final BlockingQueue<Object> q = new ArrayBlockingQueue<>(4);
        auth.getAppPasswordBySimId(simId, new AuthWrapper.RequestTokenListener() {
            @Override
            public void onSuccess(String account, String password) {
                q.add(account);
            }

            @Override
            public void onSuccess(String token) {
                q.add(token);
            }

            @Override
            public void onFail(int errorCode) {
                q.add(errorCode);
            }
        });
        return q;
    }

    @Test
    public void simNumberGetsATokenAndNoSimNumberFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        AuthWrapper auth = AuthWrapper.getInstance(app);

        shadowOf(tm).setLine1Number("");
        assertEquals(102208, answers(auth, 1).poll(10, TimeUnit.SECONDS));

        shadowOf(tm).setLine1Number("13800000001");
        BlockingQueue<Object> q = answers(auth, 1);
        assertEquals("13800000001", q.poll(10, TimeUnit.SECONDS));
        Object token = q.poll(10, TimeUnit.SECONDS);
        assertNotNull(token);
        assertEquals(32, ((String) token).length());
        assertFalse(((String) SharePreferenceUtils.getDBParam(app, AuthWrapper.KEY_AUTH_OPEN_ID, "")).isEmpty());
    }
}

package com.ixvono.business.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.cmic.sso.stub.OAuthServer;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.ixvono.business.http.ErpError;
import com.ixvono.business.http.ErpReqListener;
import com.ixvono.business.http.ErpResult;
import com.ixvono.business.model.Enterprise;
import com.ixvono.business.netframe.base.RequestCommon;
import com.ixvono.business.netframe.contants.EnterpriseNetContants;
import com.ixvono.business.standin.ErpServer;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.oauth.OAuth2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The user's enterprises come from the address book server (a local one, at the enterprise_url setting),
 * which the program logs in to with the user's UAM token, into the store.
 */
@RunWith(RobolectricTestRunner.class)
public class ErpRequestUtilsTest {

    private ErpServer server;
    private OAuthServer oauth;

    @Before
    public void setUp() throws Exception {
        // one per process: this test's application gets its own
        ReflectionHelpers.setStaticField(ErpRequestUtils.class, "instance", null);
        ReflectionHelpers.setStaticField(RequestCommon.class, "running", null);
        new RequestCommon(RuntimeEnvironment.getApplication()).clearSessionCache(RuntimeEnvironment.getApplication());
        // the sign-in server, which issues the user's UAM token that the address book server checks
        oauth = new OAuthServer(null);
        oauth.start();
        server = new ErpServer(Uri.parse(EnterpriseNetContants.URL_RELEASE).getPort(), oauth::numberOfUamToken);
        server.start();
        server.addEnterprise("E1", "Alpha");
        server.addEnterprise("E2", "Beta");
    }

    @After
    public void tearDown() {
        server.stop();
        oauth.stop();
        // the login kept in memory goes, so that a later test's user is read from its own sign-in
        MainProxy.instance.getServiceInterface().loginReset();
    }

    private static BlockingQueue<Object> enterprises(Application app) {
        final BlockingQueue<Object> q = new ArrayBlockingQueue<>(4);
        ErpRequestUtils.getInstance(app).getEnterprisesByNet(new ErpReqListener() {
            @Override
            public void onSuccess(ErpResult result) {
                q.add(result);
            }

            @Override
            public void onFail(ErpError error) {
                q.add(error);
            }

            @Override
            public void onHttpFail(int code) {
                q.add(code);
            }
        });
        return q;
    }

    @Test
    public void signedInUserGetsTheEnterprisesStoredAndNoSessionGetsNone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RequestCommon common = new RequestCommon(app);
        // the user signed in on this phone: the refresh token that the login left; the program logs in to the
        // address book server with the user's UAM token
        SharePreferenceUtils.setDBParam("login_info", app, "login_account", "13800000001");
        OAuth2.getInstance().saveRefreshToken(oauth.login("13800000001"));

        ErpResult result = (ErpResult) enterprises(app).poll(10, TimeUnit.SECONDS);
        assertEquals(2, result.enterprises.size());
        List<String> stored = new ArrayList<>();
        for (Enterprise e : EnterpriseDbUtils.queryNormalEnterprise(app)) {
            stored.add(e.enterpriseId + "=" + e.name);
        }
        assertTrue(stored.toString(), stored.contains("E1=Alpha") && stored.contains("E2=Beta"));

        // a session the server has let go: the request fails, and the next one still goes out
        common.setSessionCache(app, "gone", null);
        assertEquals("401", ((ErpError) enterprises(app).poll(10, TimeUnit.SECONDS)).code);
        // no session, and the user's sign-in has ended (its tokens expired): no token to log in with, nothing sent
        common.setSessionCache(app, "", "");
        oauth.expireTokens();
        assertEquals(String.valueOf(ErpReqListener.TOKEN_FAIL), ((ErpError) enterprises(app).poll(10, TimeUnit.SECONDS)).code);
    }
}

package com.ixvono.business.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.ixvono.business.http.ErpError;
import com.ixvono.business.http.ErpReqListener;
import com.ixvono.business.http.ErpResult;
import com.ixvono.business.model.Enterprise;
import com.ixvono.business.netframe.base.RequestCommon;
import com.ixvono.business.netframe.contants.EnterpriseNetContants;
import com.ixvono.business.standin.ErpServer;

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

/** Job 11: the user's enterprises come from the address book server (a local one, at the enterprise_url setting) into the store. */
@RunWith(RobolectricTestRunner.class)
public class ErpRequestUtilsTest {

    private ErpServer server;

    @Before
    public void setUp() throws Exception {
        // one per process: this test's application gets its own
        ReflectionHelpers.setStaticField(ErpRequestUtils.class, "instance", null);
        ReflectionHelpers.setStaticField(RequestCommon.class, "running", null);
        new RequestCommon(RuntimeEnvironment.getApplication()).clearSessionCache(RuntimeEnvironment.getApplication());
        server = new ErpServer(Uri.parse(EnterpriseNetContants.URL_RELEASE).getPort());
        server.start();
        server.addEnterprise("E1", "Alpha");
        server.addEnterprise("E2", "Beta");
    }

    @After
    public void tearDown() {
        server.stop();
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
        common.setSessionCache(app, server.openSession(), null);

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
        // no session and no signed-in user to log in with: no token, nothing sent
        common.setSessionCache(app, "", "");
        assertEquals(String.valueOf(ErpReqListener.TOKEN_FAIL), ((ErpError) enterprises(app).poll(10, TimeUnit.SECONDS)).code);
    }
}

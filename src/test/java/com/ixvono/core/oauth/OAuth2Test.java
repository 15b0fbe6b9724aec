package com.ixvono.core.oauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cmic.sso.stub.OAuthServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The OAuth token is refreshed at the sign-in server (the stand-in OAuthServer, at the code's host setting),
 * and the new access token gets the user's UAM token; a token the server did not issue, or that expired, is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class OAuth2Test {

    private static final String NUMBER = "13800138000";
    private OAuthServer server;
    private final BlockingQueue<Object> results = new ArrayBlockingQueue<>(4);

    @Before
    public void setUp() throws Exception {
        server = new OAuthServer(null);
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private OAuth2.RefreshTokenCallBack refreshed() {
        return new OAuth2.RefreshTokenCallBack() {
            @Override
            public void onSuccess(String accessToken) {
                results.add(accessToken);
            }

            @Override
            public void onFail(int errCode) {
                results.add(errCode);
            }
        };
    }

    private OAuth2.GetUamTokenCallBack uamToken() {
        return new OAuth2.GetUamTokenCallBack() {
            @Override
            public void onSuccess(String uamToken) {
                results.add(uamToken);
            }

            @Override
            public void onFail(int errCode) {
                results.add(errCode);
            }
        };
    }

    @Test
    public void refreshGivesAnAccessTokenThatGetsTheUsersUamToken() throws Exception {
        OAuth2.getInstance().getTokenByRefresh(server.login(NUMBER), refreshed());
        Object access = results.poll(10, TimeUnit.SECONDS);
        assertTrue(access instanceof String);

        OAuth2.getInstance().getUamToken((String) access, uamToken());
        assertEquals(NUMBER, server.numberOfUamToken((String) results.poll(10, TimeUnit.SECONDS)));
    }

    @Test
    public void aTokenTheServerDidNotIssueOrThatExpiredIsRefused() throws Exception {
        OAuth2.getInstance().getTokenByRefresh("not-issued", refreshed());
        assertEquals(1004400, results.poll(10, TimeUnit.SECONDS));
        OAuth2.getInstance().getUamToken("not-issued", uamToken());
        assertEquals(1006003, results.poll(10, TimeUnit.SECONDS));

        String refresh = server.login(NUMBER);
        server.expireTokens();
        OAuth2.getInstance().getTokenByRefresh(refresh, refreshed());
        assertEquals(1004400, results.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void refreshWithoutATokenSendsNothing() throws Exception {
        OAuth2.getInstance().getTokenByRefresh(null, refreshed());
        assertEquals(1004000, results.poll(10, TimeUnit.SECONDS));
        assertTrue(results.isEmpty());
    }
}

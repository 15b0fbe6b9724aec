package com.ixvono.core.oauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.chinamobile.newmessage.sdklayer.NewMsgConst;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** Job 4: the OAuth token is refreshed at the sign-in server (a local one, through the code's host setting). */
@RunWith(RobolectricTestRunner.class)
public class OAuth2Test {

    private HttpServer server;
    private final BlockingQueue<Object> results = new ArrayBlockingQueue<>(4);

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v1/origin/qrlogin/oauth/token", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            String form = URLDecoder.decode(body.toString(StandardCharsets.UTF_8.name()), "UTF-8");
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            boolean ok = form.contains("grant_type=refresh_token") && form.contains("refresh_token=")
                    && auth != null && auth.startsWith("Basic ");
            byte[] answer = ok ? "{\"access_token\":\"AT-2\"}".getBytes(StandardCharsets.UTF_8) : new byte[0];
            exchange.sendResponseHeaders(ok ? 200 : 400, answer.length == 0 ? -1 : answer.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(answer);
            }
        });
        server.start();
        NewMsgConst.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private OAuth2.RefreshTokenCallBack callBack() {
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

    @Test
    public void refreshGivesTheNewAccessToken() throws Exception {
        OAuth2.getInstance().getTokenByRefresh("RT-1", callBack());
        assertEquals("AT-2", results.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void refreshWithoutATokenSendsNothing() throws Exception {
        OAuth2.getInstance().getTokenByRefresh(null, callBack());
        assertEquals(1004000, results.poll(10, TimeUnit.SECONDS));
        assertTrue(results.isEmpty());
    }
}

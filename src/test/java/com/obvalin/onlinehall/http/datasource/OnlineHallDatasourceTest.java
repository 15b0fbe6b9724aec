package com.obvalin.onlinehall.http.datasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.obvalin.onlinehall.ISource;
import com.obvalin.onlinehall.event.EventHandler;
import com.obvalin.onlinehall.event.eventbean.TokenEvent;
import com.obvalin.onlinehall.http.response.bean.LoginThreeResponse;
import com.obvalin.onlinehall.http.retrofit.RetrofitServiceManger;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** The online hall's gateway answers: balance delivered on "10000", a TokenEvent on "40052". */
@RunWith(RobolectricTestRunner.class)
public class OnlineHallDatasourceTest {
    private static HttpServer server;
    private static volatile String answer;
    private static volatile String lastRequest;

    @Before
    public void setUp() throws Exception {
        synchronized (OnlineHallDatasourceTest.class) {
            if (server == null) {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/", exchange -> {
                    InputStream in = exchange.getRequestBody();
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    byte[] b = new byte[4096];
                    for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
                    lastRequest = exchange.getRequestMethod() + " " + buf.toString("UTF-8");
                    byte[] body = answer.getBytes(StandardCharsets.UTF_8);
                    exchange.getResponseHeaders().add("Content-Type", "application/json");
                    exchange.sendResponseHeaders(200, body.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                });
                server.start();
            }
        }
        RetrofitServiceManger.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private static void waitFor(AtomicReference<?> ref) throws InterruptedException {
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void balanceQueryDeliversTheAccountOnSuccess() throws Exception {
        answer = "{\"respInfo\":{\"code\":\"10000\",\"message\":\"ok\"},"
                + "\"respData\":{\"resp_msg\":{\"body\":{\"phone_id\":\"13800000000\",\"msg_stamp\":\"7\"}}}}";
        Context context = RuntimeEnvironment.getApplication();
        final AtomicReference<Object> result = new AtomicReference<>();
        Map<String, String> form = new HashMap<>();
        form.put("req_msg", "balance");
        QueryBalanceDatasource.getInstance(context).queryBalance(form, new ISource.LoadDataCallback<LoginThreeResponse>() {
            @Override
            public void onResponse(LoginThreeResponse response) {
                result.set(response);
            }

            @Override
            public void onFailue(String message) {
                result.set("failure " + message);
            }
        });
        waitFor(result);
        assertTrue(String.valueOf(result.get()), result.get() instanceof LoginThreeResponse);
        assertEquals("13800000000", ((LoginThreeResponse) result.get()).phone_id);
        assertEquals("POST req_msg=balance", lastRequest);
    }

    public static class TokenWatcher {
        final AtomicReference<TokenEvent> event = new AtomicReference<>();

        @Subscribe
        public void onEvent(TokenEvent e) {
            event.set(e);
        }
    }

    @Test
    public void anExpiredTokenAsksForANewLogin() throws Exception {
        answer = "{\"respInfo\":{\"code\":\"40052\",\"message\":\"token invalid\"}}";
        TokenWatcher watcher = new TokenWatcher();
        EventHandler.register(watcher);
        try {
            QueryBalanceDatasource.getInstance(RuntimeEnvironment.getApplication()).queryBalance(new HashMap<String, String>(),
                    new ISource.LoadDataCallback<LoginThreeResponse>() {
                        @Override
                        public void onResponse(LoginThreeResponse response) {
                        }

                        @Override
                        public void onFailue(String message) {
                        }
                    });
            waitFor(watcher.event);
            assertNotNull(watcher.event.get());
        } finally {
            EventHandler.unregister(watcher);
        }
    }
}

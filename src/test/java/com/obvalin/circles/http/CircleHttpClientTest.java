package com.obvalin.circles.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obvalin.circles.utils.Account;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.concurrent.CountDownLatch;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Circles' requests to a local server on 127.0.0.1: GET path parameters, headers, answer. */
@RunWith(RobolectricTestRunner.class)
public class CircleHttpClientTest {

    private HttpServer server;
    private final AtomicReference<String> path = new AtomicReference<>();
    private final AtomicReference<String> token = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            path.set(exchange.getRequestURI().getPath());
            token.set(exchange.getRequestHeaders().getFirst("token"));
            byte[] body = "{\"status\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void getSendsValuesAsPathSegmentsWithTokenAndReturnsBody() throws Exception {
        Account.setToken("tk-1");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("id", "7");
        params.put("page", "2");
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String> content = new AtomicReference<>();
        new CircleHttpClient().get("http://127.0.0.1:" + server.getAddress().getPort() + "/a", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String c) {
                        content.set(c);
                    }

                    @Override
                    public void onFinish() {
                        done.countDown();
                    }
                });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("/a/7/2", path.get());
        assertEquals("tk-1", token.get());
        assertEquals("{\"status\":0}", content.get());
    }

    @Test
    public void requestRefusedBeforeSignInIsSentOnceSignedIn() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/b";
        Account.setToken("");
        AtomicBoolean expired = new AtomicBoolean();
        new CircleHttpClient().get(url, new AsyncHttpResponseHandler() {
            @Override
            public boolean onTokenExpired(String u) {
                expired.set(true);
                return false;
            }
        });
        assertTrue(expired.get());

        Account.setToken("tk-2");
        CountDownLatch done = new CountDownLatch(1);
        new CircleHttpClient().get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onFinish() {
                done.countDown();
            }
        });
        assertTrue("the request was refused as still executing", done.await(10, TimeUnit.SECONDS));
        assertEquals("/b", path.get());
    }

    @Test
    public void downloadAnsweredWithErrorPageStoresNothing() throws Exception {
        server.createContext("/missing", exchange -> {
            byte[] body = "not found".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        Account.setToken("tk-3");
        AtomicBoolean stored = new AtomicBoolean();
        AtomicBoolean failed = new AtomicBoolean();
        CountDownLatch done = new CountDownLatch(1);
        new CircleHttpClient().getDownload("http://127.0.0.1:" + server.getAddress().getPort() + "/missing/a.jpg",
                new AsyncHttpResponseHandler() {
                    @Override
                    public void storeData(String url, InputStream is, long size) {
                        stored.set(true);
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        failed.set(true);
                    }

                    @Override
                    public void onFinish() {
                        done.countDown();
                    }
                }, null);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertFalse("the error page was stored as the file", stored.get());
        assertTrue(failed.get());
    }
}

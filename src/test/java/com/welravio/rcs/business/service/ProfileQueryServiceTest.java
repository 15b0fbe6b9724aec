package com.welravio.rcs.business.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.welravio.rcs.business.model.profile.ProfileModel;
import com.welravio.rcs.business.model.profile.QueryProfileResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * The profile server's answers as the profile screens read them: the document read with its
 * version, and a refused token as "禁止" (on which the screens fetch a new token and try again).
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileQueryServiceTest {

    private HttpServer server;

    @After
    public void stop() {
        server.stop(0);
        System.clearProperty("profile.server");
    }

    @Test
    public void theProfileIsReadWithItsVersionAndARefusedTokenSaysForbidden() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/profiledata/v1/tel:13800000000/PCC.xml", exchange -> {
            boolean good = "Bearer good".equals(exchange.getRequestHeaders().getFirst("Authorization"));
            byte[] body = "<pcc><person-details><name><name-entry><given-name>Li</given-name></name-entry></name></person-details></pcc>"
                    .getBytes(StandardCharsets.UTF_8);
            if (good && "GET".equals(exchange.getRequestMethod())) {
                exchange.getResponseHeaders().add("ETag", "v7");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(good ? 405 : 403, -1);
            }
            exchange.close();
        });
        server.start();
        System.setProperty("profile.server", "http://127.0.0.1:" + server.getAddress().getPort());
        ProfileQueryService service = ProfileQueryService.getInstance(RuntimeEnvironment.getApplication());

        QueryProfileResult read = service.queryProfile("13800000000", "13800000000", "good");
        assertTrue(read.isSuccess());
        assertEquals("v7", read.getProfileModel().geteTag());

        QueryProfileResult refused = service.updateProfile("13800000000", "13800000000", new ProfileModel(), "stale");
        assertFalse(refused.isSuccess());
        assertEquals("禁止", refused.getErrorMsg());
    }
}

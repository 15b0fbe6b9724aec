package com.galvenor.rcspublicaccountapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cmcc.cmrcs.android.ui.App;
import com.galvenor.rcspublicaccountapi.bean.PublicList;
import com.galvenor.rcspublicaccountapi.bean.ResultCode;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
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
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Public accounts: the platform API searches accounts and reports the platform's refusals. */
@RunWith(RobolectricTestRunner.class)
public class ObleNixImplTest {

    private HttpServer server;
    /**
     * This is volatile because the handler reads it on the server's thread while a test sets it on
     * its own thread.
     */
    private volatile int status = 200;
    /**
     * The handler stores the last request body here from the server's thread.
     */
    private final AtomicReference<String> request = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        App.changeApp(RuntimeEnvironment.getApplication());
        // Port 0 takes any free port, and a backlog of 0 leaves the queue length to the system.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The platform: answers a search with one account named after the keyword.
        server.createContext("/interface/index.php", exchange -> {
            String body = read(exchange.getRequestBody());
            request.set(body);
            Matcher m = Pattern.compile("<keyword>(.*)</keyword>").matcher(body);
            // A request without a keyword element gets an empty keyword, giving the name " news".
            String keyword = m.find() ? m.group(1) : "";
            String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><body><generalinfo><result>0</result>"
                    + "<resultdesc>ok</resultdesc></generalinfo><publicaccounts><pa_uuid>pa-1</pa_uuid>"
                    + "<name>" + keyword + " news</name><subscribestatus>1</subscribestatus>"
                    + "<recommendlevel></recommendlevel></publicaccounts></body>";
            byte[] out = xml.getBytes(StandardCharsets.UTF_8);
            // A length of -1 sends no body. For 200 the length is the UTF-8 byte count, not the
            // string length.
            exchange.sendResponseHeaders(status, status == 200 ? out.length : -1);
            if (status == 200) {
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(out);
                }
            }
            // Closing ends the exchange in both cases, including a 401 with no body.
            exchange.close();
        });
        server.start();
        // The platform address uses the port the server actually bound. The user id given here is
        // the userid the search must send.
        ObleNixFactory.init(RuntimeEnvironment.getApplication(), "token", "sip:+8613800000000@ims", "13800000000",
                "ims", "http://127.0.0.1:" + server.getAddress().getPort() + "/interface/index.php");
    }

    @After
    public void tearDown() {
        // stop(0) stops the server without waiting for open exchanges.
        server.stop(0);
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // read gives -1 at the end of the body, which ends the loop.
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toString("UTF-8");
    }

    /**
     * result holds code, description and value. It stays null at index 0 if no answer comes within
     * 10 s, and the caller's asserts then fail.
     */
    private <T> Object[] call(java.util.function.Consumer<OnHttpResponse<T>> api) throws Exception {
        final Object[] result = new Object[3];
        api.accept((code, desc, value) -> {
            result[0] = code;
            result[1] = desc;
            result[2] = value;
        });
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
        while (result[0] == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            // The answer may be posted to the main looper, so the looper is idled between polls.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    @Test
    public void searchListsTheAccountsThePlatformFinds() throws Exception {
        Object[] r = this.<List<PublicList>>call(cb -> ObleNixFactory.getInstance().getAPI().getPublicList("weather", 0, 10, 1, cb));
        assertEquals(ResultCode._000000, r[0]);
        @SuppressWarnings("unchecked")
        List<PublicList> list = (List<PublicList>) r[2];
        assertEquals(1, list.size());
        assertEquals("pa-1", list.get(0).getPa_uuid());
        assertEquals("weather news", list.get(0).getName());
        // The answer's recommendlevel element is empty; the search still gives 1.
        assertEquals(1, list.get(0).getRecommendlevel());
        assertTrue(request.get().contains("<msgname>getpubliclist</msgname>"));
        assertTrue(request.get().contains("<userid>13800000000</userid>"));
    }

    @Test
    public void aRefusedTokenAsksForANewOne() throws Exception {
        // The 401 carries no body. It is reported as ResultCode._103116 with an empty list, not
        // null.
        status = 401;
        Object[] r = this.<List<PublicList>>call(cb -> ObleNixFactory.getInstance().getAPI().getPublicList("weather", 0, 10, 1, cb));
        assertEquals(ResultCode._103116, r[0]);
        assertTrue(((List<?>) r[2]).isEmpty());
    }
}

package com.obvalin.onlinehall.mvp.cardpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.obvalin.onlinehall.R;
import com.obvalin.onlinehall.http.retrofit.RetrofitServiceManger;
import com.obvalin.onlinehall.sdk.SdkManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/** Recharging a number with a prepaid card from the online hall: started through SdkManager, sent to the gateway. */
@RunWith(RobolectricTestRunner.class)
public class CardPayActivityTest {
    // One gateway for the class: the data source keeps the service it was first built with.
    private static HttpServer server;
    private static final AtomicReference<String> request = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        request.set(null);
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            byte[] body = "{\"respInfo\":{\"code\":\"10000\",\"message\":\"ok\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            request.set(buf.toString("UTF-8"));
        });
        server.start();
        RetrofitServiceManger.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private CardPayActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SdkManager.getInstance().startChargeCallByCardPayActivity(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(CardPayActivity.class.getName(),
                host.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        return Robolectric.buildActivity(CardPayActivity.class, started).setup().get();
    }

    @Test
    public void aValidCardIsSentToTheGatewayAndReportedCharged() throws Exception {
        CardPayActivity activity = open();
        ((EditText) activity.findViewById(R.id.id_edt_phone)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.id_edt_password)).setText("123456789012345678");
        activity.findViewById(R.id.id_btn_card_pay).performClick();
        for (int i = 0; i < 500 && !"充值成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(request.get());
        assertTrue(request.get(), request.get().contains("req_msg="));
    }

    @Test
    public void aShortCardPasswordIsRefusedBeforeAnyRequest() throws Exception {
        CardPayActivity activity = open();
        ((EditText) activity.findViewById(R.id.id_edt_phone)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.id_edt_password)).setText("1234");
        activity.findViewById(R.id.id_btn_card_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入正确的充值卡密码", ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        assertNull(request.get());
    }
}

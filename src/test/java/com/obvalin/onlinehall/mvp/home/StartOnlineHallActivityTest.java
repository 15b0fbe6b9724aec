package com.obvalin.onlinehall.mvp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obvalin.onlinehall.R;
import com.obvalin.onlinehall.http.response.bean.BillListBean;
import com.obvalin.onlinehall.http.response.bean.IcmMenusResponse;
import com.obvalin.onlinehall.mvp.bill.BillDescActivity;
import com.obvalin.onlinehall.view.chart.LineChartView;
import com.obvalin.onlinehall.http.response.bean.LoginThreeResponse;
import com.obvalin.onlinehall.http.retrofit.RetrofitServiceManger;
import com.obvalin.onlinehall.sdk.BalanceAndFlow;
import com.obvalin.onlinehall.sdk.SdkManager;
import com.obvalin.onlinehall.utils.SharedPreferencesUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The online hall's home, opened through SdkManager: the last balance query's figures, and the gateway's menus. */
@RunWith(RobolectricTestRunner.class)
public class StartOnlineHallActivityTest {
    private HttpServer server;
    private final List<String> busiCodes = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            String request = URLDecoder.decode(buf.toString("UTF-8"), "UTF-8");
            String body = "{}";
            if (request.contains("getBillRec")) {
                // newest month first, as the gateway lists them
                body = "{\"billrec\":{\"historyBillInfo\":["
                        + "{\"inBill\":\"11\",\"totalBill\":\"58.50\",\"billMaterial\":["
                        + "{\"billEntries\":\"套餐费\",\"billEntriesValue\":\"38.00\"},"
                        + "{\"billEntries\":\"流量费\",\"billEntriesValue\":\"20.50\"}]},"
                        + "{\"inBill\":\"10\",\"totalBill\":\"38.00\",\"billMaterial\":["
                        + "{\"billEntries\":\"套餐费\",\"billEntriesValue\":\"38.00\"}]}]}}";
            }
            if (request.contains("getUserInfo")) {
                busiCodes.add("getUserInfo");
                body = "{\"userinfo\":{\"userStatus\":\"02\",\"userName\":\"张三\",\"province\":\"100\"}}";
            }
            if (request.contains("getIcmMenus")) {
                busiCodes.add("getIcmMenus");
                body = "{\"icmMenus\":[{\"menu_id\":\"1\",\"menu_name\":\"流量套餐\",\"menu_position\":\"3\"},"
                        + "{\"menu_id\":\"2\",\"menu_name\":\"顶部入口\",\"menu_position\":\"1\"}]}";
            }
            byte[] reply = ("{\"respInfo\":{\"code\":\"10000\",\"message\":\"ok\"},\"respData\":{\"resp_msg\":{\"body\":"
                    + body + "}}}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        RetrofitServiceManger.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private StartOnlineHallActivity openHome(Context context) {
        // a balance query a minute ago left its answer in the cache (SdkManager.getBlanaceAndFlow)
        LoginThreeResponse last = new LoginThreeResponse();
        last.balanceAndFlow = new BalanceAndFlow();
        last.balanceAndFlow.setBlanace("35.20");
        last.balanceAndFlow.setRemainFlow("1536");
        last.balanceAndFlow.setRemainUnit("04");
        SharedPreferencesUtil.saveSharedPreferences(context, String.valueOf(System.currentTimeMillis() - 60000),
                "1536", "35.20", new Gson().toJson(last));
        SharedPreferencesUtil.savePhoneNumber(context, "13800000000");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SdkManager.getInstance().startOnlineHallHomeActivity(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(StartOnlineHallActivity.class.getName(),
                host.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        StartOnlineHallActivity home = Robolectric.buildActivity(StartOnlineHallActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void theHomeShowsTheCachedBalanceAndDataAndTheGatewaysMenus() throws Exception {
        StartOnlineHallActivity home = openHome(RuntimeEnvironment.getApplication());

        assertEquals("35.20", ((TextView) home.findViewById(R.id.homebalance)).getText().toString());
        assertEquals("1.50", ((TextView) home.findViewById(R.id.homeflow)).getText().toString());
        assertEquals("GB", ((TextView) home.findViewById(R.id.homeflow_unit)).getText().toString());

        TextView userName = (TextView) home.findViewById(R.id.user_name);
        for (int i = 0; i < 500 && userName.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("张三", userName.getText().toString());
        // an overdue account is told so after its number
        String phone = ((TextView) home.findViewById(R.id.user_phone)).getText().toString();
        assertTrue(phone, phone.startsWith("138-0000-0000") && phone.endsWith("您已欠费停机！"));

        GridView menus = (GridView) home.findViewById(R.id.grid_view_home);
        for (int i = 0; i < 500 && menus.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(busiCodes.isEmpty());
        // only the menus placed on the home grid (position 3) are shown
        assertEquals(1, menus.getAdapter().getCount());
        assertEquals("流量套餐", ((IcmMenusResponse.MenusBean) menus.getAdapter().getItem(0)).menu_name);
    }

    @Test
    public void theBillShowsEachMonthsTotalInOrderWithItsFeeCategories() throws Exception {
        StartOnlineHallActivity home = openHome(RuntimeEnvironment.getApplication());
        home.findViewById(R.id.query_bill).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        BillDescActivity bill = Robolectric.buildActivity(BillDescActivity.class, started).setup().get();
        LineChartView chart = (LineChartView) bill.findViewById(R.id.bill_line_chart);
        for (int i = 0; i < 500 && chart.getData() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the chart runs from the oldest month to the newest
        assertEquals("10月", chart.getData().getLabel(0));
        assertEquals(38.00f, chart.getData().getValue(0), 0.001f);
        assertEquals("11月", chart.getData().getLabel(1));
        assertEquals(58.50f, chart.getData().getValue(1), 0.001f);
        // one row per month, followed by that month's fee categories
        ExpandableListView list = (ExpandableListView) bill.findViewById(R.id.bill_list_view);
        assertEquals(5, list.getExpandableListAdapter().getGroupCount());
        BillListBean first = (BillListBean) list.getExpandableListAdapter().getGroup(0);
        BillListBean fee = (BillListBean) list.getExpandableListAdapter().getGroup(1);
        assertEquals(1, first.type);
        assertEquals("10", first.inBill);
        assertEquals("套餐费", fee.billEntries);
        assertEquals("11", ((BillListBean) list.getExpandableListAdapter().getGroup(2)).inBill);
    }
}

package com.welravio.rcs.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cmic.module_main.ui.activity.LoginFlowTest;
import com.welravio.rcs.R;
import com.welravio.rcs.model.PackageModel;
import com.welravio.rcs.standin.ChargeServer;
import com.welravio.rcs.testing.Wait;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Pay for a call-time package: pre-order, order and the payment page, against the charging platform's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    private ChargeServer server;

    @Before
    public void setUp() throws Exception {
        LoginFlowTest.startProcess(); // no one logged in: an earlier test's login is not kept
        server = new ChargeServer();
        System.setProperty("charge.server", server.start());
        server.offer("30000001", "app1", "100 minutes", "300");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("charge.server");
    }

    private PayActivity open(String payCode) throws Exception {
        PackageModel model = new PackageModel();
        model.setPackageName("100 minutes");
        model.setFee("300");
        model.setAppId("app1");
        model.setAppKey("key1");
        model.setPayCode(payCode);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("payType", "111").putExtra("price", model.getPrice()).putExtra("packageModel", model);
        PayActivity activity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        List<JSONObject> requests = server.requests();
        Wait.until(() -> requests.size() == 1);
        assertEquals("PreOrderProduct", requests.get(0).getString("service"));
        return activity;
    }

    @Test
    public void aChosenWayOfPayingOrdersThePackageAndOpensItsPaymentPage() throws Exception {
        PayActivity activity = open("30000001");
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_price)).getText().toString());

        activity.findViewById(R.id.tv_to_pay).performClick();
        assertEquals(activity.getString(R.string.charge_select_payway), ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.requests().size());

        activity.findViewById(R.id.rlty_wechat).performClick();
        activity.findViewById(R.id.tv_to_pay).performClick();
        Wait.until(activity::isFinishing);
        JSONObject order = server.requests().get(1);
        assertEquals("Order", order.getString("service"));
        assertEquals("13", order.getString("PayWay"));

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(HtmlOrderActivity.class.getName(), page.getComponent().getClassName());
        HtmlOrderActivity html = Robolectric.buildActivity(HtmlOrderActivity.class, page).setup().get();
        WebView web = html.findViewById(R.id.wv_order);
        assertEquals(page.getStringExtra(PayActivity.WABP_URL), shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/wabp/"));
    }

    @Test
    public void anOrderThePlatformRefusesIsToldAndTheScreenStays() throws Exception {
        PayActivity activity = open("39999999");
        activity.findViewById(R.id.rlty_ailpay).performClick();
        activity.findViewById(R.id.tv_to_pay).performClick();
        Wait.until(() -> server.requests().size() == 2);
        Wait.until(() -> activity.getString(R.string.charge_network_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3", server.requests().get(1).getString("PayWay"));
        assertTrue(!activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.GONE, activity.findViewById(R.id.rlty_phone).getVisibility());
    }

    @Test
    public void nothingIsEverPaidSoTheHistoryIsEmpty() throws Exception {
        PayHistoryActivity history = Robolectric.buildActivity(PayHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayHistoryActivity.class)).setup().get();
        Wait.until(() -> history.findViewById(R.id.llyt_null).getVisibility() == View.VISIBLE);
        assertEquals("QueryChargeRecord", server.requests().get(0).getString("service"));
        assertEquals(View.GONE, history.findViewById(R.id.llyt_pay_history).getVisibility());
    }
}

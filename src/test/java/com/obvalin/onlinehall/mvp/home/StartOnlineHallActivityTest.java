package com.obvalin.onlinehall.mvp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.oauth.OAuth2;
import com.obvalin.onlinehall.R;
import com.obvalin.onlinehall.http.response.bean.BillListBean;
import com.obvalin.onlinehall.http.response.bean.IcmMenusResponse;
import com.obvalin.onlinehall.mvp.bill.BillDescActivity;
import com.obvalin.onlinehall.mvp.cardpay.CardPayActivity;
import com.obvalin.onlinehall.mvp.packagemargin.PackageMarginActivity;
import com.obvalin.onlinehall.standin.OnlineHallServer;
import com.obvalin.onlinehall.view.chart.LineChartView;
import com.cmic.sso.stub.OAuthServer;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.testing.Wait;
import com.welravio.rcs.ui.activity.MainRCSActivity;
import com.welravio.rcs.ui.fragment.MyPrinofenFragment;
import com.welravio.rcs.ui.logic.UILoginLogic;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The online hall: the older client's "me" tab hands the hall the user's token, shows the
 * balance its gateway (a stand-in on this machine) holds, and its entry opens the hall's home with
 * the user, the data left and the gateway's menus; the bill and the card recharge go to the same
 * gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class StartOnlineHallActivityTest {
    private static final String USER = "13800138000";

    /** the user signed in (the program's login user: USER unless an earlier login of this JVM is still kept) */
    private String user;
    private OnlineHallServer hall;
    private OAuthServer oauth;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharePreferenceUtils.setDBParam("login_info", app, "login_account", USER);
        user = AccountManager2.getInstance().getAccount(app);
        // the sign-in server, which issues the user's UAM token that the hall checks
        oauth = new OAuthServer(null);
        oauth.start();
        hall = new OnlineHallServer(oauth::numberOfUamToken);
        hall.addAccount(new OnlineHallServer.Account(user).user("张三", "02", "01", "100").balance("35.20")
                .allowance("04", "2048", "512", "04")
                .bill("202610", "套餐费", "38.00")
                .bill("202611", "套餐费", "38.00", "流量费", "20.50"));
        hall.addMenu("1", "流量套餐", "3");
        hall.addMenu("2", "顶部入口", "1");
        // the refresh token that the user's login left
        OAuth2.getInstance().saveRefreshToken(oauth.login(user));
        UILoginLogic.getInstence().loginStateChange(2, 0, user);

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_READY);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
        UILoginLogic.updateLoginState(0, 0);
        hall.stop();
        oauth.stop();
    }

    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    /** The "me" tab once it shows the balance, and the hall's home opened from its entry. */
    private StartOnlineHallActivity openHall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainRCSActivity main = start(MainRCSActivity.class,
                new Intent(app, MainRCSActivity.class).putExtra(MainRCSActivity.PAGE_SELECTED, 3));
        MyPrinofenFragment me = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyPrinofenFragment) {
                me = (MyPrinofenFragment) f;
            }
        }
        TextView balance = me.getView().findViewById(com.welravio.rcs.R.id.my_balance);
        Wait.until(() -> "35.20元".contentEquals(balance.getText()));

        me.getView().findViewById(com.welravio.rcs.R.id.my_mobile).performClick();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(StartOnlineHallActivity.class.getName(),
                app.getPackageManager().resolveActivity(home, 0).activityInfo.name);
        return start(StartOnlineHallActivity.class, home);
    }

    @Test
    public void theHallOpensOnTheUsersBalanceDataAndTheGatewaysMenus() throws Exception {
        StartOnlineHallActivity home = openHall();
        assertEquals("35.20", ((TextView) home.findViewById(R.id.homebalance)).getText().toString());
        // 2048 MB less 512 used
        assertEquals("1.50", ((TextView) home.findViewById(R.id.homeflow)).getText().toString());
        assertEquals("GB", ((TextView) home.findViewById(R.id.homeflow_unit)).getText().toString());

        TextView userName = home.findViewById(R.id.user_name);
        GridView menus = home.findViewById(R.id.grid_view_home);
        Wait.until(() -> userName.getText().length() > 0 && menus.getAdapter() != null);
        assertEquals("张三", userName.getText().toString());
        // an overdue account is told so after its number
        String phone = ((TextView) home.findViewById(R.id.user_phone)).getText().toString();
        String shown = user.substring(0, 3) + "-" + user.substring(3, 7) + "-" + user.substring(7);
        assertTrue(phone, phone.startsWith(shown) && phone.endsWith("您已欠费停机！"));
        // only the menus placed on the home grid (position 3) are shown
        assertEquals(1, menus.getAdapter().getCount());
        assertEquals("流量套餐", ((IcmMenusResponse.MenusBean) menus.getAdapter().getItem(0)).menu_name);
    }

    @Test
    public void thePackageMarginRowShowsTheAllowanceWithItsAmounts() throws Exception {
        StartOnlineHallActivity home = openHall();
        home.findViewById(R.id.packages_margin).performClick();
        PackageMarginActivity margin = start(PackageMarginActivity.class, shadowOf(home).getNextStartedActivity());
        ExpandableListView list = margin.findViewById(R.id.expand_list_view_margin);
        // the list is shown once the gateway answers the fresh query
        Wait.until(() -> list.getExpandableListAdapter() != null);
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        // the data allowance: 2048 MB in the plan, 512 MB used
        View row = list.getExpandableListAdapter().getGroupView(0, false, null, list);
        assertEquals("Plan's data: 2.00GB", ((TextView) row.findViewById(R.id.total_resource)).getText().toString());
        assertEquals("1.50GB", ((TextView) row.findViewById(R.id.surplus_num_text)).getText().toString());
        assertEquals("Used 25%", ((TextView) row.findViewById(R.id.used_proportion)).getText().toString());
    }

    @Test
    public void theBillShowsEachMonthsTotalInOrderWithItsFeeCategories() throws Exception {
        StartOnlineHallActivity home = openHall();
        home.findViewById(R.id.query_bill).performClick();
        BillDescActivity bill = start(BillDescActivity.class, shadowOf(home).getNextStartedActivity());
        LineChartView chart = bill.findViewById(R.id.bill_line_chart);
        Wait.until(() -> chart.getData() != null);
        // the chart runs from the oldest month to the newest
        assertEquals("10月", chart.getData().getLabel(0));
        assertEquals(38.00f, chart.getData().getValue(0), 0.001f);
        assertEquals("11月", chart.getData().getLabel(1));
        assertEquals(58.50f, chart.getData().getValue(1), 0.001f);
        // one row per month, followed by that month's fee categories
        ExpandableListView list = bill.findViewById(R.id.bill_list_view);
        assertEquals(5, list.getExpandableListAdapter().getGroupCount());
        BillListBean first = (BillListBean) list.getExpandableListAdapter().getGroup(0);
        assertEquals(1, first.type);
        assertEquals("10", first.inBill);
        assertEquals("套餐费", ((BillListBean) list.getExpandableListAdapter().getGroup(1)).billEntries);
        assertEquals("11", ((BillListBean) list.getExpandableListAdapter().getGroup(2)).inBill);
    }

    @Test
    public void aBillOfSevenMonthsChartsTheNewestSix() throws Exception {
        OnlineHallServer.Account account = new OnlineHallServer.Account(user).balance("35.20");
        for (int month = 5; month <= 11; month++) {
            account.bill(String.format("2026%02d", month), "套餐费", "38.00");
        }
        hall.addAccount(account);
        StartOnlineHallActivity home = openHall();
        home.findViewById(R.id.query_bill).performClick();
        BillDescActivity bill = start(BillDescActivity.class, shadowOf(home).getNextStartedActivity());
        LineChartView chart = bill.findViewById(R.id.bill_line_chart);
        Wait.until(() -> chart.getData() != null);
        // May, the oldest, is left out
        assertEquals("6月", chart.getData().getLabel(0));
        assertEquals("11月", chart.getData().getLabel(5));
    }

    @Test
    public void aPrepaidCardChargesTheNumberOnceAndIsRefusedAgain() throws Exception {
        hall.addCard("123456789012345678", "50");
        StartOnlineHallActivity home = openHall();
        home.findViewById(R.id.chargeCall).performClick();
        CardPayActivity pay = start(CardPayActivity.class, shadowOf(home).getNextStartedActivity());
        ((EditText) pay.findViewById(R.id.id_edt_phone)).setText(user);
        ((EditText) pay.findViewById(R.id.id_edt_password)).setText("123456789012345678");
        pay.findViewById(R.id.id_btn_card_pay).performClick();
        Wait.until(() -> "充值成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("85.20", hall.balanceOf(user));

        // the card is spent
        pay.findViewById(R.id.id_btn_card_pay).performClick();
        Wait.until(() -> "充值失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("85.20", hall.balanceOf(user));
    }
}

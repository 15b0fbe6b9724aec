package cn.com.prirevan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cmic.module_main.ui.activity.LoginFlowTest;
import com.cmic.sso.stub.OAuthServer;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.oauth.OAuth2;
import com.welravio.rcs.testing.Wait;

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
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import cn.com.fennetec.shop.view.refresh.ILoadingLayout;
import cn.com.fennetec.shop.view.refresh.PullToRefreshContainer;
import cn.com.prirevan.R;
import cn.com.prirevan.adapter.BillAdapter;
import cn.com.prirevan.logic.LoginStateManager;
import cn.com.prirevan.standin.BusiServer;

/**
 * The online business screen (OnLineBusiActivity): it signs in with the host's token and shows the
 * user, the balance and the bills' chart from the business server (a stand-in on this machine); its
 * bill and data-left entries show the months' bills and what is left of the plan.
 */
@RunWith(RobolectricTestRunner.class)
public class OnLineBusiActivityTest {
    private static final String USER = "13800138000";
    private BusiServer busi;
    private BusiServer.Account account;
    private OAuthServer oauth;
    /** The screens started here; they are closed after each test so none stays registered for answers. */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginStateManager.getInstance().clearLoginInfo();
        // the host's sign-in server, whose UAM token of the user the business server takes
        oauth = new OAuthServer(null);
        oauth.start();
        busi = new BusiServer(oauth::numberOfUamToken);
        busi.addAccount(account = new BusiServer.Account(USER).user("张三", "00", "01", "100").balance("58.30", "21.70")
                .bill(new BusiServer.Bill("20260901", "20260930").fee("语音通信费", "30.00").fee("上网费", "18.50"))
                .bill(new BusiServer.Bill("20261001", "20261031").fee("语音通信费", "52.00"))
                .allowance("3", "国内流量", "4G套餐", "04", 2048, 512)
                .allowance("1", "国内语音", "4G套餐", "01", 200, 50));
        app.getSharedPreferences("urlConfig", Context.MODE_PRIVATE).edit().putString("online", busi.url()).commit();

        // the user signed in on this phone (a new process: an earlier test's login is not kept)
        LoginFlowTest.startProcess();
        SharePreferenceUtils.setDBParam("login_info", app, "login_account", USER);
        OAuth2.getInstance().saveRefreshToken(oauth.login(USER));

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
        busi.stop();
        oauth.stop();
    }

    @Test
    public void showsBalanceBillsAndDataLeftFromTheBusinessServer() throws Exception {
        OnLineBusiActivity main = start(OnLineBusiActivity.class, null);
        final TextView balance = main.findViewById(R.id.online_busi_data_balance_tv);
        final TextView user = main.findViewById(R.id.online_busi_userinfo_tv);
        final View billFailed = main.findViewById(R.id.relativeLayout_bill_fail);
        Wait.until(() -> "58.30".equals(balance.getText().toString()) && user.getText().length() > 0
                && billFailed.getVisibility() == View.GONE);
        assertEquals("张*: 138 0013 8000 [北京]", user.getText().toString());
        assertNotNull(((ImageView) main.findViewById(R.id.imageView)).getDrawable());
        assertEquals("userLoginByToken", busi.businesses().get(0));

        // the bill entry: the months with their totals
        GridView grid = main.findViewById(R.id.gridView);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent billIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(CheckBillActivity.class.getName(), billIntent.getComponent().getClassName());
        CheckBillActivity bills = start(CheckBillActivity.class, billIntent);
        Wait.until(() -> ReflectionHelpers.getField(bills, "mAdapter") != null);
        BillAdapter adapter = ReflectionHelpers.getField(bills, "mAdapter");
        assertEquals(2, adapter.getSectionCount());
        assertEquals(2, adapter.getCountForSection(0));
        View header = adapter.getSectionHeaderView(0, null, new ListView(bills));
        assertEquals("48.50元", ((TextView) header.findViewById(R.id.pay_text)).getText().toString());

        // the data-left entry: what is left of each allowance
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
        Intent marginIntent = shadowOf(main).getNextStartedActivity();
        CheckMarginActivity margin = start(CheckMarginActivity.class, marginIntent);
        final ListView list = margin.findViewById(R.id.listview_margin);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View data = list.getAdapter().getView(0, null, list);
        assertEquals("1.50", ((TextView) data.findViewById(R.id.sourse_count)).getText().toString());
        assertEquals("GB", ((TextView) data.findViewById(R.id.unit)).getText().toString());
    }

    @Test
    public void anExpiredSessionSignsInAgainAndTheFiguresComeBack() throws Exception {
        OnLineBusiActivity main = start(OnLineBusiActivity.class, null);
        final TextView balance = main.findViewById(R.id.online_busi_data_balance_tv);
        Wait.until(() -> "58.30".equals(balance.getText().toString()));

        // the server forgets the session; the next refresh is refused, signs in again and asks again
        busi.expireSessions();
        account.balance("60.00", "21.70");
        main.onPullDownToRefresh(main.findViewById(R.id.onlinebusi_container));
        // each request refused signs in again, so a later refusal may still be signing in when the figure shows
        Wait.until(() -> "60.00".equals(balance.getText().toString()) && LoginStateManager.getInstance().isLoggedIn());
        assertTrue(busi.businesses().stream().filter("userLoginByToken"::equals).count() >= 2);
    }

    @Test
    public void aRefreshWithoutNetworkStopsRefreshing() throws Exception {
        OnLineBusiActivity main = start(OnLineBusiActivity.class, null);
        final TextView balance = main.findViewById(R.id.online_busi_data_balance_tv);
        Wait.until(() -> "58.30".equals(balance.getText().toString()));

        // the user pulls to refresh while the phone is offline: each query answers "no network"
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PullToRefreshContainer container = main.findViewById(R.id.onlinebusi_container);
        container.setState(ILoadingLayout.State.REFRESHING, true);
        main.onPullDownToRefresh(container);
        Wait.until(() -> main.getString(R.string.online_no_net).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse((Boolean) ReflectionHelpers.getField(container, "mRefreshing"));
    }

    @Test
    public void aLargeDataPlanShowsTheShareUsed() throws Exception {
        // a 50 GB plan counted in KB, half of it used
        account.allowance("5", "定向流量", "视频包", "03", 52428800, 26214400);
        OnLineBusiActivity main = start(OnLineBusiActivity.class, null);
        final TextView balance = main.findViewById(R.id.online_busi_data_balance_tv);
        Wait.until(() -> "58.30".equals(balance.getText().toString()));
        GridView grid = main.findViewById(R.id.gridView);
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
        CheckMarginActivity margin = start(CheckMarginActivity.class, shadowOf(main).getNextStartedActivity());
        final ListView list = margin.findViewById(R.id.listview_margin);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        View plan = list.getAdapter().getView(2, null, list);
        assertEquals("已使用50%", ((TextView) plan.findViewById(R.id.text_pb)).getText().toString());
    }

    private <T extends android.app.Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        started.add(c);
        return c.get();
    }
}

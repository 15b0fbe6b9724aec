package com.cmic.module_main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.ui.logic.common.UIObserverManager;
import com.cmcc.cmrcs.android.ui.view.HomeTab;
import com.cmcc.cmrcs.android.ui.view.HomeTabViewPager;
import com.cmcc.cmrcs.android.ui.view.dragbubble.RoundNumber;
import com.galratec.module_aboutme.ui.fragment.MeFragment;
import com.galratec.module_contact.fragments.EnterpriseContainerFragment;
import com.galratec.module_enterprise.ui.fragment.EnterpriseNativeFragment;
import com.galratec.module_message.ui.fragment.ConvListFragment;
import com.cmcc.cmrcs.android.ui.view.ui_common.dialog.CommonDialog;
import com.cmic.module_main.utils.LoginUtils;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.stub.SignInServer;
import com.galratec.module_main.R;
import com.ixvono.business.aidl.IBusinessService;
import com.ixvono.business.aidl.IServiceCallMainProcess;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.db.dao.MessageEncryptedDao;
import com.ixvono.business.model.Message;
import com.ixvono.business.provider.Conversations;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.business.util.BeanUtils;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.cmccauth.AuthWrapper;
import com.ixvono.core.oauth.OAuth2;
import com.fendarel.module.proxys.modulemain.MainProxy;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Jobs 5, 6, 7, 9 and 10: log in by the SIM's number or by an SMS code against the sign-in server
 * stand-in, start logged in from the cached token (also with a share), log out. The service process
 * is a binder that records what it is sent; its login state comes as the service sends it, by the
 * business broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    private static final String NUMBER = "13800138000";
    private static SignInServer server;

    /** What the service process was sent; the main process keeps its binder from test to test. */
    private static final List<SendServiceMsg> sent = new CopyOnWriteArrayList<>();
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new SignInServer(0);
        System.setProperty(AuthnHelper.SERVER_PROPERTY, server.start());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(AuthnHelper.SERVER_PROPERTY);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, "com.welravio.rcs.permission.app");
        SharePreferenceUtils.setDBParam(app, "APP_FIRST_START", false);
        SharePreferenceUtils.setDBParam(app, "APP_FIRST_START" + AndroidUtil.getVersionCode(app), false);
        // a new process: the login state, its broadcast receiver, the sign-in SDK and its wrapper are
        // made again with this application
        ReflectionHelpers.setStaticField(LoginUtils.class, "mLoginUtils", null);
        ReflectionHelpers.setStaticField(UIObserverManager.class, "mUIObserverManager", null);
        ReflectionHelpers.setStaticField(AuthWrapper.class, "mAuthWrapper", null);
        ReflectionHelpers.setStaticField(AuthnHelper.class, "instance", null);
        sent.clear();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app.getPackageName(), "com.ixvono.business.service.RcsService"), new ServiceProcess());
    }

    /** The next test's application starts logged out, as a new process does. */
    @After
    public void newProcess() {
        ReflectionHelpers.setStaticField(LoginUtils.class, "mLoginUtils", null);
        // the column positions that the home screen's lists cached for this store's tables
        ((Map<?, ?>) ReflectionHelpers.getStaticField(BeanUtils.class, "cacheCursorIndex")).clear();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void oneTapLoginWithTheSimNumberGoesHome() throws Exception {
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        shadowOf(tm).setLine1Number(NUMBER);
        shadowOf(tm).setSubscriberId("460001234567890");
        shadowOf(tm).setSimOperator("46000");
        shadowOf(tm).setDataEnabled(true);
        shadowOf(tm).setTelephonyManagerForSubscriptionId(1, tm);
        SubscriptionInfo sim = ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).setNumber(NUMBER).buildSubscriptionInfo();
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfoList(java.util.Collections.singletonList(sim));
        ShadowSubscriptionManager.setDefaultDataSubscriptionId(1);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        Intent next = StartAppTest.nextStarted(welcome);
        assertEquals(OneKeyLoginActivity.class.getName(), next.getComponent().getClassName());

        OneKeyLoginActivity login = Robolectric.buildActivity(OneKeyLoginActivity.class, next).setup().get();
        assertEquals("138****8000", ((TextView) login.findViewById(R.id.tv_content)).getText().toString());
        assertShows(login.findViewById(R.id.one_key_login), app.getString(R.string.one_key_login_button));
        StartAppTest.show(login);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        login.findViewById(R.id.one_key_login).performClick();

        SendServiceMsg msg = awaitSent(1006);
        assertTrue(msg.bundle.getString("token").matches("[0-9a-f]{32}"));

        answerLoginState(2);
        Intent home = StartAppTest.nextStarted(login);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void smsLoginAsksForTheNumberRefusesAWrongCodeAndSendsTheToken() throws Exception {
        SmsLoginActivity login = Robolectric.buildActivity(SmsLoginActivity.class).setup().get();
        assertShows(login.findViewById(R.id.get_sms), app.getString(R.string.get_sms_code));
        assertShows(login.findViewById(R.id.btnLogin), app.getString(R.string.login_button));
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);

        login.findViewById(R.id.get_sms).performClick();
        idle();
        assertEquals(app.getString(R.string.input_correct_num), ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.edt_phone_number)).setText(NUMBER);
        login.findViewById(R.id.get_sms).performClick();
        await(() -> server.lastSmsCode(NUMBER) != null);
        String code = server.lastSmsCode(NUMBER);

        EditText codeField = login.findViewById(R.id.edt_verify_sms);
        codeField.setText(code.equals("000000") ? "111111" : "000000");
        confirmLogin(login);
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("103108"));
        assertEquals(app.getString(R.string.error_password) + "(103108)", ShadowToast.getTextOfLatestToast());
        assertEquals("", codeField.getText().toString());

        codeField.setText(code);
        confirmLogin(login);
        SendServiceMsg msg = awaitSent(1009);
        assertEquals(NUMBER, msg.bundle.getString("account"));
        assertTrue(msg.bundle.getString("token").matches("[0-9a-f]{32}"));
    }

    @Test
    public void cachedTokenLogsInThroughTheServiceAndGoesHome() throws Exception {
        OAuth2.getInstance().saveRefreshToken("cached-refresh-token");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();

        Intent next = StartAppTest.nextStarted(welcome);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        awaitSent(1005);
    }

    /**
     * Job 8: home shows a tab for each module that gives one, the message module's list first; each tab
     * switched to shows its module's fragment; a received message shows on the Message tab's badge.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeShowsTheTabsThatItsModulesGive() throws Exception {
        OAuth2.getInstance().saveRefreshToken("cached-refresh-token");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        ActivityController<HomeActivity> controller =
                Robolectric.buildActivity(HomeActivity.class, StartAppTest.nextStarted(welcome)).setup();
        HomeActivity home = controller.get();
        try {
            HomeTabViewPager tabs = home.findViewById(R.id.home_tag_view_pager);
            // the message module's conversation list first, beside the enterprise module's workbench
            assertEquals(HomeTab.BottomTab.TAB_MESSAGE, home.getCurrentTab());
            assertTrue(tabs.getFragment(HomeTab.BottomTab.TAB_MESSAGE) instanceof ConvListFragment);
            assertEquals(View.VISIBLE, tabs.getItemViewBy(HomeTab.BottomTab.TAB_WORK_BRANCH).getVisibility());
            assertTrue(tabs.getFragment(HomeTab.BottomTab.TAB_WORK_BRANCH) instanceof EnterpriseNativeFragment);
            // the tab's page fills the screen above the bar of four tabs, each with its word
            assertShows(tabs.getFragment(HomeTab.BottomTab.TAB_MESSAGE).getView(), null);
            assertShows(home.findViewById(R.id.tv_msg), app.getString(R.string.home_tab_message));
            assertShows(home.findViewById(R.id.tv_workbench), app.getString(R.string.home_tab_work));
            assertShows(home.findViewById(R.id.tv_con), app.getString(R.string.home_tab_contact));
            assertShows(home.findViewById(R.id.tv_me), app.getString(R.string.home_tab_me));

            showTab(home, R.id.cl_con_tab, HomeTab.BottomTab.TAB_CONTACT, EnterpriseContainerFragment.class);
            showTab(home, R.id.cl_me_tab, HomeTab.BottomTab.TAB_ME, MeFragment.class);
            showTab(home, R.id.cl_workbench, HomeTab.BottomTab.TAB_WORK_BRANCH, EnterpriseNativeFragment.class);
            showTab(home, R.id.cl_msg_tab, HomeTab.BottomTab.TAB_MESSAGE, ConvListFragment.class);

            // a chat message received as the service stores it: the message, then its chat
            RoundNumber badge = home.findViewById(R.id.rnMessageBadge);
            Message received = new Message();
            received.setAddress("+8613900139000");
            received.setBody("hello");
            received.setDate(System.currentTimeMillis());
            received.setBoxType(1);
            received.setType(1);
            received.setRead(false);
            MessageUtils.insertMessage(app, received);
            Conversations.getInstance().onTrigger(MessageEncryptedDao.getDbHelper(app).getEncryptedWritableDb(),
                    "Message", 1, Conversations.buildWhereAddress("+8613900139000"));
            await(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText()));
            StartAppTest.show(home);
        } finally {
            // a later start finds no home screen left open
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void sharedTextGoesHomeWithTheMessageToForward() throws Exception {
        OAuth2.getInstance().saveRefreshToken("cached-refresh-token");
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "see you at six");
        share.setPackage(app.getPackageName());
        List<ResolveInfo> targets = app.getPackageManager().queryIntentActivities(share, 0);
        assertEquals(WelcomeActivity.class.getName(), targets.get(0).activityInfo.name);

        share.setClassName(app, targets.get(0).activityInfo.name);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, share).setup().get();
        Intent next = StartAppTest.nextStarted(welcome);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEND, next.getAction());
        assertEquals(2, next.getIntExtra("MESSAGE_TYPE", 0));
        assertEquals("see you at six", next.getStringExtra("MESSAGE_TEXT_BODY"));
    }

    @Test
    public void logoutTellsTheServiceForgetsTheTokenAndShowsTheLogin() throws Exception {
        OAuth2.getInstance().saveRefreshToken("cached-refresh-token");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        StartAppTest.nextStarted(welcome);
        answerLoginState(2);
        await(() -> MainProxy.g.getServiceInterface().isLogined());

        Bundle logout = new Bundle();
        logout.putBoolean("logout", true);
        MainProxy.g.getUiInterface().goWelcomeActivity(welcome, logout);
        Intent again = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), again.getComponent().getClassName());
        WelcomeActivity restart = Robolectric.buildActivity(WelcomeActivity.class, again).setup().get();

        awaitSent(7);
        assertEquals(0, MainProxy.g.getServiceInterface().getLoginState());
        assertNull(OAuth2.getInstance().getRefreshToken());
        Intent next = StartAppTest.nextStarted(restart);
        assertEquals(SmsLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The view and its parents have area on the screen, and a text view says the word. */
    private static void assertShows(View view, String word) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            assertTrue(v + " has no area", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        }
        if (word != null) {
            assertEquals(word, ((TextView) view).getText().toString());
        }
    }

    private static void showTab(HomeActivity home, int tabId, HomeTab.BottomTab tab, Class<?> fragment) {
        home.findViewById(tabId).performClick();
        idle();
        assertEquals(tab, home.getCurrentTab());
        assertTrue(fragment.isInstance(((HomeTabViewPager) home.findViewById(R.id.home_tag_view_pager)).getFragment(tab)));
    }

    private static void confirmLogin(SmsLoginActivity login) throws InterruptedException {
        login.findViewById(R.id.btnLogin).performClick();
        idle();
        ((CommonDialog) ShadowDialog.getLatestDialog()).getPositiveBtn().performClick();
    }

    /** The service's answer to a login: the business broadcast with the login state. */
    private void answerLoginState(int state) {
        Intent intent = new Intent("com.welravio.rcs.action.business");
        intent.putExtra("action", 1001);
        intent.putExtra("loginState", state);
        intent.putExtra("loginUserName", NUMBER);
        app.sendBroadcast(intent);
    }

    private SendServiceMsg awaitSent(int action) throws InterruptedException {
        SendServiceMsg[] found = new SendServiceMsg[1];
        await(() -> {
            for (SendServiceMsg m : sent) {
                if (m.action == action) {
                    found[0] = m;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The RCS service process as the main process sees it through its binder. */
    private class ServiceProcess extends IBusinessService.Stub {
        @Override
        public void send(SendServiceMsg msg) {
            sent.add(msg);
        }

        @Override
        public void keepAlive() {
        }

        @Override
        public String getProfileServAddr() {
            return null;
        }

        @Override
        public int getProfileServPort() {
            return 0;
        }

        @Override
        public String getPaServAddr() {
            return null;
        }

        @Override
        public int getPaServPort() {
            return 0;
        }

        @Override
        public String doCommond(int cmd, String params) {
            return null;
        }

        @Override
        public void registenerListener(IServiceCallMainProcess listener) {
        }

        @Override
        public void unRegistenerListener(IServiceCallMainProcess listener) {
        }

        @Override
        public int getLoginState() {
            return 0;
        }

        @Override
        public int getZenrimexLoginState() {
            return 0;
        }
    }
}

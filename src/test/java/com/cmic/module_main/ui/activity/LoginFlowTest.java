package com.cmic.module_main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.os.Process;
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
import com.cmic.sso.stub.OAuthServer;
import com.cmic.sso.stub.SignInServer;
import com.chinamobile.newmessage.sdklayer.MqttManager;
import com.galratec.module_main.R;
import com.ixvono.business.db.dao.MessageEncryptedDao;
import com.ixvono.business.logic.BusinessLoginLogic;
import com.ixvono.business.model.Message;
import com.ixvono.business.provider.Conversations;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.business.util.BeanUtils;
import com.ixvono.business.util.DbOperateUtil;
import com.galratec.module_call.ui.view.CustomRingingCallView;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.core.cmccauth.AuthWrapper;
import com.ixvono.core.oauth.OAuth2;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.welravio.rcs.testing.Wait;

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
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Log in by the SIM's number or by an SMS code against the sign-in server
 * stand-ins (the one-tap SDK's SignInServer, the messaging platform's OAuthServer), start logged in from
 * the cached token (also with a share), log out. The service is the program's own RcsService, bound as the
 * host binds it; its login state comes as the service sends it, by the business broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    private static final String NUMBER = "13800138000";
    private static SignInServer server;
    private static OAuthServer oauth;
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new SignInServer(0);
        System.setProperty(AuthnHelper.SERVER_PROPERTY, server.start());
        oauth = new OAuthServer(server);
        oauth.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        oauth.stop();
        System.clearProperty(AuthnHelper.SERVER_PROPERTY);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, "com.welravio.rcs.permission.app");
        SharePreferenceUtils.setDBParam(app, "APP_FIRST_START", false);
        SharePreferenceUtils.setDBParam(app, "APP_FIRST_START" + AndroidUtil.getVersionCode(app), false);
        startProcess();
    }

    /**
     * A new process: the login state, its broadcast receiver, the sign-in SDK and its wrapper, the OAuth client, the
     * push client, the store's session and the caller card's window are made again with this application.
     */
    public static void startProcess() {
        ReflectionHelpers.setStaticField(LoginUtils.class, "mLoginUtils", null);
        ReflectionHelpers.setStaticField(UIObserverManager.class, "mUIObserverManager", null);
        ReflectionHelpers.setStaticField(AuthWrapper.class, "mAuthWrapper", null);
        ReflectionHelpers.setStaticField(AuthnHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(BusinessLoginLogic.class, "loginLogic", null);
        ReflectionHelpers.setStaticField(OAuth2.class, "mOAuth2", null);
        ReflectionHelpers.setStaticField(MqttManager.class, "mInstance", null);
        ReflectionHelpers.setStaticField(DbOperateUtil.class, "session", null);
        ReflectionHelpers.setStaticField(CustomRingingCallView.class, "callView", null);
    }

    private void startService() {
        startService(app);
    }

    /**
     * The service process as the host starts it and binds it (its onBind binder); the manifest declares no push
     * service (paho's MqttService), which Android then does not bind.
     */
    public static void startService(Application app) {
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, "org.eclipse.paho.android.service.MqttService"));
        RcsService service = Robolectric.buildService(RcsService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RcsService.class),
                service.onBind(new Intent(app, RcsService.class)));
    }

    /** The next test's application starts logged out, as a new process does. */
    @After
    public void newProcess() throws InterruptedException {
        endProcess(app);
        // the column positions that the home screen's lists cached for this store's tables
        ((Map<?, ?>) ReflectionHelpers.getStaticField(BeanUtils.class, "cacheCursorIndex")).clear();
    }

    /**
     * The process of a test that logged in through the service ends: once its push client has started (its token
     * requests done) the push connection stops trying, what the login set going is done (the requests in flight,
     * the work queued on the app's threads, any other thread still running the program's code), and the service's
     * login state goes.
     */
    public static void endProcess(Application app) throws InterruptedException {
        if (ReflectionHelpers.getField(MqttManager.getInstance(), "mClinet") != null) {
            Wait.ticking(() -> ReflectionHelpers.<Boolean>getField(MqttManager.getInstance(), "mHasBeenLogouted")
                    || shadowOf(app).getBoundServiceConnections().stream()
                    .anyMatch(c -> c.getClass().getName().startsWith("org.eclipse.paho")));
        }
        MqttManager.getInstance().logoutMqtt();
        // OkHttp names a thread by the address it calls while it runs a call and its answer (a call to a server
        // that does not answer ends by its timeout)
        for (int round = 0; round < 2; round++) {
            long end = System.currentTimeMillis() + 30000;
            while (System.currentTimeMillis() < end
                    && Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("OkHttp http"))) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
            for (String thread : new String[] {"yuliao_send_msg_HandlerThread", "yuliao_login_HandlerThread",
                    "yuliao_Background_HandlerThread"}) {
                CountDownLatch done = new CountDownLatch(1);
                HandlerThreadFactory.getHandlerThread(thread).post(done::countDown);
                assertTrue(done.await(10, TimeUnit.SECONDS));
            }
        }
        quiet();
        // what the next test finds is a new process
        startProcess();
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

        startService();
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

        Intent home = StartAppTest.nextStarted(login);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertLoggedIn();
    }

    @Test
    public void smsLoginAsksForTheNumberRefusesAWrongCodeAndGoesHome() throws Exception {
        startService();
        // no SIM number: the launcher goes on to the SMS login
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Intent next = StartAppTest.nextStarted(Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get());
        assertEquals(SmsLoginActivity.class.getName(), next.getComponent().getClassName());
        SmsLoginActivity login = Robolectric.buildActivity(SmsLoginActivity.class, next).setup().get();
        assertShows(login.findViewById(R.id.get_sms), app.getString(R.string.get_sms_code));
        assertShows(login.findViewById(R.id.btnLogin), app.getString(R.string.login_button));
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);

        login.findViewById(R.id.get_sms).performClick();
        idle();
        assertEquals(app.getString(R.string.input_correct_num), ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.edt_phone_number)).setText(NUMBER);
        login.findViewById(R.id.get_sms).performClick();
        Wait.ticking(() -> server.lastSmsCode(NUMBER) != null);
        String code = server.lastSmsCode(NUMBER);

        EditText codeField = login.findViewById(R.id.edt_verify_sms);
        codeField.setText(code.equals("000000") ? "111111" : "000000");
        confirmLogin(login);
        Wait.ticking(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("103108"));
        assertEquals(app.getString(R.string.error_password) + "(103108)", ShadowToast.getTextOfLatestToast());
        assertEquals("", codeField.getText().toString());

        codeField.setText(code);
        confirmLogin(login);
        Intent home = StartAppTest.nextStarted(login);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertLoggedIn();
    }

    @Test
    public void cachedTokenLogsInThroughTheServiceAndGoesHome() throws Exception {
        OAuth2.getInstance().saveRefreshToken(oauth.login(NUMBER));
        startService();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();

        Intent next = StartAppTest.nextStarted(welcome);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertLoggedIn();
    }

    @Test
    public void anExpiredCachedTokenIsRefusedAndTheServiceStaysLoggedOut() throws Exception {
        OAuth2.getInstance().saveRefreshToken(oauth.login(NUMBER));
        oauth.expireTokens();
        startService();
        Wait.ticking(() -> BusinessLoginLogic.getInstence().getErrorAction() != null);
        assertEquals(1004400, BusinessLoginLogic.getInstence().getErrorAction().getInt("loginStateCode"));
        assertEquals(0, BusinessLoginLogic.getInstence().getLoginState());
    }

    /**
     * Home shows a tab for each module that gives one, the message module's list first; each tab
     * switched to shows its module's fragment; a received message shows on the Message tab's badge.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeShowsTheTabsThatItsModulesGive() throws Exception {
        OAuth2.getInstance().saveRefreshToken(oauth.login(NUMBER));
        startService();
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
            Wait.ticking(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText()));
            StartAppTest.show(home);
        } finally {
            // a later start finds no home screen left open
            controller.pause().stop().destroy();
        }
    }

    /** The action that ends the process, sent by an app that lacks this app's permission, leaves home open. */
    @Test
    public void homeStaysForAKillActionFromASenderWithoutTheAppsPermission() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        try {
            StartAppTest.anotherApp(app).sendBroadcast(new Intent("com.welravio.rcs.action.kill_ui_process"));
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void sharedTextGoesHomeWithTheMessageToForward() throws Exception {
        OAuth2.getInstance().saveRefreshToken(oauth.login(NUMBER));
        startService();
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
        OAuth2.getInstance().saveRefreshToken(oauth.login(NUMBER));
        startService();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        StartAppTest.nextStarted(welcome);
        Wait.ticking(() -> MainProxy.instance.getServiceInterface().isLogined());

        Bundle logout = new Bundle();
        logout.putBoolean("logout", true);
        MainProxy.instance.getUiInterface().goWelcomeActivity(welcome, logout);
        Intent again = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), again.getComponent().getClassName());
        WelcomeActivity restart = Robolectric.buildActivity(WelcomeActivity.class, again).setup().get();

        Wait.ticking(() -> BusinessLoginLogic.getInstence().getLoginState() == 0);
        assertEquals(0, MainProxy.instance.getServiceInterface().getLoginState());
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

    /** The service logged the number in, and the app heard it from the service's broadcast. */
    private void assertLoggedIn() throws InterruptedException {
        Wait.ticking(() -> MainProxy.instance.getServiceInterface().getLoginState() == 2);
        assertEquals(2, BusinessLoginLogic.getInstence().getLoginState());
    }

    /** Waits until no thread but this one runs the program's code (or a call it made) for half a second. */
    private static void quiet() throws InterruptedException {
        Thread me = Thread.currentThread();
        long end = System.currentTimeMillis() + 20000;
        for (int still = 0; still < 10 && System.currentTimeMillis() < end; ) {
            boolean busy = false;
            for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
                if (t.getKey() == me || t.getKey().getName().equals("Finalizer") || t.getKey().getState() != Thread.State.RUNNABLE) {
                    continue;
                }
                for (StackTraceElement frame : t.getValue()) {
                    if (!frame.getClassName().matches("(java|jdk|sun|org\\.robolectric|org\\.junit|org\\.apache\\.maven)\\..*")) {
                        busy = true;
                        break;
                    }
                }
            }
            still = busy ? 0 : still + 1;
            Thread.sleep(50);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

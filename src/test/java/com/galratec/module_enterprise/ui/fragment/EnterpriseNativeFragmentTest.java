package com.galratec.module_enterprise.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ixvono.common.utils.SharePreferenceUtils;
import com.fendarel.module.proxys.moduleenterprise.EnterPriseProxy;
import com.galratec.module_contact.activitys.ContactDetailActivity;
import com.galratec.module_enterprise.R;
import com.galratec.module_enterprise.ui.activity.WebContainer;
import com.galratec.module_enterprise.ui.activity.WorkBranchActivity;
import com.galratec.module_enterprise.standin.OaServer;
import com.ixvono.business.netframe.base.RequestCommon;
import com.ixvono.business.netframe.contants.EnterpriseNetContants;
import com.ixvono.core.db.LoginDaoImpl;
import com.welravio.rcs.standin.LocalServer;
import com.welravio.rcs.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Home Work tab asks the workbench server for the user's enterprises and opens its H5 portal. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseNativeFragmentTest {

    private static final String PHONE = "13800000001";
    private OaServer server;

    @Before
    public void setUp() throws Exception {
        server = new OaServer();
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        SharePreferenceUtils.setDBParam(context, "key_get_moa_home_url", server.url("/rcsoa_home_ws"));
        SharePreferenceUtils.setDBParam(context, "key_get_timestamp_url", server.url("/time"));
        // signed in, as the last login keeps the account
        SharePreferenceUtils.setDBParam("login_info", context, "login_account", PHONE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void workTabOpensThePortalOfTheUsersEnterprise() throws Exception {
        String portal = server.url("/portal/index.html");
        Context context = RuntimeEnvironment.getApplication();
        // the number the app is signed in with (an earlier test of this run may have signed in with another)
        server.addEnterprise(LoginDaoImpl.getInstance().queryLoginUser(context), "e1", "Example Co", portal);
        // HomeActivity's Work tab: the module that the proxy loads gives the workbench fragment
        assertTrue(EnterPriseProxy.instance.getUiInterface().getEnterpriseNativeFragment() instanceof EnterpriseNativeFragment);
        // the workbench as HomeActivity opens it through the module: its own screen around the Work tab's fragment
        EnterPriseProxy.instance.getUiInterface().openWorkBranchHomePage(context);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // started, not resumed: BaseFragment.onResume reports to the Umeng SDK, whose classes the JVM's verifier rejects
        WorkBranchActivity activity = Robolectric.buildActivity(WorkBranchActivity.class, intent).create().start().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        assertTrue(fragment instanceof EnterpriseNativeFragment);

        WebView web = null;
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            web = findWebView(fragment.getView());
            if (web != null && portal.equals(shadowOf(web).getLastLoadedUrl())) {
                break;
            }
            Thread.sleep(10);
        }
        assertTrue("no web view", web != null);
        assertEquals(portal, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void thePortalOpensTheDetailOfANumberNotInTheContacts() throws Exception {
        String portal = server.url("/portal/index.html");
        Context context = RuntimeEnvironment.getApplication();
        server.addEnterprise(LoginDaoImpl.getInstance().queryLoginUser(context), "e1", "Example Co", portal);
        EnterPriseProxy.instance.getUiInterface().openWorkBranchHomePage(context);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WorkBranchActivity activity = Robolectric.buildActivity(WorkBranchActivity.class, intent).create().start().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);

        WebView web = null;
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            web = findWebView(fragment.getView());
            if (web != null && portal.equals(shadowOf(web).getLastLoadedUrl())) {
                break;
            }
            Thread.sleep(10);
        }
        assertTrue("no portal", web != null && portal.equals(shadowOf(web).getLastLoadedUrl()));

        // the page asks its bridge for a number that is not in the contacts; the portal's address names no group
        WebContainer bridge = (WebContainer) shadowOf(web).getJavascriptInterface("WebContainer");
        bridge.showContactDetail("{\"phone\":\"13900000002\",\"name\":\"Li Lei\"}");

        Intent detail;
        do {
            detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (detail != null && !ContactDetailActivity.class.getName().equals(detail.getComponent().getClassName()));
        assertTrue("no contact detail", detail != null);
    }

    @Test
    public void thePortalHearsBackWhenTheAddressBookServerAnswersAnError() throws Exception {
        String portal = server.url("/portal/index.html");
        Context context = RuntimeEnvironment.getApplication();
        server.addEnterprise(LoginDaoImpl.getInstance().queryLoginUser(context), "e1", "Example Co", portal);
        EnterPriseProxy.instance.getUiInterface().openWorkBranchHomePage(context);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // shown, so that the bridge's answers (posted to the web view) reach the page
        WorkBranchActivity activity = Robolectric.buildActivity(WorkBranchActivity.class, intent).create().start().visible().get();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        WebView[] web = new WebView[1];
        Wait.ticking(() -> (web[0] = findWebView(fragment.getView())) != null
                && portal.equals(shadowOf(web[0]).getLastLoadedUrl()));

        // the program holds an address book session; the address book server is down for maintenance (503)
        new RequestCommon(context).setSessionCache(context, "s1", null);
        LocalServer erp = new LocalServer(Uri.parse(EnterpriseNetContants.URL_RELEASE).getPort()) {
            {
                server.createContext("/", exchange -> reply(exchange, 503, JSON, ""));
            }
        };
        erp.start();
        try {
            // the page asks its bridge for a member by contact id: it is called back, with no member
            WebContainer bridge = (WebContainer) shadowOf(web[0]).getJavascriptInterface("WebContainer");
            bridge.getContact("c1", "b1", "onContact", "");
            Wait.until(() -> "onContact('b1','','')".equals(shadowOf(web[0]).getLastEvaluatedJavascript()));
        } finally {
            erp.stop();
            new RequestCommon(context).clearSessionCache(context);
        }
    }

    @Test
    public void aLinkToAnotherHostOpensInTheBrowserNotInThePortal() throws Exception {
        String portal = server.url("/portal/index.html");
        Context context = RuntimeEnvironment.getApplication();
        server.addEnterprise(LoginDaoImpl.getInstance().queryLoginUser(context), "e1", "Example Co", portal);
        EnterPriseProxy.instance.getUiInterface().openWorkBranchHomePage(context);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WorkBranchActivity activity = Robolectric.buildActivity(WorkBranchActivity.class, intent).create().start().get();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        WebView[] web = new WebView[1];
        Wait.ticking(() -> (web[0] = findWebView(fragment.getView())) != null
                && portal.equals(shadowOf(web[0]).getLastLoadedUrl()));

        // the portal, which opens no new windows, links to a page on another host
        String other = "http://other.example/page.html";
        assertTrue(shadowOf(web[0]).getWebViewClient().shouldOverrideUrlLoading(web[0], other));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertTrue("not sent to the browser", view != null && Intent.ACTION_VIEW.equals(view.getAction()));
        assertEquals(other, view.getDataString());
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

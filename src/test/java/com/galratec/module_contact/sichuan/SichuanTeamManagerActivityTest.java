package com.galratec.module_contact.sichuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cmic.sso.stub.OAuthServer;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.galratec.module_contact.R;
import com.galratec.module_contact.enterprise.sichuancloud.CloudEnterprisePresenter;
import com.ixvono.business.netframe.base.RequestCommon;
import com.ixvono.business.netframe.contants.EnterpriseNetContants;
import com.ixvono.business.standin.ErpServer;
import com.ixvono.business.util.ErpRequestUtils;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.oauth.OAuth2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Team management, the main enterprise picked among the user's enterprises on the address book server. */
@RunWith(RobolectricTestRunner.class)
public class SichuanTeamManagerActivityTest {

    private static final String USER = "13800000001";

    private ErpServer server;
    private OAuthServer oauth;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // one per process: this test's application gets its own
        ReflectionHelpers.setStaticField(ErpRequestUtils.class, "instance", null);
        ReflectionHelpers.setStaticField(RequestCommon.class, "running", null);
        new RequestCommon(app).clearSessionCache(app);
        // the sign-in server, which issues the user's UAM token that the address book server checks
        oauth = new OAuthServer(null);
        oauth.start();
        server = new ErpServer(Uri.parse(EnterpriseNetContants.URL_RELEASE).getPort(), oauth::numberOfUamToken);
        server.start();
        server.addEnterprise("E1", "Alpha");
        server.addEnterprise("E2", "Beta");
        // the user signed in on this phone: the refresh token that the login left
        SharePreferenceUtils.setDBParam("login_info", app, "login_account", USER);
        OAuth2.getInstance().saveRefreshToken(oauth.login(USER));
    }

    @After
    public void tearDown() {
        server.stop();
        oauth.stop();
        // the login kept in memory goes, so that a later test's user is read from its own sign-in
        MainProxy.instance.getServiceInterface().loginReset();
    }

    @Test
    public void theTappedEnterpriseBecomesTheMainOne() throws Exception {
        CloudEnterprisePresenter.setMainEnterprise(app, "E1");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ContactProxy.instance.getUiInterface().startSichuanManager(home);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SichuanTeamManagerActivity.class.getName(), intent.getComponent().getClassName());
        SichuanTeamManagerActivity screen = Robolectric.buildActivity(SichuanTeamManagerActivity.class, intent).setup().get();

        RecyclerView list = screen.findViewById(R.id.rv);
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 2); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View beta = null;
        View alpha = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String title = ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
            if ("Beta".equals(title)) {
                beta = row;
            } else if ("Alpha".equals(title)) {
                alpha = row;
            }
        }
        TextView ensure = screen.findViewById(R.id.tv_right_top_bt);
        // the main enterprise is checked already: choosing it again changes nothing
        alpha.performClick();
        assertFalse(ensure.isEnabled());

        beta.performClick();
        assertTrue(ensure.isEnabled());
        ensure.performClick();
        assertEquals("E2", CloudEnterprisePresenter.getMainEnterprise(app));
        assertEquals("Beta", CloudEnterprisePresenter.getMainEnterpriseName(app));
        assertTrue(screen.isFinishing());
    }
}

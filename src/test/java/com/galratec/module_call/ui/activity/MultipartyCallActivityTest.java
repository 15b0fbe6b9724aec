package com.galratec.module_call.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cmcc.cmrcs.android.data.contact.util.ContactPandorasBoxUtil;
import com.cmic.sso.stub.OAuthServer;
import com.fendarel.module.proxys.modulecall.CallProxy;
import com.galratec.module_call.R;
import com.cmic.module_base.R.id;
import com.galratec.module_call.dao.VoiceCallLogDao;
import com.galratec.module_call.standin.ConferenceServer;
import com.galratec.module_call.model.MultipartyCallModel;
import com.ixvono.business.model.VoiceCallLog;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.oauth.OAuth2;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.testing.OnScreen;
import com.welravio.rcs.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * A multi-party call of two picked numbers, opened through CallProxy's module, is started
 * at the conference server (a stand-in on this machine) with the user and those two; the call screen
 * shows them, and hanging up ends the conference.
 */
@RunWith(RobolectricTestRunner.class)
public class MultipartyCallActivityTest {
    private static final String USER = "13800000001";

    /** the user signed in (the program's login user: USER unless an earlier login of this JVM is still kept) */
    private String user;
    private ConferenceServer conferences;
    private OAuthServer oauth;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the sign-in: the user and the access token
        SharePreferenceUtils.setDBParam("login_info", context, "login_account", USER);
        user = AccountManager2.getInstance().getAccount(context);
        // the sign-in server, which issued the user's tokens: the conference server checks the access token with it
        oauth = new OAuthServer(null);
        oauth.start();
        conferences = new ConferenceServer(oauth::numberOfAccessToken);
        // the user signed in on this phone: the refresh token that the login left; the access token the program
        // keeps is one this sign-in server never issued
        OAuth2.getInstance().saveRefreshToken(oauth.login(user));
        OAuth2.getInstance().saveAccessToken("AT-1");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        conferences.stop();
        oauth.stop();
    }

    @Test
    public void aTwoNumberCallStartsAConferenceOfThemAndHangingUpEndsIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayList<String> numbers = new ArrayList<>(Arrays.asList("13800000002", "13800000003"));
        CallProxy.instance.getUiInterface().gotoMultiPartyActivity(from, "", numbers, 0, "");
        Intent call = shadowOf(from).getNextStartedActivity();
        assertEquals(MultipartyCallActivity.class.getName(), call.getComponent().getClassName());

        ActivityController<MultipartyCallActivity> controller = Robolectric.buildActivity(MultipartyCallActivity.class, call).setup();
        MultipartyCallActivity screen = controller.get();
        Wait.until(() -> !conferences.conferencesOf(user).isEmpty());
        ConferenceServer.Conference conference = conferences.conferencesOf(user).get(0);
        // the kept token was refused: the program started the conference with one the sign-in server issued
        assertEquals(user, oauth.numberOfAccessToken(OAuth2.getInstance().getAccessTokenCache()));
        assertEquals(Arrays.asList("tel:+86" + user, "tel:+8613800000002", "tel:+8613800000003"), conference.participants);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        // the screen shows the two called
        RecyclerView members = screen.findViewById(R.id.recyclerView);
        List<MultipartyCallModel> shown = ReflectionHelpers.getField(members.getAdapter(), "mMultipartyCallModelList");
        assertEquals(2, shown.size());
        assertEquals("13800000002", shown.get(0).getContactNumber());
        assertEquals("13800000003", shown.get(1).getContactNumber());
        // the call is in the call records, as a multi-party call of the picked numbers
        VoiceCallLogDao records = VoiceCallLogDao.getInstance(context);
        try {
            List<VoiceCallLog> logs = records.getAllVoiceLog();
            assertTrue(logs.stream().anyMatch(log -> "13800000002,13800000003".equals(log.getNumber())
                    && log.getCallType() == 2));
        } finally {
            records.deleteAll();
        }

        // the members, and the hang-up control below them, have room on the screen
        OnScreen.assertShown(members);
        View second = members.getLayoutManager().findViewByPosition(1);
        OnScreen.assertShown(second);
        OnScreen.assertShown(screen.findViewById(R.id.ivDecline));

        // the members' names, which the rows look up on the program's pool, are in before the network goes: a lookup
        // still running offline registers ContactModule's retry receiver, once for each number; Robolectric then hands
        // the reconnect to it twice, where a device drops what reaches a receiver that has unregistered itself
        ThreadPoolExecutor lookups = ReflectionHelpers.getField(ContactPandorasBoxUtil.getInstance(), "mCachedThreadPool");
        Wait.until(() -> shown.stream().allMatch(member -> member.getContactName() != null)
                && lookups.getCompletedTaskCount() == lookups.getTaskCount());

        // the network goes: the screen says so above the members, and says no more once it is back
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        OnScreen.assertShown(screen.findViewById(R.id.tvErrorNotice));
        OnScreen.assertShown(second);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.findViewById(R.id.tvErrorNotice).isShown());

        // hanging up, confirmed, ends the conference and closes the screen
        screen.findViewById(R.id.ivDecline).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(id.tv_positive_btn).performClick();
        Wait.until(() -> conference.isEnded() && screen.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void aCallOpenedWithoutNumbersClosesTheScreen() throws Exception {
        // a call screen whose intent carries no participant numbers starts no conference and closes
        Intent call = new Intent(RuntimeEnvironment.getApplication(), MultipartyCallActivity.class);
        ActivityController<MultipartyCallActivity> controller = Robolectric.buildActivity(MultipartyCallActivity.class, call).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        assertTrue(conferences.conferencesOf(user).isEmpty());
        controller.pause().stop().destroy();
        // the service commands that closing the screen hands to the program's pool have ended
        ThreadPoolExecutor pool = HandlerThreadFactory.mThreadPoolExecutor;
        Wait.until(() -> pool.getCompletedTaskCount() == pool.getTaskCount());
    }
}

package com.galratec.module_contact.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.cmrcs.android.ui.view.HomeTab;
import com.cmcc.cmrcs.android.ui.view.HomeTabViewPager;
import com.cmic.module_main.ui.activity.HomeActivity;
import com.chinamobile.icloud.im.sync.platform.PhoneContactsProvider;
import com.cmic.sso.stub.OAuthServer;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.galratec.module_contact.R;
import com.galratec.module_contact.activitys.ContactDetailActivity;
import com.galratec.module_contact.enterprise.ui.activity.EnterPriseActivity;
import com.galratec.module_contact.enterprise.ui.activity.EnterPriseHomeListActivity;
import com.ixvono.business.netframe.base.RequestCommon;
import com.ixvono.business.netframe.contants.EnterpriseNetContants;
import com.ixvono.business.standin.ErpServer;
import com.ixvono.business.util.ErpRequestUtils;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.oauth.OAuth2;
import com.welravio.rcs.testing.OnScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.Supplier;

/**
 * The Home contact tab, which the contact module gives, lists the phone's contacts on the screen; under the
 * user's teams (from the address book server) its all-teams row opens the team list.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactTabTest {

    @Test
    public void contactTabListsThePhoneContactsAndOpensTheirProfile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        PhoneContactsProvider.install();
        PhoneContactsProvider.add(app.getContentResolver(), "Alice", "13800000001");

        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        try {
            HomeActivity home = controller.get();
            HomeTabViewPager tabs = home.findViewById(com.galratec.module_main.R.id.home_tag_view_pager);
            home.findViewById(com.galratec.module_main.R.id.cl_con_tab).performClick();
            Fragment tab = tabs.getFragment(HomeTab.BottomTab.TAB_CONTACT);
            assertTrue(tab instanceof EnterpriseContainerFragment);

            RecyclerView list = await(() -> {
                Fragment contacts = tab.getChildFragmentManager().findFragmentById(R.id.fragment_contact_home);
                View view = contacts == null ? null : contacts.getView();
                RecyclerView rv = view == null ? null : (RecyclerView) view.findViewById(R.id.recyclerView);
                return rv != null && rv.getAdapter() != null ? rv : null;
            });
            // the list fills the tab on the screen, and the contact's row is on it
            OnScreen.assertShown(list);
            // above the contacts, the header's group chats row shows its word
            OnScreen.assertShown(find(list.findViewById(R.id.group_item), app.getString(R.string.group_chat)));
            // scrolled down to the contact
            View row = await(() -> {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                return find(list, "Alice");
            });
            OnScreen.assertShown(row);
            assertNotNull(find(list, "13800000001"));

            // a tap on the contact opens its profile
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            row.findViewById(R.id.rl_group_list_item).performClick();
            Intent profile = shadowOf(home).getNextStartedActivity();
            assertEquals(ContactDetailActivity.class.getName(), profile.getComponent().getClassName());
            ContactDetailActivity detail = Robolectric.buildActivity(ContactDetailActivity.class, profile).setup().get();
            TextView name = detail.findViewById(R.id.tv_name);
            TextView number = detail.findViewById(R.id.tv_number);
            await(() -> "Alice".contentEquals(name.getText()) ? name : null);
            assertEquals("13800000001", number.getText().toString().replace(" ", ""));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theAllTeamsRowOpensTheTeamListWithItsTeamsOnScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        PhoneContactsProvider.install();
        // one per process: this test's application gets its own
        ReflectionHelpers.setStaticField(ErpRequestUtils.class, "instance", null);
        ReflectionHelpers.setStaticField(RequestCommon.class, "running", null);
        new RequestCommon(app).clearSessionCache(app);
        // the sign-in server, which issues the user's UAM token that the address book server checks
        OAuthServer oauth = new OAuthServer(null);
        oauth.start();
        ErpServer server = new ErpServer(Uri.parse(EnterpriseNetContants.URL_RELEASE).getPort(), oauth::numberOfUamToken);
        server.start();
        server.addEnterprise("E1", "Alpha");
        server.addEnterprise("E2", "Beta");
        // the user signed in on this phone: the refresh token that the login left; the address book logs in with it
        SharePreferenceUtils.setDBParam("login_info", app, "login_account", "13800000001");
        OAuth2.getInstance().saveRefreshToken(oauth.login("13800000001"));

        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        ActivityController<EnterPriseHomeListActivity> teams = null;
        try {
            HomeActivity home = controller.get();
            HomeTabViewPager tabs = home.findViewById(com.galratec.module_main.R.id.home_tag_view_pager);
            tabs.setCurrentTab(HomeTab.BottomTab.TAB_CONTACT);
            Fragment tab = tabs.getFragment(HomeTab.BottomTab.TAB_CONTACT);
            String allTeams = app.getString(R.string.all_team);
            View row = await(() -> {
                Fragment contacts = tab.getChildFragmentManager().findFragmentById(R.id.fragment_contact_home);
                View view = contacts == null ? null : contacts.getView();
                RecyclerView rv = view == null ? null : (RecyclerView) view.findViewById(R.id.recyclerView);
                return rv == null || rv.getAdapter() == null ? null : find(layout(rv), allTeams);
            });
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            row.performClick();
            Intent open = shadowOf(home).getNextStartedActivity();
            assertEquals(EnterPriseHomeListActivity.class.getName(), open.getComponent().getClassName());

            teams = Robolectric.buildActivity(EnterPriseHomeListActivity.class, open).setup();
            RecyclerView list = teams.get().findViewById(R.id.lv_data_enterprise_fragment);
            await(() -> find(list, "Alpha") != null && find(list, "Beta") != null ? list : null);
            // the list and its rows have room on the screen
            for (String team : new String[] {"Alpha", "Beta"}) {
                OnScreen.assertShown(find(list, team));
            }
        } finally {
            if (teams != null) {
                teams.pause().stop().destroy();
            }
            controller.pause().stop().destroy();
            server.stop();
            oauth.stop();
            // the login kept in memory goes, so that a later test's user is read from its own sign-in
            MainProxy.instance.getServiceInterface().loginReset();
        }
    }

    @Test
    public void theTeamListOffersToReloadWhenTheAddressBookServerCannotBeReached() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(ErpRequestUtils.class, "instance", null);
        ReflectionHelpers.setStaticField(RequestCommon.class, "running", null);
        // a session from an earlier login, so the list is asked for straight away; no address book server runs
        new RequestCommon(app).clearSessionCache(app);
        new RequestCommon(app).setSessionCache(app, "s1", null);

        ActivityController<EnterPriseHomeListActivity> teams =
                Robolectric.buildActivity(EnterPriseHomeListActivity.class).setup();
        try {
            View reload = teams.get().findViewById(R.id.layout_reload);
            await(() -> reload.getVisibility() == View.VISIBLE ? reload : null);
            assertEquals(View.GONE, teams.get().findViewById(R.id.layout_loading_enterprise_fragment).getVisibility());
            // the failed request has ended, and what it posted has run
            await(() -> ReflectionHelpers.getStaticField(RequestCommon.class, "running") == null ? reload : null);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            teams.pause().stop().destroy();
            new RequestCommon(app).clearSessionCache(app);
        }
    }

    @Test
    public void aTeamsAddressBookOffersToReloadWhenItsServerFailsWhileOnline() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(ErpRequestUtils.class, "instance", null);
        ReflectionHelpers.setStaticField(RequestCommon.class, "running", null);
        // a live session and a connected phone, but no address book server answers the departments
        new RequestCommon(app).clearSessionCache(app);
        new RequestCommon(app).setSessionCache(app, "s1", null);

        ActivityController<EnterPriseActivity> team =
                Robolectric.buildActivity(EnterPriseActivity.class, EnterPriseActivity.start(app, "E1")).setup();
        try {
            View reload = team.get().findViewById(R.id.layout_reload_enterprise_contactList_fragment);
            await(() -> reload.getVisibility() == View.VISIBLE ? reload : null);
            assertEquals(View.GONE, team.get().findViewById(R.id.layout_loading_enterprise_contactList_fragment).getVisibility());
            await(() -> ReflectionHelpers.getStaticField(RequestCommon.class, "running") == null ? reload : null);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            team.pause().stop().destroy();
            new RequestCommon(app).clearSessionCache(app);
        }
    }

    public static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    /** The text view showing the text, anywhere below the view. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static <T> T await(Supplier<T> until) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            T value = until.get();
            if (value != null) {
                return value;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }
}

package com.galratec.module_aboutme.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.chinamobile.icloud.im.sync.platform.ContactSyncManager;
import com.chinamobile.icloud.im.sync.platform.PhoneContactsProvider;
import com.chinamobile.icloud.standin.ContactCloudServer;
import com.cmic.module_main.ui.activity.LoginFlowTest;
import com.cmic.sso.stub.OAuthServer;
import com.fendarel.module.proxys.moduleaboutme.AboutMeProxy;
import com.galratec.module_aboutme.R;
import com.galratec.module_aboutme.model.MyProfileModel;
import com.galratec.module_aboutme.ui.activity.ContactBackActivity;
import com.galratec.module_aboutme.ui.activity.FavoriteActivity;
import com.galratec.module_aboutme.ui.activity.UserProfileShowActivity;
import com.galratec.module_aboutme.utils.MyProfileUtils;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.db.LoginDaoImpl;
import com.ixvono.core.oauth.OAuth2;
import com.welravio.rcs.testing.OnScreen;
import com.welravio.rcs.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Home Me tab that AboutMeProxy gives shows the signed-in number and opens the profile, favourites and
 * the backup screen, which backs the phone's contacts up to the contact cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    private OAuthServer oauth;
    private ContactCloudServer cloud;

    @Before
    public void setUp() throws Exception {
        LoginFlowTest.startProcess();
        // the sign-in server, whose UAM token of the user the contact cloud takes
        oauth = new OAuthServer(null);
        oauth.start();
        cloud = new ContactCloudServer(oauth::numberOfUamToken);
        ContactSyncManager.setServerUrl(cloud.start());
    }

    @After
    public void tearDown() throws InterruptedException {
        LoginFlowTest.endProcess(RuntimeEnvironment.getApplication());
        oauth.stop();
        cloud.stop();
        ContactSyncManager.setServerUrl(null);
    }

    @Test
    public void meTabShowsTheNumberAndOpensProfileFavouritesAndBackup() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharePreferenceUtils.setDBParam("login_info", context, "login_account", "13800000001");
        OAuth2.getInstance().saveRefreshToken(oauth.login("13800000001"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        PhoneContactsProvider.install();
        PhoneContactsProvider.addByContactOperations(context, "Alice", "13800000002");
        String number = LoginDaoImpl.getInstance().queryLoginUser(context);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // the Me tab's fragment, as HomeActivity asks the module for it
        Fragment fragment = AboutMeProxy.instance.getUiInterface().getMeFragment();
        assertTrue(fragment instanceof MeFragment);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(number, ((TextView) fragment.getView().findViewById(R.id.card_photo_num)).getText().toString());

        fragment.getView().findViewById(R.id.rl_person).performClick();
        assertEquals(UserProfileShowActivity.class.getName(), nextStarted(activity));
        fragment.getView().findViewById(R.id.collect).performClick();
        assertEquals(FavoriteActivity.class.getName(), nextStarted(activity));
        // the contacts tab's backup entry goes through the module too
        AboutMeProxy.instance.getUiInterface().goToContactBackActivity(activity);
        Intent backup = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactBackActivity.class.getName(), backup.getComponent().getClassName());
        ContactBackActivity backupScreen = Robolectric.buildActivity(ContactBackActivity.class, backup).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the phone's contacts counted by the backup's presenter
        assertEquals("1", ((TextView) backupScreen.findViewById(R.id.tv_local_count)).getText().toString());

        // back up to the cloud: the transfer page, then its success panel with the finish control on the screen
        backupScreen.findViewById(R.id.tv_upload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View success = backupScreen.findViewById(R.id.v_backups_success);
        Wait.ticking(() -> success.getVisibility() == View.VISIBLE);
        assertTrue(cloud.book("13800000001").containsKey("Alice"));
        View finish = success.findViewById(R.id.tv_finish);
        OnScreen.assertShown(finish);
        finish.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, backupScreen.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void theProfileScreenShowsAProfileWithoutAnEmail() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharePreferenceUtils.setDBParam("login_info", context, "login_account", "13800000001");
        // the cached profile has a company but no email
        MyProfileModel profile = new MyProfileModel();
        profile.setGivenName("Alice");
        profile.setCompany("Acme");
        MyProfileUtils.saveToLocal(context, profile);

        UserProfileShowActivity screen = Robolectric.buildActivity(UserProfileShowActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Acme", ((TextView) screen.findViewById(R.id.tv_school)).getText().toString());
        assertEquals("", ((TextView) screen.findViewById(R.id.tv_email)).getText().toString());
    }

    private static String nextStarted(FragmentActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}

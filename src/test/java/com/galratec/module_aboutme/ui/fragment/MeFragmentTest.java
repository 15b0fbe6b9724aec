package com.galratec.module_aboutme.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.fendarel.module.proxys.moduleaboutme.AboutMeProxy;
import com.galratec.module_aboutme.R;
import com.galratec.module_aboutme.ui.activity.ContactBackActivity;
import com.galratec.module_aboutme.ui.activity.FavoriteActivity;
import com.galratec.module_aboutme.ui.activity.UserProfileShowActivity;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.db.LoginDaoImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** P3 job 14: the Home Me tab that AboutMeProxy gives shows the signed-in number and opens the profile, favourites and the backup screen. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @Test
    public void meTabShowsTheNumberAndOpensProfileFavouritesAndBackup() {
        Context context = RuntimeEnvironment.getApplication();
        SharePreferenceUtils.setDBParam("login_info", context, "login_account", "13800000001");
        String number = LoginDaoImpl.getInstance().queryLoginUser(context);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // the Me tab's fragment, as HomeActivity asks the module for it
        Fragment fragment = AboutMeProxy.g.getUiInterface().getMeFragment();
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
        AboutMeProxy.g.getUiInterface().goToContactBackActivity(activity);
        Intent backup = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactBackActivity.class.getName(), backup.getComponent().getClassName());
        ContactBackActivity backupScreen = Robolectric.buildActivity(ContactBackActivity.class, backup).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the phone's contacts counted by the backup's presenter
        assertEquals("0", ((TextView) backupScreen.findViewById(R.id.tv_local_count)).getText().toString());
    }

    private static String nextStarted(FragmentActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}

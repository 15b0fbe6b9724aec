package com.welravio.rcs.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.ui.activity.message.RcsMessageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older client's launcher. Nothing in the running program starts it, so it runs from
 * its own screen (and from its "messages" shortcut): on the first start it shows the guide; later it
 * logs in and opens the main screen on the page it was asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class RcsMainRCSActivityTest {
    private Application app;

    @Before
    public void givePermissions() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_CONTACTS, Manifest.permission.READ_SMS,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the older client's own init already ran in this process (MyApplication started it)
        RcsApplication.initialized = true;
    }

    @Test
    public void theFirstStartShowsTheGuide() {
        RcsMainRCSActivity launcher = Robolectric.buildActivity(RcsMainRCSActivity.class,
                new Intent(app, RcsMainRCSActivity.class)).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void theMessagesShortcutOpensTheMainScreenOnItsMessagesPage() {
        app.getSharedPreferences("firstStart", Context.MODE_PRIVATE).edit().putBoolean("isFirstStart", false)
                .commit();
        RcsMessageActivity shortcut = Robolectric.buildActivity(RcsMessageActivity.class,
                new Intent(app, RcsMessageActivity.class)).setup().get();
        Intent toLauncher = shadowOf(shortcut).getNextStartedActivity();
        assertEquals(RcsMainRCSActivity.class.getName(), toLauncher.getComponent().getClassName());

        RcsMainRCSActivity launcher = Robolectric.buildActivity(RcsMainRCSActivity.class, toLauncher).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        String opened = next.getComponent().getClassName();
        assertTrue(opened, opened.equals(SplashBannerActivity.class.getName())
                || opened.equals(MainRCSActivity.class.getName()));
        assertEquals(0, next.getIntExtra(MainRCSActivity.PAGE_SELECTED, -1));
        boolean loginSent = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            loginSent |= "dmlogin".equals(sent.getAction());
        }
        assertTrue(loginSent);
    }
}

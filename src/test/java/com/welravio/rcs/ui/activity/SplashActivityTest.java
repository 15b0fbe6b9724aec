package com.welravio.rcs.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.welravio.rcs.R;
import com.welravio.rcs.core.sim.model.SimInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older client's splash (its guide pages) ends in the login: without a SIM card of the
 * client's operator the last page's button logs in and the main screen follows; with one card the
 * one-card guide logs in with that card and answers 200, on which the splash goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void theLastPageLogsInAndOpensTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(app, SplashActivity.class)).setup().get();
        View login = splash.findViewById(R.id.splash_btn);
        assertEquals(View.VISIBLE, login.getVisibility());
        login.performClick();

        assertTrue(app.getSharedPreferences("firstStart", 0).contains("isFirstStart"));
        boolean loginSent = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            loginSent |= "dmlogin".equals(sent.getAction());
        }
        assertTrue(loginSent);
        Intent next = shadowOf(splash).getNextStartedActivity();
        String opened = next.getComponent().getClassName();
        assertTrue(opened, opened.equals(SplashBannerActivity.class.getName())
                || opened.equals(MainRCSActivity.class.getName()));
        assertTrue(splash.isFinishing());
    }

    }

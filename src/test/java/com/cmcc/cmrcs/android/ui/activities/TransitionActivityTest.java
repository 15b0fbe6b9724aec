package com.cmcc.cmrcs.android.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fendarel.module.proxys.modulemain.MainProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A dial handed to the transition screen before the app runs goes on to the welcome page. */
@RunWith(RobolectricTestRunner.class)
public class TransitionActivityTest {

    @Test
    public void dialWithoutNumberOpensTheWelcomePage() {
        TransitionActivity activity = Robolectric.buildActivity(TransitionActivity.class,
                new Intent(Intent.ACTION_DIAL)).create().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainProxy.instance.getUiInterface().getWelcomeActivityIntent(activity).getComponent(),
                next.getComponent());
        assertEquals(Intent.ACTION_DIAL, next.getAction());
        assertNull(next.getData());
    }
}

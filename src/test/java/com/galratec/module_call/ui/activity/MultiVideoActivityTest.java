package com.galratec.module_call.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

/** The multi-party video call screen, opened while the call engine has not started (as on this machine). */
@RunWith(RobolectricTestRunner.class)
public class MultiVideoActivityTest {

    @Test
    public void aVideoCallOpenedBeforeTheEngineStartsClosesTheScreen() {
        Context context = RuntimeEnvironment.getApplication();
        Intent call = new Intent(context, MultiVideoActivity.class)
                .putStringArrayListExtra("number", new ArrayList<>(Arrays.asList("13800000002", "13800000003")));
        ActivityController<MultiVideoActivity> controller = Robolectric.buildActivity(MultiVideoActivity.class, call).create();
        // the screen closes at once, and closing it tears down what little it set up
        assertTrue(controller.get().isFinishing());
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

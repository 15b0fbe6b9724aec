package com.galratec.module_calendar.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The calendar's date-time picker dialog. */
@RunWith(RobolectricTestRunner.class)
public class DateTimePickerDialogFragmentTest {

    @Test
    public void aShownPickerComesBackAfterTheScreenIsRebuilt() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        new DateTimePickerDialogFragment(false, 0).show(controller.get().getSupportFragmentManager(), "picker");
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("picker")
                instanceof DateTimePickerDialogFragment);
    }
}

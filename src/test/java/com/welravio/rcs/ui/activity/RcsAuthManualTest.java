package com.welravio.rcs.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;

import com.cmic.module_main.ui.activity.SmsLoginActivity;
import com.welravio.rcs.ui.dialog.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The older client's "automatic sign-in failed" screen offers the sign-in by number and code, and closes. */
@RunWith(RobolectricTestRunner.class)
public class RcsAuthManualTest {

    @Test
    public void okOpensTheSignInByCodeAndTheScreenCloses() {
        RcsAuthManual screen = Robolectric.buildActivity(RcsAuthManual.class).setup().get();
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SmsLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    /** a cancel button given with no listener of its own is shown, and a tap on it closes the dialog */
    @Test
    public void aCancelButtonWithoutAListenerIsShownAndCloses() {
        RcsAuthManual screen = Robolectric.buildActivity(RcsAuthManual.class).setup().get();
        CustomDialog dialog = new CustomDialog.Builder(screen).setMessage("Delete?").setNegativeButton("Cancel", null)
                .create();
        dialog.show();

        Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(cancel.isShown());
        cancel.performClick();
        assertFalse(dialog.isShowing());
    }
}

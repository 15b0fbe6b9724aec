package com.cmcc.cmrcs.android.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.cmcc.cmrcs.android.ui.dialogs.SendCradDialog;
import com.welravio.rcs.business.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The card exchange dialog selects the field that the user taps.
 */
@RunWith(RobolectricTestRunner.class)
public class VcardContactUtilsTest {

    @Test
    public void aCompanyTappedOnceIsSelected() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        SendCradDialog dialog = VcardContactUtils.exchangeCradApply(screen, "13800138000", "hello", null);

        dialog.findViewById(R.id.company_ll).performClick();

        assertEquals(R.drawable.cc_chat_card_circle_selected,
                shadowOf(dialog.findViewById(R.id.company_image).getBackground()).getCreatedFromResId());
    }
}

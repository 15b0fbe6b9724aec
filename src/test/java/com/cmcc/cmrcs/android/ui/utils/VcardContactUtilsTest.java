package com.cmcc.cmrcs.android.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.cmcc.cmrcs.android.ui.dialogs.SendCradDialog;
import com.welravio.rcs.business.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The card exchange dialog selects the field that the user taps and sends it with the card.
 */
@RunWith(RobolectricTestRunner.class)
public class VcardContactUtilsTest {

    @Test
    public void aCompanyTappedOnceIsSelectedAndSent() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        final Map[] sent = new Map[1];
        SendCradDialog dialog = VcardContactUtils.exchangeCradApply(screen, "13800138000", "hello",
                (context, mapCheck, number, note) -> sent[0] = mapCheck);

        dialog.findViewById(R.id.company_ll).performClick();
        dialog.findViewById(R.id.send_tv).performClick();

        assertEquals(R.drawable.cc_chat_card_circle_selected,
                shadowOf(dialog.findViewById(R.id.company_image).getBackground()).getCreatedFromResId());
        assertTrue((Boolean) sent[0].get("company"));
    }
}

package com.obvalin.onlinehall.mvp.cardpay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.obvalin.onlinehall.R;
import com.obvalin.onlinehall.sdk.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Recharging a number with a prepaid card from the online hall, started through SdkManager: a
 * password that is no card's is refused on the screen (the charge itself: StartOnlineHallActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
public class CardPayActivityTest {

    @Test
    public void aShortCardPasswordIsRefusedBeforeAnyRequest() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SdkManager.getInstance().startChargeCallByCardPayActivity(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        // The check goes through the package manager, so the started intent must resolve to
        // CardPayActivity.
        assertEquals(CardPayActivity.class.getName(),
                host.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        CardPayActivity activity = Robolectric.buildActivity(CardPayActivity.class, started).setup().get();
        ((EditText) activity.findViewById(R.id.id_edt_phone)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.id_edt_password)).setText("1234");
        activity.findViewById(R.id.id_btn_card_pay).performClick();
        // Idling the main looper lets the toast be posted.
        shadowOf(Looper.getMainLooper()).idle();
        // The toast text must match the app's message exactly.
        assertEquals("请输入正确的充值卡密码", ShadowToast.getTextOfLatestToast());
    }
}

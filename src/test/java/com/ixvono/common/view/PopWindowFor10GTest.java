package com.ixvono.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.Gravity;
import android.widget.TextView;

import com.cmic.module_base.R;
import com.ixvono.common.utils.PopWindowFor10GUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The mobile-traffic reminder before a call or a send: asked on the mobile network until the user turns it off. */
@RunWith(RobolectricTestRunner.class)
public class PopWindowFor10GTest {

    @Test
    public void aFileSendIsConfirmedOnTheMobileNetworkUntilTheReminderIsTurnedOff() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // On Wi-Fi no reminder is needed. Only the mobile network makes isNeedPop true.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertFalse("asked on Wi-Fi", PopWindowFor10GUtil.isNeedPop());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(PopWindowFor10GUtil.isNeedPop());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PopWindowFor10G window = new PopWindowFor10G(activity, 1);
        Uri file = Uri.parse("file:///sdcard/a.mp4");
        // 1572864 bytes is 1.5 × 1048576, so the message shows the size as 1.5.
        window.setSendFile(file, 1572864);
        // The window must be shown before its content view has the text to check.
        window.showAsDropDown(activity.getWindow().getDecorView(), 0, 0, Gravity.CENTER);
        TextView content = window.getContentView().findViewById(R.id.pop_window_content);
        assertTrue(content.getText().toString(), content.getText().toString().contains("1.5"));

        // "Don't show again" turns the reminder off even though the network is still mobile.
        window.getContentView().findViewById(R.id.pop_window_not_pop_btn).performClick();
        assertFalse("still asked after don't show again", PopWindowFor10GUtil.isNeedPop());

        // Continuing hands the file back to the calling activity with RESULT_OK and finishes it.
        window.getContentView().findViewById(R.id.continue_call).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(file, shadowOf(activity).getResultIntent().getData());
        assertTrue(activity.isFinishing());
    }
}

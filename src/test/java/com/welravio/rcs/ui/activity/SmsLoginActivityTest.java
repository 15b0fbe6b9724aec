package com.welravio.rcs.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welravio.rcs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SMS login screen tells why the automatic login failed, by the error code it is opened with. */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginActivityTest {

    private static SmsLoginActivity open(int wrongCode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmsLoginActivity.class);
        intent.putExtra("wrong_code", wrongCode);
        return Robolectric.buildActivity(SmsLoginActivity.class, intent).setup().get();
    }

    private static View titleBar(SmsLoginActivity activity) {
        return activity.getActionBar() != null ? activity.getActionBar().getCustomView()
                : activity.findViewById(R.id.actiont_bar_duration);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theScreenExplainsTheCodeAndBackCancels() {
        SmsLoginActivity refused = open(102208);
        View content = refused.getWindow().getDecorView();
        assertEquals(refused.getString(R.string.login_sip_auth_sms), text(content, R.id.tv_content));
        assertEquals("102208", text(content, R.id.tv_wrongcode));
        assertEquals(refused.getString(R.string.login_problem_title_connect),
                text(titleBar(refused), R.id.textview_action_bar_title));

        SmsLoginActivity offline = open(102101);
        assertEquals(View.GONE, offline.findViewById(R.id.layout_wrongcode).getVisibility());

        titleBar(offline).findViewById(R.id.btn_action_bar_base_back).performClick();
        assertTrue(offline.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(offline).getResultCode());
    }
}

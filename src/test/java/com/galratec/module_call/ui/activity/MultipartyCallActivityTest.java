package com.galratec.module_call.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.fendarel.module.proxys.modulecall.CallProxy;
import com.galratec.module_call.R;
import com.galratec.module_call.dao.VoiceCallLogDao;
import com.ixvono.business.model.VoiceCallLog;
import com.ixvono.common.utils.SharePreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * P3 job 12: multi-party call and video meeting. CallProxy's module opens their screens; both stop where the
 * call needs what does not run here.
 */
@RunWith(RobolectricTestRunner.class)
public class MultipartyCallActivityTest {

    @Test
    public void callScreensOpenThroughTheModuleAndStopWithoutTheEngine() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharePreferenceUtils.setDBParam("login_info", context, "login_account", "13800000001");
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        ArrayList<String> numbers = new ArrayList<>(Arrays.asList("13800000002", "13800000003"));
        CallProxy.g.getUiInterface().gotoMultiPartyActivity(from, "", numbers, 0, "");
        Intent call = shadowOf(from).getNextStartedActivity();
        assertEquals(MultipartyCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(numbers, call.getStringArrayListExtra("multiparty_participant_numbers"));
        // the call starts at the multi-call service, which first needs the user's OAuth2 access token; there is no
        // sign-in here, so the start fails, says so and closes the screen
        MultipartyCallActivity screen = Robolectric.buildActivity(MultipartyCallActivity.class, call).setup().get();
        String failed = screen.getString(R.string.multiparty_start_fail);
        for (int i = 0; i < 500 && !(screen.isFinishing() && failed.equals(ShadowToast.getTextOfLatestToast())); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // the attempt is in the call records, as a multi-party call of the picked numbers
        VoiceCallLogDao records = VoiceCallLogDao.getInstance(context);
        try {
            List<VoiceCallLog> logs = records.getAllVoiceLog();
            assertTrue(logs.stream().anyMatch(log -> "13800000002,13800000003".equals(log.getNumber())
                    && log.getCallType() == 2));
        } finally {
            records.deleteAll();
        }

        CallProxy.g.getUiInterface().goToVideoMeetingActivity(from, "123456");
        Intent meeting = shadowOf(from).getNextStartedActivity();
        assertEquals(VideoMeetingActivity.class.getName(), meeting.getComponent().getClassName());
        assertEquals("123456", meeting.getStringExtra("MEETING_CODE"));
        // the meeting runs on the media engine, which is not up under Robolectric: the screen closes
        assertTrue(Robolectric.buildActivity(VideoMeetingActivity.class, meeting).create().get().isFinishing());
    }
}

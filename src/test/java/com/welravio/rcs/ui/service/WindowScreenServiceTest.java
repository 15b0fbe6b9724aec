package com.welravio.rcs.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.welravio.rcs.ui.activity.call.CallIncomingOutListener;
import com.welravio.rcs.util.NotificationBrodcastReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The service's job: a call that rings and ends unanswered is told to the notices as a missed call. */
@RunWith(RobolectricTestRunner.class)
public class WindowScreenServiceTest {

    /** A missed call that an earlier test's screen told late must not count here. */
    @Before
    public void setUp() {
        NotificationBrodcastReceiver.clearUnreadMissedCallNotification(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        NotificationBrodcastReceiver.clearUnreadMissedCallNotification(RuntimeEnvironment.getApplication());
        Field one = CallIncomingOutListener.class.getDeclaredField("sInstance");
        one.setAccessible(true);
        one.set(null, null);
    }

    @Test
    public void anUnansweredCallIsAMissedCallAndAnAnsweredOneIsNot() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(WindowScreenService.class).create();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "13800000021");
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, null);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, NotificationBrodcastReceiver.mMissedCallCount);

        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "13800000022");
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, NotificationBrodcastReceiver.mMissedCallCount);
        assertTrue(NotificationBrodcastReceiver.mMissedCallNums.contains("13800000022"));
    }
}

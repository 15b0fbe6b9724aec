package com.obvalin.circles.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.obvalin.circles.http.AsyncHttpClient;
import com.obvalin.circles.standin.CirclesServer;
import com.obvalin.circles.utils.Account;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Circles' login as the program starts circles: SdkInitManager hands the program's sign-in token to the
 * circles server, keeps the account's session and its heartbeat and starts CircleService, whose finished init is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkInitManagerTest {
    private CirclesServer circles;
    private final AtomicReference<String> result = new AtomicReference<>();
    private final SdkInitManager.CallBack4InitFinish callback = new SdkInitManager.CallBack4InitFinish() {
        @Override
        public void onSuccess() {
            result.set("success");
        }

        @Override
        public void onFailure() {
            result.set("failure");
        }
    };

    @Before
    public void setUp() throws Exception {
        circles = new CirclesServer();
        AsyncHttpClient.SERVER = circles.hostAndPort();
        LoginAssist.clear();
        LoginManager.clear();
        CacheLoginManager.clear();
    }

    @After
    public void tearDown() throws Exception {
        CirclesDatabaseWork.awaitIdle();
        circles.stop();
        AsyncHttpClient.SERVER = "127.0.0.1";
    }

    @Test
    public void signInTokenLogsInAndStartsCircles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkInitManager.getInstance().initCircles("sso-token-1", app, callback);
        Intent started = null;
        for (int i = 0; i < 500 && started == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedService();
        }
        assertNotNull("CircleService was not started", started);
        assertEquals(10001L, Account.getUserId());
        assertNotNull(circles.sessionUser(Account.getToken()));
        assertEquals(Account.getToken(), Account.getUserInfoSharedPreferences(app).getString(BaseLoginManager.USER_TOKEN, ""));

        // Android runs the service that was started
        Robolectric.buildService(CircleService.class, started).create().startCommand(0, 1);
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("success", result.get());
        // the session's heartbeat stays set: the login's success path runs to its end
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertTrue(shadowOf(alarms).getScheduledAlarms().stream().anyMatch(alarm -> "com.obvalin.circles.heartbeat"
                .equals(shadowOf(alarm.operation).getSavedIntent().getAction())));
    }

    @Test
    public void noTokenIsRefusedBeforeAnyRequest() {
        SdkInitManager.getInstance().initCircles("", RuntimeEnvironment.getApplication(), callback);
        assertEquals("failure", result.get());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}

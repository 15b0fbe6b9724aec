package com.obvalin.circles.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.obvalin.circles.R;
import com.obvalin.circles.http.AsyncHttpClient;
import com.obvalin.circles.manager.CirclesDatabaseWork;
import com.obvalin.circles.manager.CircleService;
import com.obvalin.circles.standin.CirclesServer;
import com.obvalin.circles.utils.Account;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Circles' red packets: the screen learns the user's data from the server, lets a packet be sent only
 * within it, and the server takes the packet's data from the balance.
 */
@RunWith(RobolectricTestRunner.class)
public class SendRedpacketActivityTest {
    private CirclesServer circles;

    @Before
    public void setUp() throws Exception {
        circles = new CirclesServer();
        AsyncHttpClient.SERVER = circles.hostAndPort();
        String session = circles.openSession("sso-token-7");
        Account.setToken(session);
        Account.setUserId(circles.sessionUser(session));
        circles.setFlow(circles.sessionUser(session), 20);
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(CircleService.class, new Intent(app, CircleService.class)).create().startCommand(0, 1);
        for (int i = 0; i < 500 && shadowOf(app).getBroadcastIntents().isEmpty(); i++) {
            Thread.sleep(10);
        }
    }

    @After
    public void tearDown() throws Exception {
        CirclesDatabaseWork.awaitIdle();
        circles.stop();
        AsyncHttpClient.SERVER = "127.0.0.1";
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void sendsWithinTheUsersDataAndTheServerTakesIt() throws Exception {
        SendRedpacketActivity activity = Robolectric.buildActivity(SendRedpacketActivity.class).setup().get();
        View myFlow = activity.findViewById(R.id.red_packet_my_flow);
        idleUntil(() -> myFlow.getVisibility() == View.VISIBLE);
        View send = activity.findViewById(R.id.red_packet_send_btn);

        ((EditText) activity.findViewById(R.id.red_packet_num_edit)).setText("3");
        ((EditText) activity.findViewById(R.id.red_packet_flow_edit)).setText("30");
        activity.findViewById(R.id.send_red_packet_LL).dispatchTouchEvent(
                android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse("more than the user's 20 MB", send.isEnabled());

        ((EditText) activity.findViewById(R.id.red_packet_flow_edit)).setText("5");
        activity.findViewById(R.id.send_red_packet_LL).dispatchTouchEvent(
                android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(send.isEnabled());
        send.performClick();

        idleUntil(() -> !circles.redPackets().isEmpty());
        assertTrue(activity.isFinishing());
        assertEquals(1, circles.redPackets().size());
        assertEquals(3, circles.redPackets().get(0).getInt("paperCount"));
        assertEquals(15, circles.flow(Account.getUserId()));
    }
}

package com.zentezo.yellowpage.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zentezo.yellowpage.standin.YellowPageServer;
import com.zentezo.yellowpage.utils.CommonConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BalanceCheckActivityTest {
    private YellowPageServer server;

    @Before
    public void setUp() throws Exception {
        server = new YellowPageServer("YOUR_HASH_SALT");
        // Every test sets this static URL again, before its activity starts, so the app's requests
        // go to this test's own server.
        CommonConstants.URL_Post = server.url();
    }

    @After
    public void tearDown() {
        // The server is stopped after every test, and the next test starts a new one in setUp.
        server.stop();
    }

    /**
     * Starts the check for phoneNumber, then runs the main looper until the progress dialog closes
     * or 10 000 ms pass. After a timeout the activity comes back as it is, so the assertions fail
     * instead of the test hanging.
     */
    private BalanceCheckActivity check(String phoneNumber) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BalanceCheckActivity.class)
                .putExtra("title", "Balance").putExtra("phoneNumber", phoneNumber);
        BalanceCheckActivity activity = Robolectric.buildActivity(BalanceCheckActivity.class, intent).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while (activity.progressDialog.isShowing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            // The answer lands on the main thread, so it shows only once the looper is idled here.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void showsTheBalanceOfTheNumber() throws Exception {
        // The balance is stored under the number without +86, but the check asks with
        // +8613800000000. This passes only if the app drops the prefix, both in the request and in
        // the number it shows.
        server.setBalance("13800000000", "56.80");

        BalanceCheckActivity activity = check("+8613800000000");

        assertEquals("56.80", ((TextView) activity.findViewById(R.id.tv_balance_account)).getText().toString());
        assertEquals("13800000000", ((TextView) activity.findViewById(R.id.tv_phone_number)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_feixin_result).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_fail).getVisibility());
    }

    @Test
    public void showsTheRetryWhenTheServerHasNoAnswer() throws Exception {
        // No balance is set for this number, so the screen must show the failure layout with its
        // retry button.
        BalanceCheckActivity activity = check("13900000000");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_fail).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bt_check_fail).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.layout_feixin_result).getVisibility());
    }
}

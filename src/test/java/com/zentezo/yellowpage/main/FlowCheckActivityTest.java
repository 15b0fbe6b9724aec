package com.zentezo.yellowpage.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zentezo.yellowpage.standin.YellowPageServer;
import com.zentezo.yellowpage.utils.CommonConstants;
import com.zentezo.yellowpage.view.CircularWaveProgressView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlowCheckActivityTest {
    private YellowPageServer server;

    @Before
    public void setUp() throws Exception {
        server = new YellowPageServer("SIGN_SALT_PLACEHOLDER");
        CommonConstants.URL_Post = server.url();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheDataPlanAndTheShareLeft() throws Exception {
        // A plan of 500 with 125 used leaves 375, and 375 / 500 = 0.75, so the wave must show 0.75
        // and "375M".
        server.setFlow("13800000000", 500, 125, 0, "M");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlowCheckActivity.class)
                .putExtra("title", "Data").putExtra("phoneNumber", "13800000000");
        FlowCheckActivity activity = Robolectric.buildActivity(FlowCheckActivity.class, intent).setup().get();
        CircularWaveProgressView wave = (CircularWaveProgressView) activity.findViewById(R.id.layout_residual_flow);
        long end = System.currentTimeMillis() + 10000;
        // The loop polls the wave's values, not a dialog, for up to 10 000 ms. After a timeout the
        // assertions below report the values reached.
        while ((wave.getPercent() != 0.75f || !"375M".equals(wave.getText())) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("500M", ((TextView) activity.findViewById(R.id.tv_dataPackageSum)).getText().toString());
        assertEquals("125M", ((TextView) activity.findViewById(R.id.tv_dataPackageUsed)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_feixin_result).getVisibility());
        // The delta is 0 on purpose: 0.75 is exact in binary, and 375f / 500f gives exactly that.
        assertEquals(0.75f, wave.getPercent(), 0f);
        assertEquals("375M", wave.getText());
    }
}

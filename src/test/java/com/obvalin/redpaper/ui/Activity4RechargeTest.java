package com.obvalin.redpaper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.obvalin.redpaper.R;
import com.obvalin.redpaper.ui.self.Dialog4GrabRedPaperTest;
import com.obvalin.redpaper.ui.self.RedPaperTestBase;
import com.obvalin.redpaper.utils.SdkInitManager4Red;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Charging red-packet flow onto the phone, from the flow home of the wallet: the operator's billing
 * (a stand-in) leaves the order unpaid unless the test says it is paid.
 */
@RunWith(RobolectricTestRunner.class)
public class Activity4RechargeTest extends RedPaperTestBase {

    /**
     * Walks chat, then main area, then flow home, then recharge, as a user would.
     */
    private Activity4Recharge openRecharge() throws Exception {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        SdkInitManager4Red.startRedPacket(chat, "我");
        Activity4MainArea home = Robolectric.buildActivity(Activity4MainArea.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        home.findViewById(R.id.lv_flow_area).performClick();
        Activity4MainEntrance flowHome = Robolectric.buildActivity(Activity4MainEntrance.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // the charge opens only once the flow home has the server's page (the flow left, the number's kind)
        waitUntil(() -> {
            // The click is repeated on every poll, because clicks made before the page loads start
            // nothing.
            flowHome.findViewById(R.id.id_goto_charge_redpaper).performClick();
            return shadowOf(flowHome).peekNextStartedActivity() != null;
        });
        Activity4Recharge recharge = Robolectric.buildActivity(Activity4Recharge.class,
                shadowOf(flowHome).getNextStartedActivity()).setup().get();
        // Puts the recharge screen on top of the reported task list.
        Dialog4GrabRedPaperTest.inFront(recharge);
        // the first gear (10M) is chosen; charge it and confirm
        recharge.findViewById(R.id.id_btn_charge_paper).performClick();
        waitUntil(() -> chargeConfirmation() != null);
        chargeConfirmation().findViewById(R.id.sure_to_charge_btn_ok).performClick();
        // After the server has the request, idling the main looper runs the handling of its answer
        // before the test asserts.
        waitUntil(() -> server.requests().contains("rechargeFlows"));
        shadowOf(Looper.getMainLooper()).idle();
        return recharge;
    }

    /** The charge's confirmation, once it shows (another dialog may be the latest). */
    private static Dialog chargeConfirmation() {
        // Searches every shown dialog rather than only the latest one. Returns null while none is
        // showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.sure_to_charge_btn_ok) != null) {
                return d;
            }
        }
        return null;
    }

    private static String latestToastText() {
        // The text is read from the toast's own tv_toast_content view. Returns null when no toast
        // has been shown.
        return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast()
                .getView().findViewById(R.id.tv_toast_content)).getText().toString();
    }

    @Test
    public void anUnpaidChargeMovesNoFlow() throws Exception {
        Activity4Recharge recharge = openRecharge();
        // the flow home may toast on its own first: wait for the charge's answer
        waitUntil(() -> "充值订单未支付".equals(latestToastText()));
        assertEquals("充值订单未支付", latestToastText());
        // The 50 MB balance is untouched and nothing reaches the phone.
        assertEquals(50, server.flowOf(ME));
        assertEquals(0, server.chargedTo(ME));
    }

    @Test
    public void aPaidChargeMovesTheGearsFlowToThePhone() throws Exception {
        server.setRechargePaid(true);
        Activity4Recharge recharge = openRecharge();
        waitUntil(recharge::isFinishing);
        // 50 - 10 MB for the first gear.
        assertEquals(40, server.flowOf(ME));
        assertEquals(10, server.chargedTo(ME));
    }
}

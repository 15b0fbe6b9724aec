package com.obvalin.redpaper.ui.self;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvalin.redpaper.R;
import com.obvalin.redpaper.ui.Activity4MainArea;
import com.obvalin.redpaper.ui.Activity4MainEntrance;
import com.obvalin.redpaper.ui.Activity4ReceiveResult4Group;
import com.obvalin.redpaper.utils.SdkInitManager4Red;
import com.obvalin.redpaper.utils.UrlParamsUtils;
import com.obvalin.standin.RedPaperServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * Grabbing a flow red packet that a friend sent, from its message (SdkInitManager4Red's grab
 * dialog), and the flow that it gave among the records of the red-packet home.
 */
@RunWith(RobolectricTestRunner.class)
public class Dialog4GrabRedPaperTest extends RedPaperTestBase {
    static final String SENDER = "13700000003";

    /** The device's task list, with the screen in front. */
    public static void inFront(Activity activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(activity, activity.getClass());
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    /** The grab dialog, once it shows (another dialog may be the latest). */
    private static Dialog grabDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d instanceof Dialog4GrabRedPaper) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void grabsThePacketRepliesToTheSenderAndListsTheFlow() throws Exception {
        RedPaperServer.Packet packet = server.send(SENDER, "老王", ME, null, 30, 1, "恭喜发财");
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        inFront(chat);
        SdkInitManager4Red.showGrabDialog4Single(chat, SENDER, "call", RedPaperServer.rbxml(packet));
        waitUntil(() -> grabDialog() != null);

        Dialog dialog = grabDialog();
        assertEquals("恭喜发财", ((TextView) dialog.findViewById(R.id.dialog_red_bless_words)).getText().toString());
        dialog.findViewById(R.id.id_grab_btn).performClick();

        // the reply to the sender, through the messaging service
        assertTrue(sentTo(SENDER).contains("redbag_taken"));
        assertEquals(Integer.valueOf(30), packet.taken.get(ME));
        assertEquals(80, server.flowOf(ME));
        // the dialog closes and the result opens once the grab's answer is handled
        waitUntil(() -> !dialog.isShowing() && shadowOf(chat).peekNextStartedActivity() != null);
        Intent result = shadowOf(chat).getNextStartedActivity();
        assertEquals(Activity4ReceiveResult4Group.class.getName(), result.getComponent().getClassName());

        // the red-packet home, then its flow records: the flow grabbed may still be used
        SdkInitManager4Red.startRedPacket(chat, "我");
        Activity4MainArea home = Robolectric.buildActivity(Activity4MainArea.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        home.findViewById(R.id.lv_flow_area).performClick();
        Activity4MainEntrance records = Robolectric.buildActivity(Activity4MainEntrance.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ListView list = records.findViewById(R.id.id_stickynavlayout_innerscrollview)
                .findViewById(android.R.id.list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("30M", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.id_paper_number)).getText().toString());
    }

    @Test
    public void aGrabWithNobodySignedInIsRefused() throws Exception {
        RedPaperServer.Packet packet = server.send(SENDER, "老王", ME, null, 30, 1, "恭喜发财");
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        inFront(chat);
        // a grab dialog within two seconds of the last one is not opened
        Thread.sleep(Math.max(0, UrlParamsUtils.showDialogTime + 2001 - System.currentTimeMillis()));
        SdkInitManager4Red.showGrabDialog4Single(chat, SENDER, "call", RedPaperServer.rbxml(packet));
        waitUntil(() -> grabDialog() != null);

        // signed out before the grab: the SDK keeps the number but no token
        UrlParamsUtils.clearCache();
        Dialog dialog = grabDialog();
        dialog.findViewById(R.id.id_grab_btn).performClick();
        waitUntil(() -> "token无效".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(packet.taken.isEmpty());
        assertEquals(50, server.flowOf(ME));
    }

    @Test
    public void aGrabThatLosesTheConnectionCanBeTriedAgain() throws Exception {
        RedPaperServer.Packet packet = server.send(SENDER, "老王", ME, null, 30, 1, "恭喜发财");
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        inFront(chat);
        // a grab dialog within two seconds of the last one is not opened
        Thread.sleep(Math.max(0, UrlParamsUtils.showDialogTime + 2001 - System.currentTimeMillis()));
        SdkInitManager4Red.showGrabDialog4Single(chat, SENDER, "call", RedPaperServer.rbxml(packet));
        waitUntil(() -> grabDialog() != null);

        // the connection is lost before the grab: the grab button comes back for another try
        server.stop();
        View grab = grabDialog().findViewById(R.id.id_grab_btn);
        grab.performClick();
        waitUntil(() -> grab.getVisibility() == View.VISIBLE);
    }
}

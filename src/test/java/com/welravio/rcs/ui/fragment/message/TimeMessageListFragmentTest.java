package com.welravio.rcs.ui.fragment.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.cmic.module_main.ui.activity.LoginFlowTest;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.welravio.rcs.R;
import com.welravio.rcs.core.dialog.DeleteProgressDialog;
import com.welravio.rcs.business.model.schedulemsg.AddScheduleMsgResModel;
import com.welravio.rcs.standin.ScheduleServer;
import com.welravio.rcs.testing.Wait;
import com.welravio.rcs.ui.activity.ShowDetailActivity;
import com.welravio.rcs.ui.control.ScheduleMsgController;
import com.welravio.rcs.ui.logic.UILoginLogic;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Scheduled messages: one scheduled the way the new-message screen does it is kept on the schedule server; the
 * list screen shows the user's scheduled messages from there, and deleting them there removes them.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeMessageListFragmentTest {
    private static final String USER = "13800000001";
    private final ScheduleServer server;

    public TimeMessageListFragmentTest() throws Exception {
        server = new ScheduleServer();
        System.setProperty("schedule.server", server.start());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("schedule.server");
        UILoginLogic.updateLoginState(0, 0);
    }

    @Test
    public void scheduledMessagesAreListedAndDeletedOnTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<String> added = new AtomicReference<>();
        LoginFlowTest.startProcess(); // USER is the user: an earlier test's login is not kept
        SharePreferenceUtils.setDBParam("login_info", app, "login_account", USER);
        UILoginLogic.updateLoginState(2, 0);
        ScheduleMsgController.getInstance(app).addScheduleMsg(app, "see you at eight", "2030-01-01 12:00:00",
                Collections.singletonList("13800000002"), USER, new ScheduleMsgController.ScheduleMsgCallback() {
                    @Override
                    public void onSuccess(AddScheduleMsgResModel answer) {
                        added.set(answer.getId());
                    }

                    @Override
                    public void onError(int errorCode) {
                        added.set("error " + errorCode);
                    }
                });
        Wait.until(() -> added.get() != null);
        assertEquals(Collections.singletonList("see you at eight"), server.messages(USER));

        ShowDetailActivity activity = Robolectric.buildActivity(ShowDetailActivity.class, new Intent(app,
                ShowDetailActivity.class).putExtra("fragmentName", TimeMessageListFragment.class.getName())).setup().get();
        ListView list = activity.findViewById(R.id.lv_conversation_list).findViewById(android.R.id.list);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == 1);

        activity.findViewById(R.id.time_message_edit_iv).performClick();
        activity.findViewById(R.id.all_select).performClick();
        activity.findViewById(R.id.btn_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_ok).performClick();
        Wait.until(() -> server.messages(USER).isEmpty());
    }

    @Test
    public void deletingWithoutNetworkLeavesNoProgressShowing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<String> added = new AtomicReference<>();
        LoginFlowTest.startProcess();
        SharePreferenceUtils.setDBParam("login_info", app, "login_account", USER);
        UILoginLogic.updateLoginState(2, 0);
        ScheduleMsgController.getInstance(app).addScheduleMsg(app, "see you at nine", "2030-01-01 12:00:00",
                Collections.singletonList("13800000002"), USER, new ScheduleMsgController.ScheduleMsgCallback() {
                    @Override
                    public void onSuccess(AddScheduleMsgResModel answer) {
                        added.set(answer.getId());
                    }

                    @Override
                    public void onError(int errorCode) {
                        added.set("error " + errorCode);
                    }
                });
        Wait.until(() -> added.get() != null);
        ShowDetailActivity activity = Robolectric.buildActivity(ShowDetailActivity.class, new Intent(app,
                ShowDetailActivity.class).putExtra("fragmentName", TimeMessageListFragment.class.getName())).setup().get();
        ListView list = activity.findViewById(R.id.lv_conversation_list).findViewById(android.R.id.list);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == 1);

        // the network goes before the user confirms the delete
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.time_message_edit_iv).performClick();
        activity.findViewById(R.id.all_select).performClick();
        activity.findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof DeleteProgressDialog) {
                assertFalse(shown.isShowing());
            }
        }
        assertEquals(Collections.singletonList("see you at nine"), server.messages(USER));
    }
}

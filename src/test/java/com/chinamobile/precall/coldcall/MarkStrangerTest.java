package com.chinamobile.precall.coldcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.CallLog;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.chinamobile.precall.R;
import com.chinamobile.precall.standin.PrecallServer;
import com.chinamobile.precall.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.htm.MarkNumberManager;
import com.cmcc.cmrcs.android.data.contact.util.PureStrangeCallsManager;
import com.welravio.rcs.testing.PhoneStore;
import com.welravio.rcs.testing.Wait;
import com.welravio.rcs.ui.activity.MainRCSActivity;
import com.welravio.rcs.ui.fragment.RcsCallRecordsFragment;
import com.welravio.rcs.util.CallRecordsCacheUtils;
import com.welravio.widget.PullDownRefreshListViewF;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Mark a stranger's number on the mark screen, with the blacklist choice sent back; the mark is kept at the
 * mark server and the call records show it.
 */
@RunWith(RobolectricTestRunner.class)
public class MarkStrangerTest {

    private static final String STRANGER = "13800000000";

    private final List<Boolean> choices = new ArrayList<>();

    /** The call records' cache and the mark look-up are process-wide: each test starts and leaves without them. */
    @Before
    @After
    public void newProcess() {
        ReflectionHelpers.setStaticField(CallRecordsCacheUtils.class, "mInstance", null);
        ReflectionHelpers.setStaticField(MarkNumberManager.class, "instance", null);
        PureStrangeCallsManager.instance = null;
    }

    private MarkSpecialActivity openMarkScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // no network: the mark upload reports its failure without leaving the machine
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ColdCallMarkManager.getInstance().show(app, STRANGER, "Unknown caller", choices::add);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MarkSpecialActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(MarkSpecialActivity.class, started).setup().get();
    }

    @Test
    public void markingSendsTheBlacklistChoiceAndKeepsTheScreenWhenTheUploadFails() {
        MarkSpecialActivity activity = openMarkScreen();
        GridView grid = activity.findViewById(R.id.precall_mark_contents_layout);
        assertEquals(6, grid.getAdapter().getCount());

        grid.performItemClick(null, 1, 1);
        activity.findViewById(R.id.precall_mark_add_blacklist_layout).performClick();
        activity.findViewById(R.id.precall_mark_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(true), choices);
        assertFalse(activity.isFinishing());
    }

    /**
     * Marked with the network on, the mark is kept at the mark server (the caller-show stand-in) and the screen
     * closes; the calls tab, which looks the stranger's number up there, shows the mark in place of a name.
     */
    @Test
    public void aMarkIsKeptAtTheServerAndTheCallRecordsShowIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrecallServer precall = new PrecallServer();
        try {
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                    ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                            true, NetworkInfo.State.CONNECTED));
            // the number that the login hands the caller-show SDK
            ApplicationUtils.setMobileByLogin(app, "13800138000");
            ColdCallMarkManager.getInstance().show(app, STRANGER, "Unknown caller", choices::add);
            MarkSpecialActivity screen = Robolectric.buildActivity(MarkSpecialActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            ((GridView) screen.findViewById(R.id.precall_mark_contents_layout)).performItemClick(null, 0, 0);
            screen.findViewById(R.id.precall_mark_btn).performClick();
            Wait.until(screen::isFinishing);
            assertEquals("骚扰电话", precall.markOf(STRANGER));

            // the stranger's call in the phone's call log, as the calls tab lists it once the marks are looked up
            shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG);
            PhoneStore.Calls.install().call(1000L, CallLog.Calls.MISSED_TYPE, STRANGER);
            int[] reads = {0};
            CallRecordsCacheUtils.getInstance().addCacheChangeListener((list, fromFullQuery) ->
                    reads[0] = fromFullQuery ? 1 : reads[0] == 1 ? 2 : reads[0]);
            MainRCSActivity main = Robolectric.buildActivity(MainRCSActivity.class,
                    new Intent(app, MainRCSActivity.class).putExtra(MainRCSActivity.PAGE_SELECTED, 1)).setup().get();
            ListView calls = ((PullDownRefreshListViewF) callsTab(main).getView().findViewById(
                    com.welravio.rcs.R.id.records_list_view)).getListView();
            Wait.until(() -> reads[0] == 2 && names(calls).size() == 1);
            assertEquals(List.of("被1人标记为骚扰电话"), names(calls));
        } finally {
            precall.stop();
        }
    }

    /** The names that the calls tab's rows show. */
    private static List<String> names(ListView calls) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < calls.getAdapter().getCount(); i++) {
            if (calls.getAdapter().getItem(i) instanceof List) {
                names.add(((TextView) calls.getAdapter().getView(i, null, calls)
                        .findViewById(com.welravio.rcs.R.id.tv_call_record_name)).getText().toString());
            }
        }
        return names;
    }

    private static Fragment callsTab(MainRCSActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RcsCallRecordsFragment) {
                return f;
            }
        }
        throw new AssertionError("no calls tab");
    }

    @Test
    public void markingWithoutAChoiceAsksForOne() {
        MarkSpecialActivity activity = openMarkScreen();
        activity.findViewById(R.id.precall_mark_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请选择标记类型", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(false), choices);
    }

    @Test
    public void theCustomEntryOpensTheFreeTextScreen() {
        MarkSpecialActivity activity = openMarkScreen();
        GridView grid = activity.findViewById(R.id.precall_mark_contents_layout);
        grid.performItemClick(null, 5, 5);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MarkCustomActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000000", next.getStringExtra(ColdCallConstant.ITEM_PHONE_NUM));
        assertTrue(activity.isFinishing());
        Activity custom = Robolectric.buildActivity(MarkCustomActivity.class, next).setup().get();
        assertEquals("13800000000", ((android.widget.TextView) custom.findViewById(R.id.precall_mark_custom_title)).getText().toString());
    }
}

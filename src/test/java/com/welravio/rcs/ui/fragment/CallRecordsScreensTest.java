package com.welravio.rcs.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.CallLog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.welravio.rcs.MissCallRecordsActivity;
import com.welravio.rcs.R;
import com.welravio.rcs.business.model.CallRecordModel;
import com.welravio.rcs.ui.activity.MainRCSActivity;
import com.welravio.rcs.testing.PhoneStore;
import com.welravio.rcs.testing.Wait;
import com.welravio.rcs.util.CallRecordsCacheUtils;
import com.welravio.widget.PullDownRefreshListViewF;
import com.welravio.widget.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

/** The calls tab lists the phone's call log; its menu opens the missed calls, which lists only those. */
@RunWith(RobolectricTestRunner.class)
public class CallRecordsScreensTest {

    /** The call-records cache is a process-wide singleton: each test starts and leaves without one. */
    @Before
    @After
    public void forgetTheCache() throws Exception {
        Field instance = CallRecordsCacheUtils.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void theCallsTabListsTheCallLogAndItsMenuOpensTheMissedCalls() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG);
        PhoneStore.Calls log = PhoneStore.Calls.install();
        log.call(1000L, CallLog.Calls.INCOMING_TYPE, "13800000001");
        log.call(2000L, CallLog.Calls.MISSED_TYPE, "13900000002");

        // the tab shows the first 50 calls, then the cache reads the whole log (1) and the marks of its numbers (2,
        // its last task, none is left to a later test): the menu is used after that
        int[] reads = {0};
        CallRecordsCacheUtils.getInstance().addCacheChangeListener((list, fromFullQuery) ->
                reads[0] = fromFullQuery ? 1 : reads[0] == 1 ? 2 : reads[0]);
        MainRCSActivity main = Robolectric.buildActivity(MainRCSActivity.class,
                new Intent(app, MainRCSActivity.class).putExtra(MainRCSActivity.PAGE_SELECTED, 1)).setup().get();
        View tab = callsTab(main).getView();
        ListAdapter calls = ((PullDownRefreshListViewF) tab.findViewById(R.id.records_list_view)).getListView()
                .getAdapter();
        Wait.until(() -> reads[0] == 2 && rows(calls) == 2);
        // the list and the tab's controls have room on the screen
        for (int id : new int[] {R.id.records_list_view, R.id.tv_calltile_misscall, R.id.more, R.id.ll_show_numpad}) {
            assertTrue(tab.getResources().getResourceEntryName(id), tab.findViewById(id).getHeight() > 0);
        }

        tab.findViewById(R.id.more).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.missed_calls).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        MissCallRecordsActivity missed = Robolectric.buildActivity(MissCallRecordsActivity.class, next).setup().get();
        ListView list = ((PullToRefreshListView) missed.findViewById(R.id.records_list_view)).getRefreshableView();
        assertEquals(1, rows(list.getAdapter()));
        @SuppressWarnings("unchecked")
        List<CallRecordModel> row = (List<CallRecordModel>) list.getAdapter().getItem(0);
        assertEquals("13900000002", row.get(0).getPhonenum());
    }

    private static Fragment callsTab(MainRCSActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RcsCallRecordsFragment) {
                return f;
            }
        }
        throw new AssertionError("no calls tab");
    }

    private static int rows(ListAdapter adapter) {
        int n = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof List) {
                n++;
            }
        }
        return n;
    }
}

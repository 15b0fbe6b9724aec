package com.welravio.rcs.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.ui.activity.call.MultiCallEntry;
import com.welravio.rcs.ui.activity.call.MultipartyCallDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

/** Conference: the detail page lists a multi-party call's first five calls; "more" opens all of them. */
@RunWith(RobolectricTestRunner.class)
public class MultipartyCallDetailCallLogFragmentTest {

    private static MultipartyCallDetailCallLogFragment show(int calls) {
        ArrayList<MultiCallEntry> entries = new ArrayList<MultiCallEntry>();
        for (int i = 0; i < calls; i++) {
            MultiCallEntry call = new MultiCallEntry();
            call.setNumber("13800000001#13900000002");
            call.setDate(String.valueOf(1000000L * (calls - i)));
            entries.add(call);
        }
        Bundle args = new Bundle();
        args.putSerializable("datas", entries);
        MultipartyCallDetailCallLogFragment fragment = new MultipartyCallDetailCallLogFragment();
        fragment.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void moreThanFiveCallsShowFiveAndMoreOpensThemAll() {
        MultipartyCallDetailCallLogFragment fragment = show(6);
        assertEquals(5, fragment.getListAdapter().getCount());
        assertEquals(fragment.getString(R.string.multiconf_call),
                ((TextView) fragment.getView().findViewById(R.id.contact_call_type)).getText().toString());
        View more = fragment.getView().findViewById(R.id.multi_call_log_footview);
        assertEquals(View.VISIBLE, more.getVisibility());

        more.performClick();
        Intent all = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(MultiCallLogListActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(6, ((ArrayList<?>) all.getSerializableExtra("datas")).size());
    }

    @Test
    public void aRecordNoLongerInTheLogOpensAnEmptyPage() throws Exception {
        // as the calls tab opens a conference's record, whose row has since left the log
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MultipartyCallDetailActivity.class)
                .putExtra(MultipartyCallDetailActivity.MULTI_CALL_IDS, new String[] {"424242"})
                .putStringArrayListExtra("recordId", new ArrayList<String>(Collections.singletonList("424242")))
                .putExtra("phoneNumber", "13800000001#13900000002");
        MultipartyCallDetailActivity page = Robolectric.buildActivity(MultipartyCallDetailActivity.class, open)
                .setup().get();
        // the page queries on a thread of its own and answers through its handler (at once, or within the start)
        Field field = MultipartyCallDetailActivity.class.getDeclaredField("mHandler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(page);
        long end = System.currentTimeMillis() + 5000;
        while (!handler.hasMessages(1) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(page.getSupportFragmentManager().findFragmentById(R.id.contact_calllog_detail_container));
    }

    @Test
    public void fiveCallsOrFewerHaveNoMore() {
        MultipartyCallDetailCallLogFragment fragment = show(5);
        assertEquals(5, fragment.getListAdapter().getCount());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.multi_call_log_footview).getVisibility());
    }
}

package com.welravio.rcs.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.ui.activity.call.MultiCallEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Conference: the more-records page of a multi-party call lists every call of it. */
@RunWith(RobolectricTestRunner.class)
public class MultiCallLogListActivityTest {

    @Test
    public void everyCallOfTheConferenceIsListed() {
        ArrayList<MultiCallEntry> calls = new ArrayList<MultiCallEntry>();
        for (int i = 0; i < 6; i++) {
            MultiCallEntry call = new MultiCallEntry();
            call.setNumber("13800000001#13900000002");
            call.setDate(String.valueOf(1000000L * (6 - i)));
            call.setDuration(i == 0 ? 0 : 65);
            calls.add(call);
        }
        Intent intent = new Intent().putExtra("datas", calls);
        MultiCallLogListActivity activity = Robolectric.buildActivity(MultiCallLogListActivity.class, intent).setup().get();

        ListView list = activity.findViewById(R.id.multi_call_logs_listView);
        // the whole list, not the first five of the detail page
        assertEquals(6, list.getAdapter().getCount());
        TextView first = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_multi_call_duration);
        assertEquals(activity.getString(R.string.multi_call_not_answered), first.getText().toString());
        TextView second = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_multi_call_duration);
        assertEquals("01:05", second.getText().toString());

        activity.findViewById(R.id.left_back_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}

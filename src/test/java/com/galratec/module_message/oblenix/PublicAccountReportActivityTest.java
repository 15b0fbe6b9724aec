package com.galratec.module_message.oblenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.galratec.module_message.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The message module's report screen, opened from its manifest entry for a public account's message in a
 * conversation: the message is reported only with a reason, and the report is kept on the phone with it.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicAccountReportActivityTest {

    @Test
    public void aConversationMessageIsReportedWithItsReason() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // These are the extras a conversation passes for a public account's message.
        Intent intent = new Intent(app, PublicAccountReportActivity.class)
                .putExtra("isFromWhere", PublicAccountReportActivity.FROM_CONVERSATION)
                .putExtra("pa_uuid", "pa-51").putExtra("fromAddr", "pa-51@pa").putExtra("data", "buy now")
                .putExtra("date", 1700000000000L).putExtra("type", 1);
        PublicAccountReportActivity report = Robolectric.buildActivity(PublicAccountReportActivity.class, intent).setup().get();
        View commit = report.getActionBar().getCustomView().findViewById(R.id.tv_right_top_bt);
        // Sending stays disabled until a reason is chosen.
        assertTrue(!commit.isClickable());

        ListView reasons = report.findViewById(R.id.listview_reportreason);
        // Picks the first reason through the list's own click path, with a row made by its
        // adapter.
        reasons.performItemClick(reasons.getAdapter().getView(0, null, reasons), 0, 0);
        commit.performClick();
        // Runs the work that the commit posts before the result is shown.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, report.findViewById(R.id.result_msg).getVisibility());
        // Reports are kept as one JSON array in "local_report". The "[]" default lets an empty
        // store still parse, so a missing report fails on index -1.
        JSONArray kept = new JSONArray(app.getSharedPreferences("local_report", Context.MODE_PRIVATE).getString("reports", "[]"));
        // The newest report sits at the end of the array.
        JSONObject last = kept.getJSONObject(kept.length() - 1);
        assertEquals("pa-51@pa", last.getString("fromAddr"));
        assertEquals("buy now", last.getString("data"));
        assertEquals(1, last.getInt("spamType"));
    }
}

package com.galratec.module_calendar.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.widget.TextView;

import com.galratec.module_calendar.R;
import com.ixvono.business.model.CalendarEventInstance;

/**
 * A schedule's detail: the title, time, place and description of the event that the calendar hands in the extra
 * "event".
 */
public class ScheduleDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_detail);
        CalendarEventInstance event = (CalendarEventInstance) getIntent().getSerializableExtra("event");
        // Opened without the extra, the screen closes at once, and the return keeps the views from
        // being filled with nothing.
        if (event == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.schedule_title_tv)).setText(event.getTitle());
        ((TextView) findViewById(R.id.schedule_time_tv)).setText(
                DateFormat.format("yyyy-MM-dd HH:mm", event.getBegin()) + " - "
                        + DateFormat.format("yyyy-MM-dd HH:mm", event.getEnd()));
        ((TextView) findViewById(R.id.schedule_location_tv)).setText(event.getEventLocation());
        ((TextView) findViewById(R.id.schedule_description_tv)).setText(event.getDescription());
    }
}

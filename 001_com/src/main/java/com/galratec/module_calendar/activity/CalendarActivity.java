package com.galratec.module_calendar.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.galratec.module_calendar.R;
import com.galratec.module_calendar.fragment.CalendarFragment;

/**
 * Calendar main page: hosts CalendarFragment, whose back button finishes this activity.
 */
public class CalendarActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        // Only on first creation; after a restore the fragment manager brings back the old
        // CalendarFragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.calendar_container, new CalendarFragment())
                    .commit();
        }
    }
}

package com.galratec.module_calendar.activity;

import android.app.Activity;

/**
 * Absent from this tree; the calendar's "+" names it as the new-schedule screen (extra "selectDay"). No job of
 * this build reaches it, so it is only the class that lets its callers compile.
 */
public class NewOrEditScheduleActivity extends Activity {
}

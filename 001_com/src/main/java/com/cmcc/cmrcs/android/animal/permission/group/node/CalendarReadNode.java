/*
 * Permission node holding only READ_CALENDAR, with its request and rejection texts loaded from
 * string resources through the application context at construction.
 */
package com.cmcc.cmrcs.android.animal.permission.group.node;

import android.Manifest;

import com.cmcc.cmrcs.android.ui.App;
import com.cmic.module_base.R;

public class CalendarReadNode extends PermissionGroupNode {
    public CalendarReadNode() {
        proPermissionArray = new String[]{Manifest.permission.READ_CALENDAR};
        proRequestDescription = App.getAppContext().getString(R.string.des_on_request_calendar_read_permission);
        proRejectDescription = App.getAppContext().getString(R.string.des_on_reject_calendar_read_permission);
    }
}

/*
 * Permission node holding only WRITE_CALENDAR, with its request and rejection texts loaded from
 * string resources through the application context at construction.
 */
package com.cmcc.cmrcs.android.animal.permission.group.node;

import android.Manifest;

import com.cmcc.cmrcs.android.ui.App;
import com.cmic.module_base.R;

public class CalendarWriteNode extends PermissionGroupNode {
    public CalendarWriteNode(){
        proPermissionArray = new String[]{Manifest.permission.WRITE_CALENDAR};
        proRequestDescription = App.getAppContext().getString(R.string.des_on_request_calendar_write_permission);
        proRejectDescription = App.getAppContext().getString(R.string.des_on_reject_calendar_write_permission);
    }
}

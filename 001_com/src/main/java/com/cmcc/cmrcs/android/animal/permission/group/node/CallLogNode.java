/*
 * Permission node holding WRITE_CALL_LOG and READ_CALL_LOG, so a query for either matches, with
 * its texts loaded from string resources at construction.
 */
package com.cmcc.cmrcs.android.animal.permission.group.node;

import android.Manifest;

import com.cmcc.cmrcs.android.ui.App;
import com.cmic.module_base.R;

public class CallLogNode extends PermissionGroupNode {
    public CallLogNode() {
        proPermissionArray = new String[]{Manifest.permission.WRITE_CALL_LOG, Manifest.permission.READ_CALL_LOG};
        proRequestDescription = App.getAppContext().getString(R.string.des_on_request_call_log_permission);
        proRejectDescription = App.getAppContext().getString(R.string.des_on_reject_call_log_permission);
    }
}

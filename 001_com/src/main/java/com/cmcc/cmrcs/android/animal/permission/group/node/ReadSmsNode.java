/*
 * Permission node holding only READ_SMS, with its request and rejection texts loaded from string
 * resources through the application context.
 */
package com.cmcc.cmrcs.android.animal.permission.group.node;

import android.Manifest;

import com.cmcc.cmrcs.android.ui.App;
import com.cmic.module_base.R;

public class ReadSmsNode extends PermissionGroupNode {
    public ReadSmsNode(){
        proPermissionArray = new String[]{Manifest.permission.READ_SMS};
        proRequestDescription = App.getAppContext().getString(R.string.des_on_request_read_sms_permission);
        proRejectDescription = App.getAppContext().getString(R.string.des_on_reject_read_sms_permission);
    }
}

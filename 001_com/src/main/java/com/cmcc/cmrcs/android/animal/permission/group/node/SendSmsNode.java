/*
 * Permission node holding only SEND_SMS, with its request and rejection texts loaded from string
 * resources through the application context.
 */
package com.cmcc.cmrcs.android.animal.permission.group.node;

import android.Manifest;

import com.cmcc.cmrcs.android.ui.App;
import com.cmic.module_base.R;

public class SendSmsNode extends PermissionGroupNode {
    public SendSmsNode(){
        proPermissionArray = new String[]{Manifest.permission.SEND_SMS};
        proRequestDescription = App.getAppContext().getString(R.string.des_on_request_send_sms_permission);
        proRejectDescription = App.getAppContext().getString(R.string.des_on_reject_send_sms_permission);
    }
}

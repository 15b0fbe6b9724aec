/*
 * Permission node holding RECEIVE_SMS and RECEIVE_MMS, so a query for either matches, with its
 * request and rejection texts loaded from string resources through the application context.
 */
package com.cmcc.cmrcs.android.animal.permission.group.node;

import android.Manifest;

import com.cmcc.cmrcs.android.ui.App;
import com.cmic.module_base.R;

/**
 * description:短信权限权限
 */

public class ReceiveSmsNode extends PermissionGroupNode {
    public ReceiveSmsNode(){
        proPermissionArray = new String[]{Manifest.permission.RECEIVE_SMS,Manifest.permission.RECEIVE_MMS};
        proRequestDescription = App.getAppContext().getString(R.string.des_on_request_receive_sms_permission);
        proRejectDescription = App.getAppContext().getString(R.string.des_on_reject_receive_sms_permission);
    }
}

/*
 * Permission node for placing calls, holding CALL_PHONE and READ_PHONE_STATE. Both sides of the
 * API 26 (O) check assign the same pair, so the result does not depend on the device version. Its
 * request and rejection texts load from string resources.
 */
package com.cmcc.cmrcs.android.animal.permission.group.node;

import android.Manifest;
import android.os.Build;

import com.cmcc.cmrcs.android.ui.App;
import com.cmic.module_base.R;

/**
 * description:拨打电话权限组
 */

public class CallPhoneNode extends PermissionGroupNode {
    public CallPhoneNode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            proPermissionArray = new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE};
        }else {
            proPermissionArray = new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE};
        }

        proRequestDescription = App.getAppContext().getString(R.string.des_on_request_call_phone_permission);
        proRejectDescription = App.getAppContext().getString(R.string.des_on_reject_call_phone_permission);
    }
}

/*
 * Permission node for answering calls. On API 26 and up it holds ANSWER_PHONE_CALLS; below that
 * the permission array stays unset. Both description strings load from resources either way.
 */
package com.cmcc.cmrcs.android.animal.permission.group.node;

import android.Manifest;
import android.os.Build;

import com.cmcc.cmrcs.android.ui.App;
import com.cmic.module_base.R;

public class AnswerPhoneNote extends PermissionGroupNode {
    public AnswerPhoneNote(){
        if (Build.VERSION.SDK_INT >= 26){
            proPermissionArray = new String[]{Manifest.permission.ANSWER_PHONE_CALLS};
        }
        proRequestDescription = App.getAppContext().getString(R.string.des_on_request_answer_phone_permission);
        proRejectDescription = App.getAppContext().getString(R.string.des_on_reject_answer_phone_permission);
    }
}

/*
 * Permission node holding only RECORD_AUDIO, with its request and rejection texts loaded from
 * string resources through the application context at construction.
 */
package com.cmcc.cmrcs.android.animal.permission.group.node;

import android.Manifest;

import com.cmcc.cmrcs.android.ui.App;
import com.cmic.module_base.R;

public class AudioRecordNode extends PermissionGroupNode {
    public AudioRecordNode(){
        proPermissionArray = new String[]{Manifest.permission.RECORD_AUDIO};
        proRequestDescription = App.getAppContext().getString(R.string.des_on_request_audio_record_permission);
        proRejectDescription = App.getAppContext().getString(R.string.des_on_reject_audio_record_permission);
    }
}

/*
 * Permission node holding CAMERA together with RECORD_AUDIO, so a query for either permission
 * matches this node; its texts load from string resources at construction.
 */
package com.cmcc.cmrcs.android.animal.permission.group.node;

import android.Manifest;

import com.cmcc.cmrcs.android.ui.App;
import com.cmic.module_base.R;

/**
 * description:摄像权限组
 */

public class CameraNode extends PermissionGroupNode {
    public CameraNode() {
        proPermissionArray = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        proRequestDescription = App.getAppContext().getString(R.string.des_on_request_camera_permission);
        proRejectDescription = App.getAppContext().getString(R.string.des_on_reject_camera_permission);
    }
}

/*
 * Permission node holding READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE, with texts from string
 * resources.
 */
package com.cmcc.cmrcs.android.animal.permission.group.node;

import android.Manifest;

import com.cmcc.cmrcs.android.ui.App;
import com.cmic.module_base.R;

/**
 * description:SD卡权限权限
 */

public class StorageNode extends PermissionGroupNode {

    public StorageNode() {
        proPermissionArray = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        proRequestDescription = App.getAppContext().getString(R.string.des_on_request_storage_permission);
        proRejectDescription = App.getAppContext().getString(R.string.des_on_reject_storage_permission);
    }

    /**
     * This always answers false, so the node never matches through this method, even for its own
     * storage permissions; the base isContainDeniedPermission still matches them.
     */
    @Override
    public boolean isContainPermission(String[] permissions) {
        return false;
    }
}

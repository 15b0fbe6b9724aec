/*
 * Permission node holding ACCESS_FINE_LOCATION and ACCESS_COARSE_LOCATION, so a query for either
 * matches; its request and rejection texts load from string resources.
 */
package com.cmcc.cmrcs.android.animal.permission.group.node;

import android.Manifest;

import com.cmcc.cmrcs.android.ui.App;
import com.cmic.module_base.R;

/**
 * description:位置权限组
 */

public class LocationNode extends PermissionGroupNode {


    public LocationNode() {
        proPermissionArray = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        proRequestDescription = App.getAppContext().getString(R.string.des_on_request_location_permission);
        proRejectDescription = App.getAppContext().getString(R.string.des_on_reject_location_permission);
    }
}

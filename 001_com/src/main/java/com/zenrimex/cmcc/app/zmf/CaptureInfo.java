/*
 * Camera.CameraInfo whose override flag marks values copied from a supplied info, so
 * DeviceFilter.getCameraInfo does not refetch them.
 */
package com.zenrimex.cmcc.app.zmf;

import android.hardware.Camera;

class CaptureInfo extends Camera.CameraInfo {
    boolean override = false;

    CaptureInfo() {
    }

    CaptureInfo(Camera.CameraInfo info) {
        this.facing = info.facing;
        this.orientation = info.orientation;
        this.override = true;
    }
}

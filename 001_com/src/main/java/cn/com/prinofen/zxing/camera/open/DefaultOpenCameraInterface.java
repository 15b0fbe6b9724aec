/*
 * Opens the device's first back-facing camera; Camera.open() returns null when there is none.
 */
package cn.com.prinofen.zxing.camera.open;

import android.hardware.Camera;

final class DefaultOpenCameraInterface implements OpenCameraInterface {

    @Override
    public Camera open() {
        return Camera.open();
    }
}

/*
 * A single-method contract for obtaining an opened android.hardware.Camera.
 */
package cn.com.prinofen.zxing.camera.open;

import android.hardware.Camera;

public interface OpenCameraInterface {

    Camera open();
}

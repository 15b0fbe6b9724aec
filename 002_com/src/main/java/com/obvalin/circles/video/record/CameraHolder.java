package com.obvalin.circles.video.record;

import android.hardware.Camera;

/**
 * The phone's cameras: how many there are, which one faces front and which back, and the one that
 * is open (one at a time).
 */
public class CameraHolder {

    private static CameraHolder sHolder;

    private final Camera.CameraInfo[] mInfo;
    private Camera mCamera;

    private CameraHolder() {
        // Camera info is read only once, when the first instance is made.
        int count = Camera.getNumberOfCameras();
        mInfo = new Camera.CameraInfo[count];
        for (int i = 0; i < count; i++) {
            mInfo[i] = new Camera.CameraInfo();
            Camera.getCameraInfo(i, mInfo[i]);
        }
    }

    public static synchronized CameraHolder instance() {
        if (sHolder == null) {
            sHolder = new CameraHolder();
        }
        return sHolder;
    }

    public int getNumberOfCameras() {
        return mInfo.length;
    }

    private int cameraFacing(int facing) {
        for (int i = 0; i < mInfo.length; i++) {
            if (mInfo[i].facing == facing) {
                return i;
            }
        }
        // Gives -1 when no camera faces that way; the first match wins.
        return -1;
    }

    public int getFrontCameraId() {
        return cameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public int getBackCameraId() {
        return cameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    /** Opens the camera (closing the one open before). */
    public synchronized Camera open(int cameraId) throws CameraHardwareException {
        // Releasing first keeps at most one camera held by this holder.
        release();
        try {
            mCamera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            // Camera.open throws a RuntimeException when the camera is busy or unavailable; here
            // it becomes a checked exception.
            throw new CameraHardwareException(e);
        }
        return mCamera;
    }

    public synchronized void release() {
        if (mCamera != null) {
            mCamera.release();
            // Clearing the field makes a second release do nothing.
            mCamera = null;
        }
    }
}

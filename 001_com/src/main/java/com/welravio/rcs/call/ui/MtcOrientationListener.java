package com.welravio.rcs.call.ui;

import android.content.Context;
import android.os.Handler;
import android.view.OrientationEventListener;

/**
 * Tells the video call screen how the phone is turned (the camera's picture follows it): the degree, and
 * the orientation to the nearest quarter turn relative to the display's rotation, each time the quarter turn
 * changes; told on the screen's handler.
 */
public class MtcOrientationListener extends OrientationEventListener {

    public interface OrientationCallback {
        void mtcOrientationChanged(int degree, int orientation);
    }

    private final Handler mHandler;
    private OrientationCallback mCallback;
    private int mDisplayRotation;
    /**
     * -1 matches no real orientation, so the first reading is always told.
     */
    private int mOrientation = -1;

    public MtcOrientationListener(Context context, Handler handler) {
        super(context);
        mHandler = handler;
    }

    public void setCallback(OrientationCallback callback) {
        mCallback = callback;
    }

    /** Starts listening; the display's rotation in degrees is what the orientation is measured from. */
    public void enable(int displayRotation) {
        mDisplayRotation = displayRotation;
        // Reset so the first reading after each enable is told, even if it equals the last one
        // before.
        mOrientation = -1;
        enable();
    }

    @Override
    public void onOrientationChanged(final int degree) {
        if (degree == ORIENTATION_UNKNOWN) {
            return;
        }
        // Rounds to the nearest quarter turn, then adds the display's rotation. For example, 130°
        // with rotation 90 gives 90 + 90 = 180, and 350° gives 360, which becomes 0.
        final int orientation = ((degree + 45) / 90 * 90 + mDisplayRotation) % 360;
        if (orientation != mOrientation) {
            mOrientation = orientation;
            // The callback set at this moment is the one the posted task calls, even if
            // setCallback changes it before the task runs.
            final OrientationCallback callback = mCallback;
            if (callback != null) {
                // The callback runs on the handler's thread, not the sensor's.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.mtcOrientationChanged(degree, orientation);
                    }
                });
            }
        }
    }
}

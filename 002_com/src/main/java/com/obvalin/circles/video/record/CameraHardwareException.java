/*
 * Checked exception that carries an underlying camera-related Throwable as its cause.
 */
package com.obvalin.circles.video.record;

public class CameraHardwareException extends Exception {

    private static final long serialVersionUID = 1L;

    public CameraHardwareException(Throwable th){
        super(th);
    }
}

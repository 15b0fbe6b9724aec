/*
 * Surface view that owns one MVideoRecorder and ties its camera preview to the surface lifecycle.
 * Surface creation starts preview rotated 90 degrees for the stored camera position; destruction
 * stops any recording and then the preview.
 */
package com.welravio.rcs.util.media.record;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class MVideoRecorderSurfaceView extends SurfaceView {

    private int cameraPosition;
    private MVideoRecorder recorder;

    public MVideoRecorderSurfaceView(Context context) {
        super(context);
    }

    public MVideoRecorderSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run before the surface is created, because the callback registered here is what starts
     * the preview; getRecorder returns null until this is called.
     */
    public void init(Activity activity,int cameraPosition) {
        SurfaceHolder holder = getHolder();
        recorder = new MVideoRecorder(holder, activity);
        this.cameraPosition = cameraPosition;
        holder.addCallback(new SurfaceHolder.Callback() {

            public void surfaceDestroyed(SurfaceHolder holder) {
                recorder.stopRecord();
                recorder.stopPreView();
            }

            public void surfaceCreated(SurfaceHolder holder) {
                recorder.startPreView(90,MVideoRecorderSurfaceView.this.cameraPosition);
            }

            public void surfaceChanged(SurfaceHolder holder, int arg1, int arg2, int arg3) {

            }
        });
    }

    public MVideoRecorder getRecorder() {
        return recorder;
    }
    
    /**
     * Only stores the position used at the next surface creation; switching the live camera is
     * done through MVideoRecorder.changeCamera.
     */
    public void changeCamera(final int cameraPosition){
        this.cameraPosition = cameraPosition;
    }

}

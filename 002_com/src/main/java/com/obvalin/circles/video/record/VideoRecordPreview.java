/*
 * Camera GL surface view that is sized as a square, with its height taken from the width of the
 * measure spec.
 */
package com.obvalin.circles.video.record;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.renrelor.video.record.CameraGLSurfaceView;

public class VideoRecordPreview extends CameraGLSurfaceView {

    public VideoRecordPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A方形控件
     * 
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // setMeasuredDimension first records width by width, e.g. 1080 by 1080 for a 1080 px
        // width; the super call then receives the width spec for both axes.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = width;
        setMeasuredDimension(width, height);
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);

    }

}

package com.chinamobile.rcs.contacts.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The picture of the photo crop screen: dragged and pinched to place it in the square crop area, which sits
 * {@link #offset} pixels in from each side of the screen.
 */
public class ZoomImageView extends ImageView {
    /** The crop area's distance from the screen's left and right sides. */
    public static int offset = 0;

    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private float mLastX;
    private float mLastY;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX, so setImageMatrix alone places the picture; other scale types ignore the matrix.
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling about the focus keeps the point between the fingers still. Factors
                // compound onto every earlier pan and pinch.
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(),
                        detector.getFocusY());
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so isInProgress is current for the move check
        // below.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only with one finger and no pinch under way; otherwise a pinch would also
                // drag the picture.
                if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    setImageMatrix(mMatrix);
                }
                // The last point updates even when not panning, so the first drag after a pinch
                // starts without a jump.
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            default:
                break;
        }
        // Returning true keeps the rest of the gesture coming after ACTION_DOWN.
        return true;
    }
}

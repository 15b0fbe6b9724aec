// Stand-in for the GestureImageView library (com.polites.android), not served by Maven Central:
// a picture that two fingers zoom (between the least and the greatest scale) and one finger
// moves, a long press is told to the listener; its left and right edges on the screen are the
// boundaries that the pager reads.
package com.polites.android;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class GestureImageView extends ImageView {

    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private GestureImageViewListener mListener;
    private float mScale = 1f;
    private float mStartingScale = 0f;
    private float mMinScale = 0.25f;
    private float mMaxScale = 5f;
    private float mLastX;
    private float mLastY;

    public GestureImageView(Context context) {
        this(context, null);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float target = Math.max(mMinScale, Math.min(mMaxScale, mScale * detector.getScaleFactor()));
                float factor = target / mScale;
                mScale = target;
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                if (mListener != null) {
                    mListener.onScale(mScale);
                }
                return true;
            }
        });
    }

    public void setGestureImageViewListener(GestureImageViewListener listener) {
        mListener = listener;
    }

    public void setScale(float scale) {
        mMatrix.postScale(scale / mScale, scale / mScale, getWidth() / 2f, getHeight() / 2f);
        mScale = scale;
        apply();
    }

    public float getScale() {
        return mScale;
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }

    public void setMaxScale(float maxScale) {
        mMaxScale = maxScale;
    }

    public void setStartingScale(float startingScale) {
        mStartingScale = startingScale;
    }

    /** Back to the starting scale, unmoved. */
    public void reset() {
        mMatrix.reset();
        mScale = 1f;
        if (mStartingScale > 0) {
            setScale(mStartingScale);
        }
        setImageMatrix(mMatrix);
    }

    private RectF drawnRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return new RectF();
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getImageMatrix().mapRect(rect);
        return rect;
    }

    public float getBoundaryLeft() {
        return mScale == 1f ? 0 : drawnRect().left;
    }

    public float getBoundaryRight() {
        return mScale == 1f ? 0 : drawnRect().right;
    }

    private void apply() {
        if (getScaleType() != ScaleType.MATRIX) {
            setScaleType(ScaleType.MATRIX);
        }
        setImageMatrix(mMatrix);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                if (mListener != null) {
                    mListener.onTouch(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1 && mScale != 1f) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    apply();
                    if (mListener != null) {
                        mListener.onPosition(event.getX(), event.getY());
                    }
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                long pressed = event.getEventTime() - event.getDownTime();
                if (pressed < 200) {
                    performClick();
                } else if (pressed >= 500 && mListener != null) {
                    mListener.OnLongClick();
                }
                break;
            default:
                break;
        }
        return true;
    }
}

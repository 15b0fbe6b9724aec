package com.galratec.module_aboutme.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The full-screen video's frame (absent from this tree, written from the favourite video's presenter):
 * show() grows it from the thumbnail's place on screen to the largest size of the video's proportions
 * that fits; a tap asks for the controls; dragged far enough down, or on animateToOriginPosition(), it
 * shrinks back to the thumbnail and reports that the video is gone.
 */
public class DragVideoView extends FrameLayout {
    private static final long DURATION = 250;

    public interface Callback {
        void onVideoDisappear();

        void showControLayout(boolean isShow);
    }

    private Callback mCallback;
    private int mOriginLeft;
    private int mOriginTop;
    private int mOriginWidth;
    private int mOriginHeight;
    private float mDownY;
    private boolean mDragging;
    private float mRestTranslationY;

    public DragVideoView(Context context) {
        super(context);
    }

    public DragVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /** Grows from the thumbnail's bounds to the fitted full size; a quarter turn swaps the video's sides. */
    public void show(int mediaWidth, int mediaHeight, int originLeft, int originTop, int originWidth, int originHeight, int rotateAngle) {
        mOriginLeft = originLeft;
        mOriginTop = originTop;
        mOriginWidth = originWidth;
        mOriginHeight = originHeight;
        if (rotateAngle % 180 != 0) {
            int w = mediaWidth;
            mediaWidth = mediaHeight;
            mediaHeight = w;
        }
        int width = getWidth();
        int height = getHeight();
        if (mediaWidth > 0 && mediaHeight > 0 && width > 0 && height > 0) {
            float scale = Math.min((float) width / mediaWidth, (float) height / mediaHeight);
            width = (int) (mediaWidth * scale);
            height = (int) (mediaHeight * scale);
        }
        setPivotX(0);
        setPivotY(0);
        if (width > 0 && height > 0 && originWidth > 0 && originHeight > 0) {
            setScaleX((float) originWidth / width);
            setScaleY((float) originHeight / height);
            setTranslationX(originLeft);
            setTranslationY(originTop);
        }
        mRestTranslationY = (getHeight() - height) / 2f;
        animate().scaleX(1).scaleY(1).translationX((getWidth() - width) / 2f).translationY((getHeight() - height) / 2f)
                .setDuration(DURATION).setListener(null).start();
    }

    /** Shrinks back to the thumbnail's bounds, then reports the video gone. */
    public void animateToOriginPosition() {
        float scaleX = getWidth() > 0 && mOriginWidth > 0 ? (float) mOriginWidth / getWidth() : 0;
        float scaleY = getHeight() > 0 && mOriginHeight > 0 ? (float) mOriginHeight / getHeight() : 0;
        setPivotX(0);
        setPivotY(0);
        animate().scaleX(scaleX).scaleY(scaleY).translationX(mOriginLeft).translationY(mOriginTop)
                .setDuration(DURATION).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (mCallback != null) {
                            mCallback.onVideoDisappear();
                        }
                    }
                }).start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getRawY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - mDownY;
                if (dy > 0) {
                    mDragging = true;
                    setTranslationY(mRestTranslationY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) {
                    if (mCallback != null) {
                        mCallback.showControLayout(true);
                    }
                } else if (event.getRawY() - mDownY > getHeight() / 4f) {
                    animateToOriginPosition();
                } else {
                    animate().translationY(mRestTranslationY).setDuration(DURATION).setListener(null).start();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}

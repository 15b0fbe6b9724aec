/*
 * An image view that spins with an endless linear rotation animator, one turn per second. Spinning
 * begins at construction. The isRunning flag is kept up to date from the animator's start, cancel,
 * pause and resume callbacks. pause and start stop and continue the spin, and detaching from the
 * window cancels it.
 */
package com.cmcc.cmrcs.android.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

public class MediaTransfProgressBar extends AppCompatImageView {
    /**
     * Each cycle rotates the view from 0 to 359 degrees.
     */
    private ObjectAnimator mAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 359f);
    /**
     * Changed only by the animator callbacks and by onDetachedFromWindow, not by start or pause
     * directly.
     */
    private boolean isRunning = false;

    public MediaTransfProgressBar(Context context) {
        super(context);
        init();
    }

    public MediaTransfProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MediaTransfProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setDuration(1000);
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isRunning = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isRunning = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mAnimator.addPauseListener(new Animator.AnimatorPauseListener() {
            @Override
            public void onAnimationPause(Animator animation) {
                isRunning = false;
            }

            @Override
            public void onAnimationResume(Animator animation) {
                isRunning = true;
            }
        });
        mAnimator.setInterpolator(new LinearInterpolator());
        // Because init starts the animator, the view spins as soon as it is constructed.
        mAnimator.start();
    }

    /**
     * If the animator has not started, for example after being cancelled on detach, it starts from
     * scratch. Otherwise resume is called, which changes nothing unless the animator is paused.
     */
    public void start() {
        if (!mAnimator.isStarted()) {
            mAnimator.start();
        } else if (mAnimator.isPaused()) {
            mAnimator.resume();
        } else {
            mAnimator.resume();
        }
    }

    public void pause() {
        mAnimator.pause();
    }

    public boolean isRunning() {
        return isRunning;
    }


    /**
     * Cancelling also fires onAnimationCancel, which clears isRunning. The flag is cleared here
     * directly as well.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
            isRunning = false;
        }
        super.onDetachedFromWindow();
    }
}

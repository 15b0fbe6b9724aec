package com.obvalin.circles.video.record;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * The count-down before recording starts: the text view shows startCount, startCount - 1 ... 1,
 * one a second, each with the given animation; then the listener is told that it ended. A
 * cancelled count-down tells nobody.
 */
public class CountDownAnimation {

    public interface CountDownListener {
        void onCountDownEnd(CountDownAnimation animation);
    }

    private static final long SECOND = 1000;

    private final TextView mTextView;
    /**
     * Posting to the main looper runs the text view updates on the UI thread, whichever thread
     * calls start.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mStartCount;
    private int mCurrentCount;
    private Animation mAnimation;
    private CountDownListener mListener;
    /**
     * True before the first start as well.
     */
    private boolean mFinished = true;

    private final Runnable mCountDown = new Runnable() {
        @Override
        public void run() {
            // For startCount 3, it shows 3 at once, 2 after 1 s, 1 after 2 s, and ends after 3 s.
            // A count of 0 or less ends at once.
            if (mCurrentCount > 0) {
                mTextView.setText(String.valueOf(mCurrentCount));
                if (mAnimation != null) {
                    mTextView.startAnimation(mAnimation);
                }
                mCurrentCount--;
                mHandler.postDelayed(this, SECOND);
            } else {
                mTextView.setVisibility(View.GONE);
                mFinished = true;
                if (mListener != null) {
                    mListener.onCountDownEnd(CountDownAnimation.this);
                }
            }
        }
    };

    public CountDownAnimation(TextView textView, int startCount) {
        mTextView = textView;
        mStartCount = startCount;
    }

    public void setStartCount(int startCount) {
        mStartCount = startCount;
    }

    public void setAnimation(Animation animation) {
        mAnimation = animation;
    }

    public void setCountDownListener(CountDownListener listener) {
        mListener = listener;
    }

    public void start() {
        // Removing the pending step keeps a restart from running two count-downs side by side.
        mHandler.removeCallbacks(mCountDown);
        mFinished = false;
        // A new start count set with setStartCount takes effect only on the next start.
        mCurrentCount = mStartCount;
        mTextView.setVisibility(View.VISIBLE);
        mHandler.post(mCountDown);
    }

    public void cancel() {
        // The pending step is removed, so the end listener is never called.
        mHandler.removeCallbacks(mCountDown);
        mTextView.clearAnimation();
        mTextView.setVisibility(View.GONE);
        mFinished = true;
    }

    public boolean isFinish() {
        return mFinished;
    }
}

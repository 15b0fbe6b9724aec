package com.welravio.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.cmcc.cmrcs.android.widget.CustomCircleProgressBar;

/** The older client's download ring (0 to 100): the running program's ring, which it reads back and empties. */
public class CircleProgressBar extends CustomCircleProgressBar {

    /**
     * The last value given to setProgress; getProgress returns this copy.
     */
    private int mProgress;

    public CircleProgressBar(Context context) {
        super(context);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setProgress(int progress) {
        mProgress = progress;
        super.setProgress(progress);
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * Goes through setProgress so the stored value and the ring both return to 0.
     */
    public void reset() {
        setProgress(0);
    }
}

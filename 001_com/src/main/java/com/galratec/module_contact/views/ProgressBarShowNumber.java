package com.galratec.module_contact.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar of the upload dialog that shows its percentage in the middle. While it
 * is on screen its timer moves it on by one percent at a time up to 99 (the upload reports no
 * progress of its own); cancelTime() stops the timer.
 */
public class ProgressBarShowNumber extends ProgressBar {
    private static final long STEP_MS = 100;
    /**
     * Stops at 99 so the bar never shows 100% before the upload ends. At 100 ms a step, going from
     * 0 to 99 takes about 9.9 s.
     */
    private static final int LAST_STEP = 99;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            if (getProgress() < LAST_STEP) {
                setProgress(getProgress() + 1);
                mHandler.postDelayed(this, STEP_MS);
            }
        }
    };

    public ProgressBarShowNumber(Context context) {
        this(context, null);
    }

    public ProgressBarShowNumber(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public ProgressBarShowNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMax(100);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach starts the steps from the current progress. Detach removes them.
        mHandler.postDelayed(mStep, STEP_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pending step is removed before the view leaves the window, so the handler no longer
        // holds or advances it.
        cancelTime();
        super.onDetachedFromWindow();
    }

    public void cancelTime() {
        mHandler.removeCallbacks(mStep);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer math, multiplied before dividing: progress 37 of max 100 shows "37%". Dividing
        // first would show 0% for everything below max.
        String text = getProgress() * 100 / getMax() + "%";
        // ascent is negative, so this puts the baseline where the text's middle meets the view's
        // middle.
        float y = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        canvas.drawText(text, getWidth() / 2f, y, mTextPaint);
    }
}

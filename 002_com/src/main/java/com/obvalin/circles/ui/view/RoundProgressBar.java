package com.obvalin.circles.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills as a download goes on: its progress is the share of the total that has come.
 */
public class RoundProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    /**
     * Starts at 100, so setProgress(int) on its own reads as a percentage.
     */
    private long mTotal = 100;
    private long mCurrent;

    public RoundProgressBar(Context context) {
        super(context);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The total and how much of it has come. */
    public synchronized void setProgress(long total, long current) {
        // Synchronized, and it redraws through postInvalidate, so it may be called off the UI
        // thread.
        mTotal = total;
        mCurrent = current;
        postInvalidate();
    }

    /** How much of the last total has come. */
    public synchronized void setProgress(int current) {
        mCurrent = current;
        postInvalidate();
    }

    public synchronized int getProgress() {
        // A zero or negative total draws an empty ring instead of dividing by zero.
        if (mTotal <= 0) {
            return 0;
        }
        // Capped at 100. For example, 30 of 120 gives 3000 / 120 = 25.
        return (int) Math.min(100, mCurrent * 100 / mTotal);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a twelfth of the width, at least 2 pixels, and the oval is inset by it.
        // Width 120 gives a stroke of 10.
        float stroke = Math.max(2, getWidth() / 12f);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mOval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawOval(mOval, mPaint);
        mPaint.setColor(Color.WHITE);
        // The arc starts at -90, the top, and runs clockwise.
        canvas.drawArc(mOval, -90, 360f * getProgress() / 100, false, mPaint);
    }
}

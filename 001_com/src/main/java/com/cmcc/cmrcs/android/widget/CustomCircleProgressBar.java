package com.cmcc.cmrcs.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise from the top as the progress goes from 0 to its maximum (the recording time of the
 * audio message screen).
 */
public class CustomCircleProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mMaxProgress = 100;
    private int mProgress;

    public CustomCircleProgressBar(Context context) {
        this(context, null);
    }

    public CustomCircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
        // 6 dp stroke: 18 px at density 3.
        mPaint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
    }

    public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mPaint.getStrokeWidth() / 2;
        // Inset by half the stroke, so the ring's outer edge meets the view's bounds instead of
        // being clipped.
        mOval.set(half, half, getWidth() - half, getHeight() - half);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        // A maximum of zero or less draws only the grey track and never divides.
        if (mMaxProgress > 0) {
            mPaint.setColor(Color.rgb(0x15, 0x7e, 0xfb));
            // Progress clamped to 0..max: with max 60 and progress 15 the arc sweeps 90°, starting
            // at -90°, the top.
            float sweep = 360f * Math.min(Math.max(mProgress, 0), mMaxProgress) / mMaxProgress;
            canvas.drawArc(mOval, -90, sweep, false, mPaint);
        }
    }
}

package com.obvalin.onlinehall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆角进度条：按 progress / max 的比例画出已用部分。
 */
public class RoundCornerProgressBar extends View {
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * max and progress are free longs with no bounds check; onDraw clamps what is drawn.
     */
    private long mMax = 100;
    private long mProgress = 0;

    public RoundCornerProgressBar(Context context) {
        this(context, null);
    }

    public RoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackgroundPaint.setColor(Color.parseColor("#E0E0E0"));
        mProgressPaint.setColor(Color.parseColor("#E53935"));
    }

    public long getMax() {
        return mMax;
    }

    public void setMax(long max) {
        mMax = max;
        invalidate();
    }

    public long getProgress() {
        return mProgress;
    }

    public void setProgress(long progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height gives fully rounded ends.
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mBackgroundPaint);
        // Nothing is drawn over the background when max or progress is zero or negative.
        if (mMax > 0 && mProgress > 0) {
            // The fill is capped at the full width. For example, progress 30 of max 120 on a 200
            // px bar fills 50 px.
            mRect.right = getWidth() * Math.min(1f, (float) mProgress / mMax);
            canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
        }
    }
}

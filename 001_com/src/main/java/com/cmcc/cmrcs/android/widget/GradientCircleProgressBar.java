package com.cmcc.cmrcs.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring drawn with a colour gradient around it (the contact sync screen's progress ring).
 */
public class GradientCircleProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public GradientCircleProgressBar(Context context) {
        this(context, null);
    }

    public GradientCircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientCircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
        // 6 dp stroke: 18 px at density 3.
        mPaint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mPaint.getStrokeWidth() / 2;
        // Inset by half the stroke, so the ring isn't clipped at the view's edge.
        mOval.set(half, half, getWidth() - half, getHeight() - half);
        // A new shader on each draw follows size changes; it goes around the centre starting at
        // 0°, the right side.
        mPaint.setShader(new SweepGradient(mOval.centerX(), mOval.centerY(),
                Color.rgb(0x15, 0x7e, 0xfb), Color.rgb(0x5c, 0xe0, 0xd8)));
        // Always a full ring: this view has no progress value.
        canvas.drawArc(mOval, 0, 360, false, mPaint);
    }
}

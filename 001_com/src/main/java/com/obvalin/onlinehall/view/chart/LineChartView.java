package com.obvalin.onlinehall.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.obvalin.onlinehall.view.chart.model.LineSet;

/**
 * 折线图：按 LineSet 的数值画线和点，标签画在底部，纵轴从 0 到最大值。
 */
public class LineChartView extends View {
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineSet mData;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(3);
        mLabelPaint.setTextSize(24);
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(LineSet data) {
        mData = data;
        invalidate();
    }

    public LineSet getData() {
        return mData;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null || mData.size() == 0) {
            return;
        }
        // max starts at 0, so when no value is positive every point lies on the baseline.
        float max = 0;
        for (int i = 0; i < mData.size(); i++) {
            max = Math.max(max, mData.getValue(i));
        }
        // The bottom band of 1.5 text sizes holds the labels; with size 24 that is 36 px.
        float labelHeight = mLabelPaint.getTextSize() * 1.5f;
        float chartHeight = getHeight() - labelHeight;
        // Each point sits at the centre of an equal slot: width 600 with 6 points puts x at 50,
        // 150, … 550.
        float step = (float) getWidth() / mData.size();
        mLinePaint.setColor(mData.getColor());
        mDotPaint.setColor(mData.getDotsColor());
        mLabelPaint.setColor(mData.getColor());
        Path path = new Path();
        float prevX = 0, prevY = 0;
        for (int i = 0; i < mData.size(); i++) {
            float x = step * i + step / 2;
            // The largest value reaches 90% of the chart height. With chartHeight 264, it sits at
            // y = 26.4, and 0 sits at 264.
            float y = max == 0 ? chartHeight : chartHeight - chartHeight * 0.9f * mData.getValue(i) / max;
            if (i == 0) {
                path.moveTo(x, y);
            } else if (mData.isSmooth()) {
                float midX = (prevX + x) / 2;
                // Both control points lie at the horizontal midpoint, level with each end, so the
                // curve is flat at every point.
                path.cubicTo(midX, prevY, midX, y, x, y);
            } else {
                path.lineTo(x, y);
            }
            prevX = x;
            prevY = y;
            canvas.drawText(mData.getLabel(i), x, getHeight() - mLabelPaint.getTextSize() / 2, mLabelPaint);
        }
        canvas.drawPath(path, mLinePaint);
        // The dots are drawn after the line so they sit on top of it. Each y is computed the same
        // way as above.
        for (int i = 0; i < mData.size(); i++) {
            float x = step * i + step / 2;
            float y = max == 0 ? chartHeight : chartHeight - chartHeight * 0.9f * mData.getValue(i) / max;
            canvas.drawCircle(x, y, 6, mDotPaint);
        }
    }
}

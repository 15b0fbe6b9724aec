/*
 * Draws a circular progress indicator: a full grey ring, then a blue arc that starts at the top
 * and grows clockwise with progress/max, and the progress number with a "%" centred inside.
 * Progress is kept in a field of this class, and setProgress and getProgress are overridden to use
 * that field. Setting progress triggers a redraw.
 */
package com.cmcc.cmrcs.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.chinamobile.app.utils.AndroidUtil;

public class FileOnlineUploadProgressBar extends ProgressBar {

    private static final String TAG = "FileOnlineUploadProgressBar";
    private RectF rectf;
    private Paint paint;
    private int strokeWidth;
    /**
     * Replaces the superclass's progress store. Values are stored unclamped, and every read of
     * getProgress in this class comes from here.
     */
    private int progress = 0;

    public FileOnlineUploadProgressBar(Context context) {
        super(context);
        init(context);
    }

    public FileOnlineUploadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FileOnlineUploadProgressBar(Context context, AttributeSet attrs,
                                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        rectf = new RectF();
        paint = new Paint();
        strokeWidth = AndroidUtil.dip2px(getContext(), 5);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
    }

    @SuppressLint("LongLogTag")
    @Override
    protected synchronized void onDraw(Canvas canvas) {

        final int save = canvas.getSaveCount();
        canvas.save();

        rectf.set(0 + (strokeWidth >> 1), 0 + (strokeWidth >> 1),
                getWidth() - strokeWidth, getHeight() - strokeWidth);
        paint.setColor(0xffd8d8d8);
        canvas.drawArc(rectf, 0, 360, false, paint);
        paint.setColor(0xff157cf8);
        // Integer sweep angle: progress 25 with max 100 gives 90 degrees. A max of 0 would throw
        // ArithmeticException here.
        int svProgress = 360 * getProgress() / getMax();
        // -90 degrees is twelve o'clock, and a positive sweep goes clockwise.
        canvas.drawArc(rectf, -90, svProgress, false, paint);
        Paint textPaint = new Paint();
        textPaint.setTextSize(AndroidUtil.dip2px(getContext(), 14));
        textPaint.setColor(0xff157cf8);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 设置竖直居中

        String textString = "" + getProgress() + "%";
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // top is negative and bottom is positive relative to the baseline. Half the text height
        // minus bottom moves the baseline so the text is vertically centred. For example, top -20
        // and bottom 5 give 12.5 - 5 = 7.5.
        float offsetY = (fontMetrics.bottom - fontMetrics.top) / 2
                - fontMetrics.bottom;
        float baseLine = rectf.centerY() + offsetY;
        canvas.drawText(textString, rectf.centerX(), baseLine, textPaint);
        canvas.restoreToCount(save);
    }

    @Override
    public synchronized void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    public synchronized int getProgress() {
        return progress;
    }
}

package com.cmcc.cmrcs.android.ui.view.dragbubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Full-screen layer of the home screen that draws an unread badge while the user drags it away.
 */
public class DragBubbleView extends View {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text;
    private float x;
    private float y;
    private float radius;

    public DragBubbleView(Context context) {
        this(context, null);
    }

    public DragBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 10 dp: at density 2 the circle's radius is 20 px.
        radius = 10 * density;
        circlePaint.setColor(Color.rgb(0xE5, 0x39, 0x35));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11 * density);
    }

    /** Draws the badge with the text at the point (screen coordinates of this layer). */
    public void showBubble(float x, float y, String text) {
        this.x = x;
        this.y = y;
        this.text = text;
        invalidate();
    }

    public void hideBubble() {
        // A null text is what marks the bubble as hidden; isShowing and onDraw both read it.
        text = null;
        invalidate();
    }

    public boolean isShowing() {
        return text != null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (text != null) {
            canvas.drawCircle(x, y, radius, circlePaint);
            // Moves the baseline so the text's middle sits on the centre: with ascent -10 and
            // descent 3, the baseline is 3.5 px below y.
            canvas.drawText(text, x, y - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }
}

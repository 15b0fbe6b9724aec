/*
 * Draws a count badge itself: a filled circle, or a rounded pill when the text is "99+", with
 * mText centered in white or the tip_textColor attribute. Its size comes from the bounds of a
 * sample string rather than from mText: "99+" in most cases, or "0" when the text is a single
 * space. The text size is tip_textSize multiplied by the same stored font factor that RcsTextView
 * uses. setRcsText swaps the text and triggers a new measure and a redraw.
 */
package com.welravio.rcs.core.widget.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.welravio.animal.R;

public class RcsTipTextView extends TextView {

    public static final int DEFAULT_WIDTH = 16;
    private Paint mPaint;
    private float mTextSize;

    private String mText;
    private int mTextColor;
    private Drawable mBackground;
    private String TAG = RcsTipTextView.class.getSimpleName();
    private Rect mRect;
    private float textScale;
    private RectF mRectF;

    public RcsTipTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        /**
         * 获得我们所定义的自定义样式属性
         */
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RcsTipTextView);

        /**
         * 从TypedArray中取出对应的值来为要设置的属性赋值
         */
        mTextSize = a.getDimension(R.styleable.RcsTipTextView_tip_textSize, 30f);
        mText = a.getString(R.styleable.RcsTipTextView_tip_text);
        mTextColor = a.getColor(R.styleable.RcsTipTextView_tip_textColor,
                Color.parseColor("#FFFFFFFF"));
        mBackground = a.getDrawable(R.styleable.RcsTipTextView_tip_background);
        a.recycle();

        SharedPreferences sp = context.getSharedPreferences(RcsTextView.RCS_VIEW_SP,
                Context.MODE_MULTI_PROCESS);
        // Read once here, so a factor changed later affects only badges created afterwards.
        textScale = sp.getFloat(RcsTextView.CURRENT_FONT_SIZE_KEY, 1.0f);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Cap.ROUND);
        mPaint.setStrokeJoin(Join.ROUND);
        mPaint.setTextAlign(Align.CENTER);
        mRect = new Rect();
        mRectF = new RectF();
    }

    public RcsTipTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RcsTipTextView(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Default size 30 px times the stored factor, for example 30 × 1.25 = 37.5 px.
        mPaint.setTextSize(mTextSize * textScale);
        String valueText = "99+";
        if (" ".equals(mText)) {
            valueText = "0";
        }
        mPaint.getTextBounds(valueText, 0, valueText.length(), mRect);
        int width = mRect.width();
        int height = mRect.height();
        int max = Math.max(width, height);
        if (!"99+".equals(mText)) {
            // setMeasuredDimension overrides whatever super measured and ignores the specs.
            // Example: sample bounds 20 × 14 give a 20 × 20 square for the circle.
            setMeasuredDimension(max, max);
        } else {
            // For "99+" the height is still the larger side. Example: bounds 30 × 14 give width 30
            // plus 3 dp in pixels and height 30.
            int blank = DensityUtil2.dp2px(3.0f);
            setMeasuredDimension(width + blank, max);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The base TextView draws first, and the badge shape is painted over it.
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        int height = getHeight();

        float cx = (float) width / 2;
        float cy = (float) height / 2;
        mPaint.setColor(Color.parseColor("#FFFF635D"));
        if (!"99+".equals(mText)) {
            // The radius is half the width, so the circle fills the square that onMeasure
            // produced.
            canvas.drawCircle(cx, cy, cx, mPaint);
        } else {
            mRectF.set(0, 0, width, height);
            // Corner radii of half the height give the pill fully rounded ends.
            canvas.drawRoundRect(mRectF, cy, cy, mPaint);
        }
        mPaint.setColor(mTextColor);
        // ascent is negative, so this moves the baseline down to put the glyphs' middle at cy;
        // Align.CENTER makes x the text's center.
        float y = cy - ((mPaint.ascent() + mPaint.descent()) / 2);
        if (mText != null) {
            canvas.drawText(mText, (float) width / 2, y, mPaint);
        }
    }

    public void setRcsText(String text) {

        mText = text;
        // A new layout is needed because the text chooses both the sample string and the shape
        // used by onMeasure.
        requestLayout();
        invalidate();
    }

}

/*
 * Draws its own text and background on top of a standard Button, sized by font and image scale
 * factors read from the "RCS_VIEW_SP" shared preferences. The constructors read the attributes,
 * then init() loads the scale factors and prepares the paint. onMeasure() sets the paint's text
 * size and works out the size from the text bounds or the image scale. onDraw() paints the
 * background drawable over the whole measured area, then centres the text. onTouchEvent() and
 * setRcsEnable() switch the state-list background between pressed, enabled and empty states, and
 * onDraw() picks the text colour from the same pressed flag.
 */
package com.welravio.rcs.core.widget.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.welravio.animal.R;

/**
 * 自定义的Button
 */

public class RcsButton extends Button {
    private String TAG = "RcsButton";
    /**
     * When false, onMeasure keeps the size that Button computed and applies no text or image
     * scaling.
     */
    private boolean scaleAble = true;
    /**
     * Multiplier applied to the stored font scale, but only when that scale is not exactly 1.0.
     */
    private float offset = 1f;
    private float textSize;
    /**
     * Effective font multiplier: the stored font scale times offset, or exactly 1.0 when nothing
     * is stored.
     */
    private float textScale;
    /**
     * Text drawn by onDraw itself; it is separate from Button's own text, and when null the
     * image-scaling branch of onMeasure can apply.
     */
    private String mText;

    private Paint mPaint;
    private Rect mRect;
    private Rect drawRect;
    private int textColor;
    private float paddingTop, paddingLeft, paddingBottom, paddingRight;
    private ColorStateList mColorStateList;
    private BitmapDrawable mBitmapDrawable;
    private ColorDrawable mColorDrawable;
    private StateListDrawable mStateListDrawable;
    /**
     * Multiplier from "CURRENT_IMAGE_SIZE_KEY", applied to the measure-spec sizes when there is no
     * text and the background is a bitmap or a state list.
     */
    private float imageScale;
    /**
     * 1 while a touch is down and 0 otherwise; onDraw uses it to choose the pressed or default
     * colour from mColorStateList.
     */
    private int mColorState;

    /**
     * Goes through the (Context, int) constructor, so no attributes are read and the fields keep
     * their declared defaults.
     */
    public RcsButton(Context context) {
        this(context, 48);
    }

    public RcsButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RcsButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getDimension returns pixels, so the fallback 48f is also treated as 48 px.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RcsButton);
        textSize = typedArray.getDimension(R.styleable.RcsButton_RcsButton_textSize, 48f);
        scaleAble = typedArray.getBoolean(R.styleable.RcsButton_RcsButton_scaleAble, true);
        offset = typedArray.getFloat(R.styleable.RcsButton_RcsButton_offset, 1f);
        mText = typedArray.getString(R.styleable.RcsButton_RcsButton_text);
        paddingTop = typedArray.getDimension(R.styleable.RcsButton_RcsButton_padding_top, 0f);
        paddingLeft = typedArray.getDimension(R.styleable.RcsButton_RcsButton_padding_left, 0f);
        paddingRight = typedArray.getDimension(R.styleable.RcsButton_RcsButton_padding_right, 0f);
        paddingBottom = typedArray.getDimension(R.styleable.RcsButton_RcsButton_padding_bottom, 0f);
        textColor = typedArray.getColor(R.styleable.RcsButton_RcsButton_textColor, Color.parseColor("#ffffffff"));
        Drawable temDrawable = typedArray.getDrawable(R.styleable.RcsButton_RcsButton_background);
        // Only one of the three drawable fields is set; a background of any other drawable type is
        // not drawn by this class.
        if (temDrawable instanceof ColorDrawable) {
            mColorDrawable = (ColorDrawable) temDrawable;
        } else if (temDrawable instanceof BitmapDrawable) {
            mBitmapDrawable = (BitmapDrawable) temDrawable;
        } else if (temDrawable instanceof StateListDrawable) {
            mStateListDrawable = (StateListDrawable) temDrawable;
        }
        // The text colour list is optional; a failed read leaves mColorStateList null, and onDraw
        // then falls back to textColor.
        try {
            mColorStateList = typedArray.getColorStateList(R.styleable.RcsButton_RcsButton_textColorList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        typedArray.recycle();
        init(context, textSize);
    }

    public RcsButton(Context context, int size) {
        super(context);
        init(context, size);
    }

    /**
     * Example: a stored font scale of 1.2 and an offset of 0.5 give textScale 0.6, while a stored
     * 1.0 stays 1.0 whatever the offset.
     */
    private void init(Context context, float size) {
        SharedPreferences typedPreferences = context.getSharedPreferences("RCS_VIEW_SP", Context.MODE_MULTI_PROCESS);
        textScale = typedPreferences.getFloat("CURRENT_FONT_SIZE_KEY", 1.0f);
        Log.e(TAG, "init currentSize:" + size + ",scale:" + textScale + ",scaleAble:" + scaleAble + ",offset:" + offset);
        if (textScale != 1.0f) {
            textScale = textScale * offset;
        }
        imageScale = typedPreferences.getFloat("CURRENT_IMAGE_SIZE_KEY", 1.0f);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // Centre alignment makes the x passed to drawText the midpoint of the text, so onDraw
        // passes half the width.
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(textColor);
        mRect = new Rect();
        drawRect = new Rect();
    }

    /**
     * The paint's text size is set only here, so drawing depends on a measure pass having run
     * first. Example: textSize 48 and textScale 1.25 give 60 px. If the text bounds are 100 wide
     * with 10 px padding on each side, the width is 120. With an AT_MOST width of 100 it is cut to
     * 100, and with EXACTLY it is always the spec size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int resultWidth;
        int resultHeight;
        if (scaleAble && mText != null) {
            mPaint.setTextSize(textSize * textScale);
            mPaint.getTextBounds(mText, 0, mText.length(), mRect);
            resultWidth = (int) (mRect.width() + paddingLeft + paddingRight);
            resultHeight = (int) (mRect.height() + paddingTop + paddingBottom);
            if (resultWidth > widthSize || widthMode == View.MeasureSpec.EXACTLY) {
                resultWidth = widthSize;
            }
            if (resultHeight > heightSize || heightMode == View.MeasureSpec.EXACTLY) {
                resultHeight = heightSize;
            }
            Log.e(TAG, "resultWidth:" + resultWidth + ",resultHeight:" + resultHeight);
            setMeasuredDimension(resultWidth, resultHeight);
        }
        // Replaces the size from super.onMeasure with the spec sizes scaled. Example: a 200x80
        // spec with imageScale 1.2 gives 240x96.
        if (scaleAble && mText == null && (mBitmapDrawable != null || mStateListDrawable != null)) {
            setMeasuredDimension((int) (widthSize * imageScale), (int) (heightSize * imageScale));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Every background is stretched to the full measured size, not to the drawable's intrinsic
        // size.
        drawRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        //draw image drawable
        if (mBitmapDrawable != null) {
            mBitmapDrawable.setBounds(drawRect);
            mBitmapDrawable.draw(canvas);
        }
        if (mColorDrawable != null) {
            mColorDrawable.setBounds(drawRect);
            mColorDrawable.draw(canvas);
        }
        if (mStateListDrawable != null) {
            mStateListDrawable.setBounds(drawRect);
            mStateListDrawable.draw(canvas);
        }
        // The baseline that centres the text vertically; ascent is negative. Example: height 100,
        // ascent -45 and descent 12 give y = 50 + 16.5 = 66.5.
        float y = (getMeasuredHeight() / 2f) - (mPaint.ascent() + mPaint.descent()) / 2;
        if (mText != null) {
            if (mColorStateList != null) {
                int color;
                if (mColorState == 1) {
                    color = mColorStateList.getColorForState(PRESSED_STATE_SET, 0);
                } else {
                    color = mColorStateList.getColorForState(EMPTY_STATE_SET, 0);
                }
                // A result of 0 means no colour matched the state; the paint then keeps whatever
                // colour it last had.
                if (color != 0) {
                    mPaint.setColor(color);
                }
            } else {
                mPaint.setColor(textColor);
            }
            canvas.drawText(mText, getMeasuredWidth() / 2f, y, mPaint);
        }
    }

    /**
     * Pressed tracking runs only for a state-list background on an enabled view. Moves leave the
     * state as it is but still redraw, and super still handles clicks.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (mStateListDrawable != null && isEnabled()) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mColorState = 1;
                    mStateListDrawable.setState(PRESSED_STATE_SET);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mColorState = 0;
                    mStateListDrawable.setState(ENABLED_STATE_SET);
                    break;
            }
            invalidate();
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Only redraws; the measured size stays as it was until the next layout pass re-measures the
     * new text.
     */
    public void setRcsText(String text) {
        mText = text;
        invalidate();
    }

    /**
     * Disabling sets the empty state, so the state list shows its default item rather than an
     * enabled one.
     */
    public void setRcsEnable(boolean enable) {
        setEnabled(enable);
        if (mStateListDrawable != null) {
            if (enable) {
                mStateListDrawable.setState(ENABLED_STATE_SET);
            } else {
                mStateListDrawable.setState(EMPTY_STATE_SET);
            }
        }
        invalidate();
    }
}

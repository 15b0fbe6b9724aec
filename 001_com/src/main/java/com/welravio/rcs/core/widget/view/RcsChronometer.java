/*
 * Sets a Chronometer's text size to a base pixel size times a font scale stored in the
 * "RCS_VIEW_SP" shared preferences, once at construction. The base size and the scaleAble and
 * offset settings come from XML attributes, or from an int argument in code.
 */
package com.welravio.rcs.core.widget.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.Chronometer;

import com.welravio.animal.R;

/**
 * 自定义的Chronometer
 */

public class RcsChronometer extends Chronometer {
    private String TAG = "RcsChronometer";
    private boolean scaleAble = true;
    /**
     * Multiplier applied to the stored font scale only when that scale is not exactly 1.0.
     */
    private float offset = 1f;

    public RcsChronometer(Context context) {
        this(context, 48);
    }

    public RcsChronometer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RcsChronometer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RcsChronometer);
        float textSize = typedArray.getDimension(R.styleable.RcsChronometer_RcsChronometer_textSize, 48f);
        scaleAble = typedArray.getBoolean(R.styleable.RcsChronometer_RcsChronometer_scaleAble, true);
        offset = typedArray.getFloat(R.styleable.RcsChronometer_RcsChronometer_offset, 1f);
        typedArray.recycle();
        init(context, textSize);
    }

    /**
     * Uses the declared field defaults, so scaleAble is true and offset is 1 in this path.
     */
    public RcsChronometer(Context context, int size) {
        super(context);
        init(context, size);
    }

    /**
     * Example: a stored scale of 1.2 with an offset of 0.5 gives 0.6, so a size of 48 becomes 28.8
     * px. With scaleAble false the text size from the superclass is left unchanged.
     */
    private void init(Context context, float size) {
        SharedPreferences typedPreferences = context.getSharedPreferences("RCS_VIEW_SP", Context.MODE_MULTI_PROCESS);
        float scale = typedPreferences.getFloat("CURRENT_FONT_SIZE_KEY", 1.0f);
        Log.e(TAG, "init currentSize:" + size + ",scale:" + scale + ",scaleAble:" + scaleAble + ",offset:" + offset);
        if (scale != 1.0f) {
            scale = scale * offset;
        }
        if (scaleAble) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, scale * size);
        }
    }
}

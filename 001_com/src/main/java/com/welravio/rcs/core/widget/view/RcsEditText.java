/*
 * Sets an EditText's text size to a base pixel size times the font scale stored under
 * "CURRENT_FONT_SIZE_KEY" in the "RCS_VIEW_SP" shared preferences, once at construction. Unlike
 * the chronometer and button, it applies no offset, so the stored scale is used as it is.
 */
package com.welravio.rcs.core.widget.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.EditText;

import com.welravio.animal.R;

/**
 * 自定义的EditText
 */

public class RcsEditText extends EditText {
    private String TAG = "RcsEditText";
    private boolean scaleAble = true;

    public RcsEditText(Context context) {
        this(context, 48);
    }

    /**
     * Unlike the three-argument constructor, this one calls super without a style attribute, so
     * the superclass uses its default style.
     */
    public RcsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RcsEditText);
        float textSize = typedArray.getDimension(R.styleable.RcsEditText_RcsEditText_textSize, 48f);
        scaleAble = typedArray.getBoolean(R.styleable.RcsEditText_RcsEditText_scaleAble, true);
        typedArray.recycle();
        init(context, textSize);
    }

    public RcsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RcsEditText);
        float textSize = typedArray.getDimension(R.styleable.RcsEditText_RcsEditText_textSize, 48f);
        scaleAble = typedArray.getBoolean(R.styleable.RcsEditText_RcsEditText_scaleAble, true);
        typedArray.recycle();
        init(context, textSize);
    }

    /**
     * scaleAble keeps its default of true here, so the scaled size is always applied.
     */
    public RcsEditText(Context context, int size) {
        super(context);
        init(context, size);
    }

    /**
     * Example: a stored scale of 1.25 and a size of 48 give 60 px. With nothing stored the scale
     * is 1.0 and the size stays 48 px.
     */
    private void init(Context context, float size) {
        SharedPreferences typedPreferences = context.getSharedPreferences("RCS_VIEW_SP", Context.MODE_MULTI_PROCESS);
        float scale = typedPreferences.getFloat("CURRENT_FONT_SIZE_KEY", 1.0f);
        Log.e(TAG, "init currentSize:" + size + ",scale:" + scale + ",scaleAble:" + scaleAble);
        if (scaleAble) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, scale * size);
        }
    }
}

/*
 * Scales text size by a font-size factor that is read from shared preferences under RCS_VIEW_SP
 * and CURRENT_FONT_SIZE_KEY once, at construction. For any stored factor other than 1.0, the
 * factor is multiplied by the view's offset attribute. Every size set later through either
 * setTextSize overload is multiplied by that factor.
 */
package com.welravio.rcs.core.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.welravio.animal.R;

public class RcsTextView extends TextView {

    private String TAG = RcsTextView.class.getSimpleName();
    protected float scale;
    private boolean scaleAble = true;
    private float offset = 1.0f;

    public static final float SMALL_FONT_SIZE_SCALE = 0.9f;

    public static final float NORMAL_FONT_SIZE_SCALE = 1.0f;

    public static final float MIDDLE_FONT_SIZE_SCALE = 1.25f;

    public static final float LARGE_FONT_SIZE_SCALE = 1.5f;

    /**
     * The same file and key are read by RcsTipTextView for its badge text.
     */
    public static final String RCS_VIEW_SP = "RCS_VIEW_SP";

    public static final String CURRENT_FONT_SIZE_KEY = "CURRENT_FONT_SIZE_KEY";

    public RcsTextView(Context context) {
        this(context, 48);
    }

    public RcsTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RcsTextView(Context context, int dimension) {
        super(context);
        init(context, dimension);
    }

    public RcsTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RcsTextView);
        // getDimension returns pixels, and the default 48 is used as 48 px, matching the
        // one-argument constructor.
        float dimension = typedArray.getDimension(R.styleable.RcsTextView_textSize, 48);
        scaleAble = typedArray.getBoolean(R.styleable.RcsTextView_scaleAble, true);
        offset = typedArray.getFloat(R.styleable.RcsTextView_offset, 1.0f);
        typedArray.recycle();
        init(context, dimension);
    }

    private void init(Context context, float dimension) {
        scale = context.getSharedPreferences(RCS_VIEW_SP, Context.MODE_MULTI_PROCESS).getFloat(
                CURRENT_FONT_SIZE_KEY, 1.0f);
        // A stored factor of exactly 1.0 skips offset. Example: stored 1.25 with offset 0.8 gives
        // scale 1.0, while stored 1.0 stays 1.0 for any offset.
        if (scale != 1.0f) {
            scale *= offset;
        }
        // With scaleAble false, the styled textSize is not applied, but later setTextSize calls
        // are still scaled.
        if (scaleAble) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension);
        }

    }

    @Override
    public void setTextSize(float size) {

        // super goes through setTextSize(int, float) below, which applies scale once.
        super.setTextSize(size);
    }

    @Override
    public void setTextSize(int unit, float size) {
        // Example: scale 1.25 and a request for 16 sp set 20 sp.
        super.setTextSize(unit, scale * size);
    }

}

/*
 * Scales an ImageButton's measured size by the image scale stored under "CURRENT_IMAGE_SIZE_KEY"
 * in the "RCS_VIEW_SP" shared preferences. The scale is read once in the constructor and applied
 * to the superclass result on each measure pass.
 */
package com.welravio.rcs.core.widget.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageButton;

/**
 * 自定义的ImageButton
 */

public class RcsImageButton extends ImageButton {
    private String TAG = "RcsImageButton";
    private float currentScale;

    public RcsImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SharedPreferences typedPreferences = context.getSharedPreferences("RCS_VIEW_SP", Context.MODE_MULTI_PROCESS);
        currentScale = typedPreferences.getFloat("CURRENT_IMAGE_SIZE_KEY", 1f);
    }

    public RcsImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.imageButtonStyle);
    }

    public RcsImageButton(Context context) {
        this(context, null);
    }

    /**
     * Example: 96x96 at scale 0.8 gives 76.8, which the int cast truncates to 76x76. The scaled
     * size can also go beyond the bounds that the parent's measure spec allowed.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int WidthSize = getMeasuredWidth();
        int HeightSize = getMeasuredHeight();
        int MeasureWidth = (int) (WidthSize * currentScale);
        int MeasureHeight = (int) (HeightSize * currentScale);
        Log.e(TAG, "MeasureWidth:" + MeasureWidth + ",MeasureHeight:" + MeasureHeight + ",currentScale:" + currentScale);
        setMeasuredDimension(MeasureWidth, MeasureHeight);
    }

}

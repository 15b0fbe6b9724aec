/*
 * Scales an ImageView's measured size by the image scale stored in the "RCS_VIEW_SP" shared
 * preferences, read once at construction. It also declares public scale constants and the
 * preference key string.
 */
package com.welravio.rcs.core.widget.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 自定义的ImageView
 */
public class RcsImageView extends ImageView {
    private String TAG = "RcsImageView";
    private float currentScale;
    public static final float SMALL_IMAGE_SIZE_SCALE = 0.8f;
    public static final float MIDDLE_IMAGE_SIZE_SCALE = 1.1f;
    public static final float NORMAL_IMAGE_SIZE_SCALE = 1.0f;
    public static final float LARGE_IMAGE_SIZE_SCALE = 1.2f;
    /**
     * The same key string is written as a literal in the other widgets of this package, so
     * changing it here would not change what they read.
     */
    public static final String CURRENT_IMAGE_SIZE_KEY = "CURRENT_IMAGE_SIZE_KEY";

    public RcsImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SharedPreferences typedPreferences = context.getSharedPreferences("RCS_VIEW_SP", Context.MODE_MULTI_PROCESS);
        currentScale = typedPreferences.getFloat(CURRENT_IMAGE_SIZE_KEY, 1f);
    }

    public RcsImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RcsImageView(Context context) {
        this(context, null);
    }

    /**
     * Example: a 50x30 measurement at scale 1.2 becomes 60x36, truncated to whole pixels.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int WidthSize = getMeasuredWidth();
        int HeightSize = getMeasuredHeight();
        setMeasuredDimension((int) (WidthSize * currentScale), (int) (HeightSize * currentScale));
    }
}

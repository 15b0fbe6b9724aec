/*
 * Makes a CheckBox whose size and check mark are enlarged or reduced by the image scale stored in
 * the "RCS_VIEW_SP" shared preferences. The constructor reads the scale once. onMeasure scales the
 * size that CheckBox measured. onDraw takes the button drawable, through the public getter on API
 * 23+ or by reflection before that, and paints it at the scaled size.
 */
package com.welravio.rcs.core.widget.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.lang.reflect.Field;

public class RcsCheckBox extends CheckBox {
    private Rect mRect;
    /**
     * Image scale from "CURRENT_IMAGE_SIZE_KEY"; it is 1 when nothing is stored.
     */
    private float currentScale;
    private String TAG = "RcsCheckBox";

    public RcsCheckBox(Context context) {
        this(context, null);
    }

    public RcsCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public RcsCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SharedPreferences typedPreferences = context.getSharedPreferences("RCS_VIEW_SP", Context.MODE_MULTI_PROCESS);
        currentScale = typedPreferences.getFloat("CURRENT_IMAGE_SIZE_KEY", 1f);
        mRect = new Rect();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a 100x40 measurement with a scale of 1.5 becomes 150x60, with fractions
        // truncated by the int cast.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int WidthSize = getMeasuredWidth();
        int HeightSize = getMeasuredHeight();
        setMeasuredDimension((int) (WidthSize * currentScale), (int) (HeightSize * currentScale));
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        super.layout(l, t, r, b);
    }

    /**
     * When a drawable is found, super.onDraw is skipped, so only the drawable is painted. Example:
     * an intrinsic size of 32 at scale 1.5 gives 48. On a canvas 100 high the top is (100-48)/2 =
     * 26, and the drawable sits flush with the left edge.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Drawable mButtonDrawable = null;
        if (Build.VERSION.SDK_INT >= 23) {
            mButtonDrawable = getButtonDrawable();
        } else {
            // Before API 23 there is no public getter, so the private field in CompoundButton is
            // read directly.
            Object object = getDeclaredFieldValue(this, CompoundButton.class, "mButtonDrawable");
            if (object != null && object instanceof Drawable) {
                mButtonDrawable = (Drawable) object;
            }
        }
        if (mButtonDrawable != null) {
            int intrinsicWidth = mButtonDrawable.getIntrinsicWidth();
            int intrinsicHeight = mButtonDrawable.getIntrinsicHeight();
            int showWidth = (int) (intrinsicWidth * currentScale);
            int showHeight = (int) (intrinsicHeight * currentScale);
            int newLeft = 0;
            int newTop = (canvas.getHeight() - showHeight) / 2;
            int newRight = newLeft + showWidth;
            int newBottom = newTop + showHeight;
            mRect.set(newLeft, newTop, newRight, newBottom);
            mButtonDrawable.setBounds(mRect);
            mButtonDrawable.draw(canvas);
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * Returns null if the field is missing or cannot be read; the exception message is logged and
     * not rethrown.
     */
    private Object getDeclaredFieldValue(Object mObject, Class<?> mClass, String fieldName) {
        Field field;
        Object mObjectValue = null;
        try {
            field = mClass.getDeclaredField(fieldName);
            field.setAccessible(true);
            mObjectValue = field.get(mObject);
        } catch (NoSuchFieldException e) {
            Log.e(TAG, e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return mObjectValue;
    }
}

/*
 * A LottieAnimationView whose drawing failures are contained: a RuntimeException from the parent
 * onDraw is logged instead of propagating. If a fallback drawable was set with setDefaultDrawable,
 * it replaces the animation through setImageDrawable.
 */
package com.cmcc.cmrcs.android.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.ixvono.common.utils.LogF;

public class RecycleSafeLottieTabView extends LottieAnimationView{
    private static final String TAG = RecycleSafeLottieTabView.class.getSimpleName();
    private Drawable mDefaultDrawable;

    public RecycleSafeLottieTabView(Context context) {
        super(context);
    }

    public RecycleSafeLottieTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecycleSafeLottieTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The exception is swallowed so the frame completes. With no fallback set, each failing
        // draw only logs.
        try {
            super.onDraw(canvas);
        }catch (RuntimeException e){
            LogF.e(TAG, "Error: "+e.getMessage());
            if (mDefaultDrawable != null){
                setImageDrawable(mDefaultDrawable);
            }
        }
    }

    public Drawable getDefaultDrawable() {
        return mDefaultDrawable;
    }

    /**
     * Must be set before the failing draw for the fallback to take effect.
     */
    public void setDefaultDrawable(@NonNull Drawable defaultDrawable) {
        mDefaultDrawable = defaultDrawable;
    }
}

package com.cmcc.cmrcs.android.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixvono.common.utils.LogF;

/**
 * Image view that catches the runtime exception thrown when it draws a bitmap that was recycled
 * meanwhile (an avatar shared with a cache), so the call screen does not crash; the frame stays blank.
 */
public class RecycleSafeImageView extends ImageView {
    private static final String TAG = RecycleSafeImageView.class.getSimpleName();

    public RecycleSafeImageView(Context context) {
        super(context);
    }

    public RecycleSafeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecycleSafeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Any RuntimeException from drawing is caught, not only one caused by a recycled bitmap.
        // Only its message is logged, and drawing stops for this frame.
        try {
            super.onDraw(canvas);
        } catch (RuntimeException e) {
            LogF.e(TAG, "Error: " + e.getMessage());
        }
    }
}

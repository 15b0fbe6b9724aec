/*
 * Draws a white rounded card with a soft drop shadow, inset from its own bounds so the blurred
 * shadow fits inside the view. init sets up the sizes and the paint. onMeasure records the spec
 * sizes that onDraw uses to place the card. chShadowColor applies the shadow color from resources
 * at creation and again each time the view is attached to a window.
 */
package com.cmcc.cmrcs.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmic.module_base.R;

class ShadowBgView extends View {

    private int height;
    private float radius;
    private float rectRadius;
    private Paint mPaintShader;
    private int width;
    private Rect rect;
    private RectF rectF;
    private int colorShadow;

    public ShadowBgView(Context context) {
        this(context, null);
    }

    public ShadowBgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Shadow layers on shapes are not drawn under hardware acceleration on many API
            // levels, so the view renders in a software layer.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        radius = AndroidUtil.dip2px(context, 7.3f);
        rectRadius = AndroidUtil.dip2px(context, 3f);
        rect = new Rect();
        rectF = new RectF();
        mPaintShader = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintShader.setColor(getResources().getColor(R.color.white));
        chShadowColor();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bottom inset is larger to leave room for the shadow's downward offset. With a radius
        // of 15px the card spans (15, 15, width - 15, height - 25), and 25 is the 15px blur plus
        // the 10px offset set in chShadowColor.
        rect.set((int) radius, (int) radius, (int) (width - radius), (int) (height - radius * 10 / 6));
        rectF.set(rect);
        canvas.drawRoundRect(rectF, rectRadius, rectRadius, mPaintShader);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Spec sizes are taken whatever the measure mode, so the view fills the size its parent
        // offers.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        chShadowColor();
    }

    private void chShadowColor() {
        int colorShadowNew = getResources().getColor(R.color.color_bubble_shadow);
        if (null == mPaintShader)
            return;
        // Skips the update when the color is unchanged, avoiding a redraw on every attach.
        if (colorShadow == colorShadowNew)
            return;
        colorShadow = colorShadowNew;
        mPaintShader.setShadowLayer(radius, 0, radius * 4 / 6, colorShadow);
        invalidate();

    }
}

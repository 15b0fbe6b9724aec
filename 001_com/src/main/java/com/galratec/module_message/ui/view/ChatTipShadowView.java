/*
 * Draws a card with a soft shadow behind its children, rounded on the left and square on the
 * right. Layout attributes set the colours, shadow size and blur. initView turns the shadow size
 * into padding so the children sit inside the card, and dispatchDraw paints the card shapes before
 * FrameLayout draws the children on top.
 */
package com.galratec.module_message.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.galratec.module_message.R;

public class ChatTipShadowView extends FrameLayout {

    private static final int SHADOW_HEIGHT = 5;
    private static final int SHADOW_RADIUS = 10;
    private static final int SHADOW_COLOR = android.R.color.black;
    private static final int CARD_COLOR = android.R.color.white;

    private int shadowColor;
    private int cardColor;
    private int shadowRadius;
    private int shadowHeight;

    public ChatTipShadowView(Context context) {
        this(context, null);
    }

    public ChatTipShadowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatTipShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * With no attributes set, the shadow is black, the card white, the shadow height 5dp and the
     * blur 10. shadowRadius is read as a plain integer, not a dimension, so it is used as unscaled
     * pixels.
     */
    private void initView(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChatTipShadowView);
        shadowColor = typedArray.getColor(R.styleable.ChatTipShadowView_shadowColor,
                getResources().getColor(SHADOW_COLOR));
        cardColor = typedArray.getColor(R.styleable.ChatTipShadowView_cardColor,
                getResources().getColor(CARD_COLOR));
        shadowHeight = typedArray.getDimensionPixelSize(R.styleable.ChatTipShadowView_shadowHeight,
                dp2px(context, SHADOW_HEIGHT));
        shadowRadius = typedArray.getInteger(R.styleable.ChatTipShadowView_shadowRadius,
                SHADOW_RADIUS);

        typedArray.recycle();
        // Padding on the left, top and bottom keeps children clear of the shadow; the right side
        // gets none because the card runs to the right edge.
        setPadding(shadowHeight, shadowHeight, 0, shadowHeight);
        // Shadow layers on shapes are not drawn by hardware-accelerated canvases on older platform
        // versions, so the view renders in software.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    private int dp2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 5dp at density 2.5 gives 12.5 + 0.5 = 13.
        return (int) (dipValue * scale + 0.5f);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(cardColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setShadowLayer(shadowRadius, 0, 0, shadowColor);

        //第一个半圆
        int radius = getHeight() / 2 - shadowHeight;
        int cx = getHeight() / 2 ;
        int cy = getHeight() / 2 ;
        // With a height of 100 and shadowHeight 15, the radius is 35 around (50, 50), so the oval
        // spans 15 to 85 both ways; sweeping from 90 to 270 degrees fills its left half.
        RectF ovalRectF = new RectF(shadowHeight,shadowHeight,radius * 2 + shadowHeight,getHeight() - shadowHeight);
        canvas.drawArc(ovalRectF, 90, 180, false, paint);

        //第一个矩形
        float left = cx;
        // The rectangle starts at the circle's centre, so it meets the half circle with no gap.
        float top = shadowHeight;
        float right = getWidth();
        float bottom = getHeight() - shadowHeight;

        RectF rectF = new RectF( left, top, right, bottom);
        canvas.drawRect(rectF,paint);

        //第二个圆
        Paint paint2 = new Paint();
        paint2.setColor(cardColor);
        paint2.setStyle(Paint.Style.FILL);
        paint2.setAntiAlias(true);
        // This circle has no shadow layer and covers the shadow the rectangle casts along its left
        // edge, where it joins the half circle.
        canvas.drawCircle(cx,cy,radius,paint2);

        canvas.save();
        // The children are drawn last, above the card.
        super.dispatchDraw(canvas);
    }

}

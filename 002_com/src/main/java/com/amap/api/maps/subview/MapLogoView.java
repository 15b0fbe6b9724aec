/*
 * Draws a fixed logo image, loaded from the app's assets when the view is constructed, and sizes
 * the view exactly to that image. Both constructors load the drawable and cache its width and
 * height. onMeasure reports that size whatever the parent's specs are, and onDraw paints the image
 * at the offset set by setButtonLeft and setButtonTop.
 */
package com.amap.api.maps.subview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.qualatra.amap.utils.Resource;

public class MapLogoView extends View {

    private Context mContext = null;

    private Drawable mDrawable = null;

    private int mWidth = 0;

    private int mHeight = 0;

    private int mLeft = 0;

    private int mTop = 0;

    public MapLogoView(Context context) {
        super(context);
        mContext = context;
        LoadImageResource();
    }

    public MapLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LoadImageResource();
    }

    private void LoadImageResource() {
        mDrawable = Resource.getDrawableFromAssets(mContext, "res/image/logo.png");
        // Width and height are read only once, here, so the measured size and the drawn size stay
        // the same for the life of the view.
        mWidth = Resource.getWidth(mDrawable);
        mHeight = Resource.getHeight(mDrawable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(mWidth,mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bounds are set again on every draw because the left and top offsets may have changed;
        // for example, offsets 10 and 5 with a 40 by 20 image give bounds from 10,5 to 50,25.
        mDrawable.setBounds(mLeft, mTop, mLeft + mWidth, mTop + mHeight);
        mDrawable.draw(canvas);
    }

    /**
     * 设置logo的top坐标
     * @param top
     */
    public void setButtonTop(int top) {
        mTop = top;
    }

    /**
     * 设置logo的left坐标
     * @param left
     */
    public void setButtonLeft(int left) {
        mLeft = left;
    }

    /**
     * 获取logo的宽
     * @return
     */
    public int getButtonWidth() {
        return mWidth;
    }

    /**
     * 获取logo的高
     * @return
     */
    public int getButtonHeight() {
        return mHeight;
    }
}

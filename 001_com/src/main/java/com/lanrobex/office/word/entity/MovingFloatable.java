/*
 * Drag preview for a floatable. It draws the floatable's own drawable, created lazily on the first
 * draw, inside the last bound given to setBounds, and it ignores rotation.
 */
package com.lanrobex.office.word.entity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.lanrobex.office.word.content.Floatable;

/**
 * MovingFloatable - 用于移动时的浮动对象
 *
 */
public class MovingFloatable extends MovingDrawable {
    private Drawable mDrawable = null;
    private Rect mShapeDrawableBound = new Rect();
    private Floatable mFloatable;
    private Context context;
    public MovingFloatable(Context context, Floatable shape) {
        this.context = context;
        mFloatable = shape;
    }


    @Override
    public void setBounds(Rect hitBound) {
        // Keeps a reference to the caller's Rect rather than a copy, so later changes to that Rect
        // move the preview without another call.
        mShapeDrawableBound = hitBound;
    }

    @Override
    public void draw(Canvas canvas) {
        if (mDrawable == null) {
            mDrawable = mFloatable.createDrawable(context);
        }

        mDrawable.setBounds(mShapeDrawableBound);
        mDrawable.draw(canvas);
    }

    /**
     * Left empty so degrees stays 0 for floatables.
     */
    @Override
    public void setRotate(float degrees) {
    }
}

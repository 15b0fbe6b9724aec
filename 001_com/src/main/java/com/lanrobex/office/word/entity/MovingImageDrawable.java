/*
 * Draws a half-transparent copy of a given drawable inside bounds the caller sets, leaving the
 * source drawable's own look unchanged.
 */
package com.lanrobex.office.word.entity;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Drawable of a moving image
 */
public class MovingImageDrawable extends MovingDrawable {

    private Drawable movingDrawable;

    public MovingImageDrawable(Drawable drawable) {
        movingDrawable = drawable.getConstantState().newDrawable();

        // Without mutate(), the alpha set below would also reach other drawables sharing this
        // constant state.
        movingDrawable.mutate();

        movingDrawable.setAlpha(125);
    }

    @Override
    public void draw(Canvas canvas) {
        movingDrawable.draw(canvas);
    }

    @Override
    public void setBounds(Rect bounds) {
        movingDrawable.setBounds(bounds);
    }

    @Override
    public void setRotate(float rotate) {
    }

}

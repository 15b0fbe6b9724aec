/*
 * Base for the preview drawn while an object is dragged. It carries a moving flag, a rotation in
 * degrees and flip info for subclasses. commit is an empty hook that subclasses use to rebuild
 * their drawing state.
 */
package com.lanrobex.office.word.entity;

import android.graphics.Rect;

import com.lanrobex.office.word.rendering.WordDrawable;

public abstract class MovingDrawable extends WordDrawable {

    private boolean moving = false;
    protected float degrees = 0.0f;         // 旋转的角度
    /**
     * Stays null until setFlip is called.
     */
    protected FlipInfo mFlipInfo = null;    // 翻转信息
    public abstract void setBounds(Rect rect);

    public void moving(boolean shouldBoardBroacast) {
        this.moving = shouldBoardBroacast;
    }

    public boolean isMoving() {
        return moving;
    }

    public void setRotate(float degrees) {
        this.degrees = degrees;
    }
    public void setFlip(FlipInfo info) {
        mFlipInfo = info;
    }

    @Override
    public int getLayerLevel() {
        return 0;
    }

    public void commit() {
    }
}

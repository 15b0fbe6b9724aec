/*
 * Drawable for the handles around the current hit target. It holds the handle image and its
 * intrinsic size, plus one rect and one draw flag per handle. All painting is handed to the view's
 * current status object.
 */
package com.lanrobex.office.word.entity;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.lanrobex.office.word.rendering.WordDrawable;
import com.lanrobex.office.word.view.WordViewImplBase;

/**
 * HitTargetCtlDrawable - 拖拽时的拖拽块
 *
 */
public class HitTargetCtlDrawable extends WordDrawable {


    /**
     * Ten slots, matching the ten entries of ExpandPosition.AnchorPositions; the elements start
     * null.
     */
    public final Rect[] mExpandRect = new Rect[10];        // 从上到下,左边到右边, 围成一圈
    public final boolean[] drawExpandPoint = new boolean[]{true, true, true
            , true
            , true, true, true
            , true, true, true
    };
    public final Paint mHitImagePaint = new Paint();
    public HitTarget hitTarget;
    public Drawable mExpandPoint;
    public int mExpandPointWidth;
    public int mExpandPointHeight;

    public HitTargetCtlDrawable(Drawable expandPoint) {
        mExpandPoint = expandPoint;
        mExpandPointWidth = expandPoint.getIntrinsicWidth();
        mExpandPointHeight = mExpandPoint.getIntrinsicHeight();
    }

    public void set(HitTarget hitTarget) {
        this.hitTarget = hitTarget;
    }



    @Override
    public void draw(Canvas canvas) {
        // set must be called before the first draw, since hitTarget starts null; nothing is drawn
        // while the target has no word view.
        WordViewImplBase wvi = hitTarget.getWordView();
        if (wvi != null) {
            wvi.wordViewStatus().drawHitTargetCtlDrawable(canvas, this);
        }
    }

    @Override
    public int getLayerLevel() {
        return 0;
    }


}

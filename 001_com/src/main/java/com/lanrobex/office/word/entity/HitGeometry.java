/*
 * Hit target for a drawn shape that turns drags, resizes, rotations and flips into calls on the
 * view. Moving reports to the view's moving drawable with false, while resizing and rotating
 * report with true. commitBound applies the new size, unless a flip is pending in mFlipInfo, in
 * which case it sends the flip together with the size.
 */
package com.lanrobex.office.word.entity;

import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.content.Span;
import com.lanrobex.office.word.view.WordViewImplBase;

/**
 * HitGeometry - hit的几何图形
 *
 */
public class HitGeometry extends HitTarget {

    private Shape shape;
    /**
     * 构造
     */
    public HitGeometry(WordViewImplBase wvi, int cp, Span span) {
        super(cp, span);
        mWordView = wvi;
    }

    @Override
    public void commitMove() {
        // Unlike images and floatables, both coordinates of the drop point come from
        // mCopyPasteArrowUp: its centre x, and 2 units above its top.
        int x = mWordView.mCopyPasteArrowUp.getBounds().centerX();
        int y = mWordView.mCopyPasteArrowUp.getBounds().top - 2;
        int where = mWordView.getCPForLocation(x, y);
        mWordView.moveGeometry(getSpan(), where);
    }

    @Override
    public void move(int dx, int dy) {
        super.move(dx, dy);
        internalCommitBound(false);
    }

    @Override
    public void editBound(ExpandPosition pos, int w, int h) {
        super.editBound(pos, w, h);
        internalCommitBound();
    }
    @Override
    public void setDeltaRotate(float degrees) {
        super.setDeltaRotate(degrees);
        internalCommitBound();
    }
    private void internalCommitBound() {
        internalCommitBound(true);
    }

    private void internalCommitBound(boolean shouldSendZoomBroacast) {
        if (mWordView.mMovingHitDrawable != null) {
            mWordView.mMovingHitDrawable.moving(shouldSendZoomBroacast);
        }
    }

    @Override
    public void commitBound() {
        // A flip recorded by verticalFlip or horizontalFlip takes priority over a plain resize.
        // editBound clears it, so a resize after a flip falls back to editGeometryBound.
        if (mFlipInfo.noneFlip()) {
            mWordView.editGeometryBound(span, getBound().width(), getBound().height());
        }
        else {
            commitFlip();
        }
    }

    @Override
    public void commitRotate() {
        // Sends only the change made during this drag, not the starting angle held in degree.
        mWordView.rotateGeometry(span, deltaRotate);
    }

    public void commitFlip() {
        mWordView.flipGeometry(span, mFlipInfo, getBound().width(), getBound().height());
    }

    public Shape getShape() {
        return shape;
    }

    public void setShape(Shape shape) {
        this.shape = shape;
        // Seeds the starting angle from the shape, so later rotation deltas are measured from it.
        this.setDegree(shape.Rotaion());
    }
}

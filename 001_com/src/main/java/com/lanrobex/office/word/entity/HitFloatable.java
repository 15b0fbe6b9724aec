/*
 * Hit target for a floatable object. Dragging offsets its bound and flags the view's moving
 * drawable, and the commit methods hand the final position or size back to the view.
 */
package com.lanrobex.office.word.entity;

import com.lanrobex.office.word.content.Floatable;
import com.lanrobex.office.word.content.Span;
import com.lanrobex.office.word.view.WordViewImplBase;

/**
 * HitFloatable - 拖拽时的选择块
 *
 */
public class HitFloatable extends HitTarget {

    private WordViewImplBase mWordView;
    private Floatable mFloatable;

    public HitFloatable(WordViewImplBase wvi, int cp, Span span, Floatable floatable) {
        // The range starts at the floatable's own cp rather than the cp argument.
        super(floatable.cp(), span);
        mWordView = wvi;
        mFloatable = floatable;
    }


    @Override
    public void commitMove() {
        int x = getBound().centerX();
        // The drop point is the bound's horizontal centre, 2 units above the top of the view's
        // mCopyPasteArrowUp; it is converted to a character position for moveGeometry.
        int y = mWordView.mCopyPasteArrowUp.getBounds().top - 2;
        int where = mWordView.getCPForLocation(x, y);
        mWordView.moveGeometry(getSpan(), where);
    }

    @Override
    public void move(int dx, int dy) {
        super.move(dx, dy);
        internalCommitBound();
    }

    private void internalCommitBound() {
        if (mWordView.mMovingHitDrawable != null) {
            mWordView.mMovingHitDrawable.moving(true);
        }
    }

    @Override
    public void commitBound() {
        // Only width and height are sent, taken from the bound as edited so far.
        mWordView.editFloatableBound(mFloatable.span(), getBound().width(), getBound().height());
    }
}

/*
 * Hit target for an image. Moving offsets the bound and flags the view's moving drawable.
 * commitMove drops the image at the character position under the bound's centre x, just above
 * mCopyPasteArrowUp, and commitBound sends the bound's width and height to editImageBound.
 */
package com.lanrobex.office.word.entity;

import com.lanrobex.office.word.content.Span;
import com.lanrobex.office.word.view.WordViewImplBase;

public class HitImage extends HitTarget {

    private Span span;
    private WordViewImplBase mWordView;

    public HitImage(WordViewImplBase wvi, int cp, Span span) {
        super(cp, span);
        this.span = span;
        mWordView = wvi;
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
    public void commitMove() {
        int x = getBound().centerX();
        int y = mWordView.mCopyPasteArrowUp.getBounds().top - 2;
        int where = mWordView.getCPForLocation(x, y);
        mWordView.moveImage(getSpan(), where);
    }


    @Override
    public void commitBound() {
        mWordView.editImageBound(span, getBound().width(), getBound().height());
    }
}

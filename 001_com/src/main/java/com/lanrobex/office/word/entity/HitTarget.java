/*
 * Base for an object picked in the document view: a one-position range plus an on-screen bound,
 * control points, a starting and a pending rotation, and a pending flip. Subclasses change the
 * bound during a drag through move, editBound or the flip methods, then apply it with the commit
 * methods, which do nothing here. editBound resizes by pinning the edge opposite the dragged
 * handle and clears any flip. The flip methods record a flip and resize without clearing it.
 */
package com.lanrobex.office.word.entity;

import android.graphics.Point;
import android.graphics.Rect;

import com.lanrobex.office.word.content.CPRange;
import com.lanrobex.office.word.content.Span;
import com.lanrobex.office.word.util.HitTargetCtlUtils;
import com.lanrobex.office.word.view.WordViewImplBase;

public abstract class HitTarget extends CPRange {

    protected WordViewImplBase mWordView;
    /**
     * Edited in place by move, editBound and the flips; getBound returns this same object, so
     * callers see later changes.
     */
    protected Rect bound = new Rect();
    protected Point[] mCtlPoints = null;
    protected float degree = 0.0f;          // 初始的角度
    protected float deltaRotate = 0.0f;     // 改变的角度，commit的时候需要转换
    protected FlipInfo mFlipInfo = new FlipInfo();
    protected Span span;
    private int start;
    private int end;

    /**
     * Placeholder for "nothing hit": null span and an empty bound.
     */
    public static class HitTargetNone extends HitTarget {

        public HitTargetNone(int cp) {
            super(cp, null);
            bound.setEmpty();
        }


        public static HitTarget.HitTargetNone newInstance() {
            return new HitTargetNone(0);
        }
    }


    /**
     * Covers exactly one position, so cp 12 gives the range 12 to 13.
     */
    public HitTarget(int cp, Span span) {
        this.start = cp;
        this.end = cp + 1;
        this.span = span;
    }


    @Override
    public int start() {
        return start;
    }

    @Override
    public int end() {
        return end;
    }


    @Override
    public void offset(int cp) {
        // Shifts both ends by the same amount, keeping the length at one.
        start += cp;
        end += cp;
    }

    public void setBound(Rect newBound) {
        bound.set(newBound);
    }

    public Rect getBound() {
        return bound;
    }



    public void move(int dx, int dy) {
        bound.offset(dx, dy);
    }


    /**
     * 控制点
     */
    public void ctlPoints(float[] ltrb) {
        mCtlPoints = HitTargetCtlUtils.computeCtlPoints(ltrb);
    }

    public Point[] ctlPoints() {
        return mCtlPoints;
    }


    public boolean needDraw() {
        return (mCtlPoints == null) || (getBound().isEmpty());
    }

    public void commitMove() {
    }


    public void commitBound() {
    }

    public void commitRotate() {}


    public void editBound(ExpandPosition pos, int w, int h) {
        // Centre and Rotate are expandable but reach default and change nothing; None is already
        // stopped by the isExpandable check.
        if (pos.isExpandable()) {
            switch (pos) {
                case TopLeft:
                case TopMid:
                case TopRight:
                case BottomLeft:
                case BottomMid:
                case BottomRight:
                case LeftMid:
                case RightMid:
                    // A resize cancels any flip recorded earlier, so HitGeometry.commitBound then
                    // treats it as a plain resize.
                    mFlipInfo.reset();
                    internalEditBound(pos, w, h);
                    break;
                default:
                    break;
            }
        }
    }

    private void internalEditBound(ExpandPosition pos, int w, int h) {
        // Sizes are taken as absolute values, so the rect never inverts; flipping is tracked only
        // in mFlipInfo.
        int tempW = Math.abs(w);
        int tempH = Math.abs(h);
        switch (pos) {
            case TopLeft:
                bound.left = bound.right - tempW;
                bound.top = bound.bottom - tempH;
                break;
            case TopMid:
                bound.top = bound.bottom - tempH;
                break;
            case TopRight:
                bound.right = bound.left + tempW;
                bound.top = bound.bottom - tempH;
            case BottomLeft:
                bound.left = bound.right - tempW;
                bound.bottom = bound.top + tempH;
                break;
            case BottomMid:
                bound.bottom = bound.top + tempH;
                break;
            // The top-left corner stays fixed: with bound (10,20,110,220), w=-50 and h=80, bottom
            // becomes 100 and right becomes 60.
            case BottomRight:
                bound.bottom = bound.top + tempH;
                bound.right = bound.left + tempW;
                break;
            case LeftMid:
                bound.left = bound.right - tempW;
                break;
            case RightMid:
                bound.right = bound.left + tempW;
                break;
            default:
                break;
        }
    }

    public Span getSpan() {
        return span;
    }

    public double degree() {
        return 0;
    }

    public float getDegree() {
        return degree;
    }

    public void setDegree(float angle) {
        degree = angle;
    }

    public float getDeltaRotate() {
        return deltaRotate;
    }

    public void setDeltaRotate(float r) {
        deltaRotate = r;
    }

    public void verticalFlip(ExpandPosition pos, int h) {
        mFlipInfo.set(FlipInfo.FlipType.VERTICAL_FLIP);
        // Passes 0 for width. With TopMid or BottomMid only the height changes, while a handle
        // that also sets width would set it to 0.
        internalEditBound(pos, 0, h);
    }

    public void horizontalFlip(ExpandPosition pos, int w) {
        mFlipInfo.set(FlipInfo.FlipType.HORIZONTAL_FLIP);
        // Passes 0 for height. With LeftMid or RightMid only the width changes.
        internalEditBound(pos, w, 0);
    }

    public FlipInfo getFlipInfo() {
        return mFlipInfo;
    }

    public WordViewImplBase getWordView() {
        return mWordView;
    }

    public void setWordView(WordViewImplBase wordView) {
        mWordView = wordView;
    }

}

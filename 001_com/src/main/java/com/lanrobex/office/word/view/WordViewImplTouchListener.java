/*
 * Turns gesture detector callbacks into calls on the view's current WordViewStatus, so the active
 * mode decides what a touch does. Down events are ignored on an empty view. Read-only views
 * consume most events but skip the status handlers, except scroll, long press and fling, which are
 * always forwarded. onTapUp is an extra entry point outside the gesture interfaces. It closes a
 * gesture by stopping the moving drawable and reporting a vertical scroll to the client notifier.
 */
package com.lanrobex.office.word.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.lanrobex.office.word.entity.ExpandPosition;
import com.lanrobex.office.word.entity.HitTarget;
import com.lanrobex.office.word.util.AnalyticsUtil;

/**
 * 手势类监听接口
 * 
 */
public class WordViewImplTouchListener implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
    public static enum PositionAt {
        AT_TOP, AT_BOTTOM, AT_LEFT, AT_RIGHT, UNKOWN
    }

    public boolean mInputMethodShown = false;
    public ExpandPosition mExpandPosition = ExpandPosition.None;

    protected boolean buildSdk = true;
    private final WordViewImplBase mView;
    /**
     * This flag is cleared on every down event and read in onTapUp.
     */
    public boolean mViewScrolled = false;

    public HitTarget NoneTarget = HitTarget.HitTargetNone.newInstance();
    public HitTarget mHitTarget = NoneTarget;
    public PositionAt mPositionAt = PositionAt.UNKOWN;

    WordViewImplTouchListener(WordViewImplBase v){
        this.mView = v;
        NoneTarget.setWordView(v);
    }

    public boolean onDown(MotionEvent e) {
        AnalyticsUtil.recordUserOperation("view-on-down");
        mViewScrolled = false;
        // On an empty view the false result is what the detector reports for the down event, so no
        // status handler sees it.
        if(mView.isEmpty())
            return false;
        // A read-only view still claims the gesture but never reaches the status handler.
        if (!mView.isEditable())
            return true;
        // A touch stops any fling still in progress before the status handles the down event.
        if (!mView.viewScroller.isFinished())
            mView.viewScroller.abortAnimation();
        return mView.wordViewStatus().onDown(e);
    }

    public void onShowPress(MotionEvent e) {
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        mView.wordViewStatus().onScroll(e1, e2, dx, dy);
        mView.hideContextMenu();
        return true;
    }

    /**
     * Taps are not handled here. Single taps act in onSingleTapConfirmed, which waits until no
     * double tap follows.
     */
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    public void onTapUp(MotionEvent e) {
        AnalyticsUtil.recordUserOperation("view-on-tapup");
        mView.wordViewStatus().onTapUp(e);
        if (mView.mMovingHitDrawable != null) {
            mView.mMovingHitDrawable.moving(false);
        }
        // The client hears of a scroll only when the scroller has settled and this gesture
        // scrolled the view. A tap that ends while a fling is running sends nothing.
        if (mView.viewScroller.isFinished()) {
            if (mViewScrolled) {
                mView.mClientNotifier.postViewScrolled(true);
            }
        }
    }

    public boolean onSingleTapConfirmed(MotionEvent e) {
        AnalyticsUtil.recordUserOperation("onSingleTapConfirmed");

        // The page click listener fires even on read-only views, because it runs before the
        // editability check.
        if (mView != null && mView.getPageClickListener() != null)
            mView.getPageClickListener().onSingleClick();
        if (!mView.isEditable())
            return true;
        mView.requestFocus();
        return mView.wordViewStatus().onSingleTapConfirmed(e);

    }

    public void showSoftInput(){

    }

    void toggleSoftInput() {

    }

    public boolean onDoubleTap(MotionEvent e) {
        return true;
    }

    /**
     * Double-tap events reach the status only in editable views, yet they are always reported as
     * consumed.
     */
    public boolean onDoubleTapEvent(MotionEvent e) {
        if (mView.isEditable())
            mView.wordViewStatus().onDoubleTapEvent(e);
        return true;
    }

    public void onLongPress(MotionEvent e) {
        mView.wordViewStatus().onLongPress(e);
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return mView.wordViewStatus().onFling(e1, e2, velocityX, velocityY);
    }
}

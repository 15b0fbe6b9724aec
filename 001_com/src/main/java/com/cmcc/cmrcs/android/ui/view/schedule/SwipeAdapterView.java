package com.cmcc.cmrcs.android.ui.view.schedule;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * A stack of cards from an adapter: item 0 lies on top, the next ones under it. A card leaves the
 * stack by a horizontal fling (when swiping is on) or by {@link #swipeTop()}; the listener then
 * removes it from the adapter.
 */
public class SwipeAdapterView extends FrameLayout {

    /**
     * At most three cards are views at a time; further items wait until cards above them leave.
     */
    private static final int MAX_VISIBLE = 3;
    /**
     * A horizontal pull of at least 120 dp lets the top card go: 240 px at density 2.
     */
    private static final float FLING_DISTANCE_DP = 120;

    public interface onFlingListener {
        void removeFirstObjectInAdapter(View removedView);

        void onLeftCardExit(Object dataObject);

        void onRightCardExit(Object dataObject);

        void onAdapterAboutToEmpty(int itemsInAdapter);

        void onScroll(float scrollProgressPercent, float scrollXProgress);
    }

    private Adapter mAdapter;
    private onFlingListener mFlingListener;
    private boolean mNeedSwipe = true;
    private float mDownX;
    /**
     * Any change in the adapter rebuilds the stack from its first items.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            layoutCards();
        }

        @Override
        public void onInvalidated() {
            layoutCards();
        }
    };

    public SwipeAdapterView(Context context) {
        super(context);
    }

    public SwipeAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        // The old adapter is unhooked so its changes stop rebuilding this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        layoutCards();
    }

    public void setFlingListener(onFlingListener listener) {
        mFlingListener = listener;
    }

    public void setIsNeedSwipe(boolean needSwipe) {
        mNeedSwipe = needSwipe;
    }

    /** The top card, or null when the stack is empty. */
    public View getSelectedView() {
        // The last child is the top card, because layoutCards adds item 0 last.
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    /** Takes the top card off the stack. */
    public void swipeTop() {
        // Direction 0 calls neither exit callback, only the removal ones.
        exitTop(0);
    }

    private void exitTop(int direction) {
        View top = getSelectedView();
        if (top == null || mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        // Item 0 is the top card's data.
        Object data = mAdapter.getItem(0);
        if (mFlingListener != null) {
            if (direction < 0) {
                mFlingListener.onLeftCardExit(data);
            } else if (direction > 0) {
                mFlingListener.onRightCardExit(data);
            }
            // The listener has to remove item 0 from the adapter, or the rebuild shows the same
            // card again; the count passed next is read after that removal.
            mFlingListener.removeFirstObjectInAdapter(top);
            mFlingListener.onAdapterAboutToEmpty(mAdapter.getCount());
        }
        // Rebuilt here even when the listener's removal has already notified the observer.
        layoutCards();
    }

    private void layoutCards() {
        // Every card is made anew with no view to reuse, so each change rebuilds up to three
        // views.
        removeAllViewsInLayout();
        if (mAdapter != null) {
            int count = Math.min(mAdapter.getCount(), MAX_VISIBLE);
            // the last added child is drawn on top, so add from the bottom card up to item 0
            for (int i = count - 1; i >= 0; i--) {
                addViewInLayout(mAdapter.getView(i, null, this), -1, generateDefaultLayoutParams(), true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View top = getSelectedView();
        if (!mNeedSwipe || top == null) {
            return super.onTouchEvent(ev);
        }
        float limit = FLING_DISTANCE_DP * getResources().getDisplayMetrics().density;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Taking the down event is what makes the following moves come to this view.
                mDownX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                top.setTranslationX(dx);
                if (mFlingListener != null) {
                    // Progress is clamped to -1..1, negative to the left: 60 px against a 240 px
                    // limit gives 0.25; the second value is the raw pixels.
                    mFlingListener.onScroll(Math.max(-1f, Math.min(1f, dx / limit)), dx);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float moved = ev.getX() - mDownX;
                // The card always springs back to its place; when it leaves, the rebuild removes
                // it.
                top.setTranslationX(0);
                if (Math.abs(moved) >= limit) {
                    // A pull to the left exits left and one to the right exits right; a cancel
                    // counts like a release.
                    exitTop(moved < 0 ? -1 : 1);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}

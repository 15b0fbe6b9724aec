/*
 * A ListView whose rows are SlidingItem views that can be dragged sideways to reveal their
 * buttons, while vertical drags still scroll the list. Unlike the expandable variant it records
 * the open row by adapter position and closes it through hideListItem with a child index derived
 * from that position. onTouchEvent forwards down, move and up to the row under the finger and on
 * each move decides, with the touch slop, whether the gesture scrolls the list or slides the row.
 * The down handler casts the touched child without a check, so every row is expected to be a
 * SlidingItem.
 */
package com.welravio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

public class SlidingCompatListView extends ListView {
	// the last view position
	private int mLastSlideViewWithStatusOnPosition = AdapterView.INVALID_POSITION;

	// distance can through cancel event
	private int mTouchSlop;

	/**
	 * Adapter position under the latest down; the scroll listener uses it to close that row.
	 */
	private int mPosition;

	/**
	 * True only while a gesture that began on a row is in progress.
	 */
	private boolean mFlag;

	// point down x position
	private float mDownX;

	// point down y position
	private float mDownY;

	private SlidingItem mFocusedItemView;

	private boolean mListScroll;

	private boolean mSlided;

	private boolean canSlided;

	public SlidingCompatListView(Context context) {
		this(context, null);
	}

	public SlidingCompatListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingCompatListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		setOnScrollListener(new OnScrollListener() {
			// The method is call when ListView is scrolling
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// A fling or the list coming to rest closes the row last touched.
				if (scrollState == OnScrollListener.SCROLL_STATE_FLING
						|| scrollState == OnScrollListener.SCROLL_STATE_IDLE)
					hideListItem(mPosition - getFirstVisiblePosition());
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
	}

	/**
	 * index is a child index, not an adapter position; an off-screen row gives null from
	 * getChildAt, e.g. no open row (-1) with first visible 5 gives -6 and nothing happens.
	 */
	public void hideListItem(int index) {
		try {
			View view = getChildAt(index);
			if (view != null) {
				((SlidingItem) view).scrollback();
				mLastSlideViewWithStatusOnPosition = AdapterView.INVALID_POSITION;
			}
		} catch (Exception e) {
			// A failed cast or other exception is printed and ignored, leaving the recorded
			// position unchanged.
			e.printStackTrace();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			int x = (int) event.getX();
			int y = (int) event.getY();
			mDownX = x;
			mDownY = y;
			mPosition = pointToPosition(x, y);
			if (mPosition != AdapterView.INVALID_POSITION) {
				// Child index is the adapter position minus the first visible position.
				mFocusedItemView = (SlidingItem) getChildAt(mPosition
						- getFirstVisiblePosition());
				mFlag = true;
				// Touching another row closes the recorded one; touching it again marks mSlided so
				// moves go to it.
				if (mPosition != mLastSlideViewWithStatusOnPosition) {
					// This is not a view has been expanded
					hideListItem(mLastSlideViewWithStatusOnPosition
							- getFirstVisiblePosition());
				} else {
					// this is a view has been expanded
					mSlided = true;
				}
			}
			if(mFocusedItemView != null){
				mFocusedItemView.onRequireTouchEvent(event);
			}
			break;

		case MotionEvent.ACTION_UP:
			mFlag = false;
			mSlided = false;
			canSlided = false;
			mListScroll = false;
			if(mFocusedItemView != null){
				mFocusedItemView.onRequireTouchEvent(event);
			}
			// The scroller started by the forwarded release has not moved yet, so this tests the
			// release position with the row's own rule: under half the holder width snaps to 0,
			// the open state.
			if(mFocusedItemView != null && mFocusedItemView.getScrollX()< mFocusedItemView.getHolderWidth()/2){
				mLastSlideViewWithStatusOnPosition = mPosition;
			}else{
				mLastSlideViewWithStatusOnPosition = AdapterView.INVALID_POSITION;
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if(mFlag){
				// A move past the slop vertically while within it horizontally marks the gesture
				// as a list scroll.
				if(!mListScroll && Math.abs(event.getX()-mDownX)<mTouchSlop&& Math.abs(event.getY()-mDownY) > mTouchSlop){
					mListScroll = true;
				} 
				if(mSlided) {
					mListScroll = false;
				} 
				if(!mListScroll){
                    if (mSlided) {
                        requestDisallowInterceptTouchEvent(true);
                        // For the already open row a diagonal move past the slop on both axes also
                        // counts as a slide.
                        if (Math.abs(event.getX() - mDownX) > mTouchSlop
                                && Math.abs(event.getY()-mDownY) > mTouchSlop) {
                            canSlided = true;
                        }
                    }
                    if (!canSlided && Math.abs(event.getX() - mDownX) > mTouchSlop
                            && Math.abs(event.getY() - mDownY) < mTouchSlop) {
                        canSlided = true;
                    }
                    if (canSlided) {
                        requestDisallowInterceptTouchEvent(true);    
                        // The synthetic cancel reaches super through this method, so the list
                        // drops its own tracking before the row takes over the move.
                        MotionEvent cancelEvent = MotionEvent.obtain(event);    
                        cancelEvent.setAction(MotionEvent.ACTION_CANCEL |    
                                (event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));    
                        onTouchEvent(cancelEvent);    
                        cancelEvent.recycle();
						if(mFocusedItemView != null){
							mFocusedItemView.onRequireTouchEvent(event);
						}
						return true;
                        }
                    // The open row consumes moves before a slide is confirmed, so the list does
                    // not scroll beneath it.
                    if (mSlided) {
                    	return true;
					}
                }
			}
			break;
		}
		
		return super.onTouchEvent(event);
	}
}

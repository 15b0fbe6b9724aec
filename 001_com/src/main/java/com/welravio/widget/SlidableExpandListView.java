/*
 * Extends an ExpandableListView so rows that are SlidingItem views can be dragged sideways to
 * reveal their buttons while vertical drags still scroll the list. onTouchEvent picks the touched
 * row on down, forwards down, move and up to it, and on each move classifies the gesture as a list
 * scroll or a row slide by comparing finger travel with the touch slop. mLastItemView remembers
 * the row left open after the last gesture; a later touch on another row, or on a row that is not
 * a SlidingItem, closes it, and a list fling or idle closes the focused row.
 */
package com.welravio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

public class SlidableExpandListView extends ExpandableListView {
	/**
	 * Platform slop in pixels; travel below it on an axis counts as no movement on that axis.
	 */
	private int mTouchSlop;

	private float mDownX;

	private float mDownY;
	
	/**
	 * Row under the latest down that was a SlidingItem; kept after release so the scroll listener
	 * can close it.
	 */
	private SlidingItem mFocusedItemView;
	
	/**
	 * Row left open by the last release, or null when none is open.
	 */
	private SlidingItem mLastItemView;

	/**
	 * Set once a move passes the slop vertically while staying within it horizontally; the row
	 * then gets no moves.
	 */
	private boolean mListScroll;

	/**
	 * True when the gesture began on the row that was already open; such gestures are never
	 * treated as list scrolls.
	 */
	private boolean mSlided;

	/**
	 * True only when the current gesture began on a SlidingItem; move and release handling depend
	 * on it.
	 */
	private boolean flag;

	/**
	 * Once set, the remaining moves of the gesture go to the row and are consumed.
	 */
	private boolean canSlided;

	public SlidableExpandListView(Context context) {
		this(context, null);
	}

	public SlidableExpandListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidableExpandListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// A fling or the list coming to rest closes the focused row.
				if ((scrollState == OnScrollListener.SCROLL_STATE_FLING
                        || scrollState == OnScrollListener.SCROLL_STATE_IDLE)
						&& mFocusedItemView != null) {
					mFocusedItemView.scrollback();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                // pointToPosition gives a flat list position; subtracting the first visible
                // position gives the child index.
                int position = pointToPosition((int) mDownX, (int) mDownY);
                if (position != INVALID_POSITION) {
                    View view = getChildAt(position
                            - getFirstVisiblePosition());
                    if(view instanceof SlidingItem){
                    	flag = true;
                    	mFocusedItemView = (SlidingItem) view;
					}else{
						// A touch on a row that is not a SlidingItem, such as a group header, only
						// closes the open row and skips forwarding.
						if(mLastItemView!= null){
							hideListItem();
						}
						break;
					}
                    // Touching a different row closes the open one; touching the open row again
                    // marks mSlided.
                    if (mFocusedItemView != mLastItemView) {
                    	if(mLastItemView != null){
                            hideListItem();
                    	}
                    } else{
                    	mSlided = true;
                    }
                    mFocusedItemView.onRequireTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            	if(flag){
            		// scrollX 0 shows all buttons and the holder width hides them, so under half
            		// counts as open, e.g. width 480 px and scrollX 100 keeps the row recorded.
            		if(mFocusedItemView.getScrollX()< mFocusedItemView.getHolderWidth()/2){
            			mLastItemView = mFocusedItemView;
            		}else{
            			mLastItemView = null;
            		}
            		flag = false;
            	}
				mSlided = false;
				canSlided = false;
				mListScroll = false;
				if(mFocusedItemView != null){
					mFocusedItemView.onRequireTouchEvent(event);
				}
                break;
            case MotionEvent.ACTION_MOVE:
            	if(flag){
            		if(!mListScroll && Math.abs(event.getX()-mDownX)<mTouchSlop&& Math.abs(event.getY()-mDownY) > mTouchSlop){
            			mListScroll = true;
            		} 
            		if(mSlided) {
            			mListScroll = false;
            		} 
            		if(!mListScroll){
                        if (mSlided) {
                            requestDisallowInterceptTouchEvent(true);
                            // For the already open row a diagonal move past the slop on both axes
                            // also counts as a slide.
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
                            // The synthetic cancel goes through this method to super, matching no
                            // case, so the list drops its own tracking of the gesture before the
                            // row takes over.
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
                        // The open row consumes moves before a slide is confirmed, so the list
                        // does not scroll under it.
                        if (mSlided) {
                        	return true;
						}
                    }
            	}
                break;
        }
        return super.onTouchEvent(event);
    }

	public void hideListItem() {
		if (null != mLastItemView) {
			mLastItemView.scrollback();
		}
		mLastItemView = null;
	}

}

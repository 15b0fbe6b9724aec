package com.zentezo.yellowpage.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Layout around a Pullable content view: pulling the content down past a threshold (or calling autoRefresh)
 * starts a refresh, pulling it up starts loading more (when enabled); the owner ends either with refreshFinish.
 */
public class PullToRefreshLayout extends RelativeLayout {
	/**
	 * SUCCEED and FAIL are results passed to refreshFinish; they share values with the states
	 * below but are kept apart in lastResult.
	 */
	public static final int SUCCEED = 0;
	public static final int FAIL = 1;

	public static final int INIT = 0;
	public static final int REFRESHING = 2;
	public static final int LOADING = 4;
	public static final int DONE = 5;

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	private OnRefreshListener mListener;
	/**
	 * REFRESHING and LOADING block any new refresh or load until refreshFinish sets DONE.
	 */
	private int state = INIT;
	private int lastResult = SUCCEED;
	private boolean canPullUp = true;
	private float downY;
	private final float threshold;

	public PullToRefreshLayout(Context context) {
		this(context, null);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 60 dp in pixels, e.g. 120 px at density 2.0.
		threshold = 60 * context.getResources().getDisplayMetrics().density;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	public void setEnablePullUp(boolean enable) {
		canPullUp = enable;
	}

	public int getState() {
		return state;
	}

	/** SUCCEED or FAIL of the last finished refresh or load. */
	public int getLastResult() {
		return lastResult;
	}

	/** Starts a refresh as if the user had pulled the content down. */
	public void autoRefresh() {
		startRefresh();
	}

	/** Ends the refresh or load in progress with SUCCEED or FAIL. */
	public void refreshFinish(int refreshResult) {
		lastResult = refreshResult;
		state = DONE;
	}

	private void startRefresh() {
		// A refresh or load already running wins, so a second pull or autoRefresh is ignored.
		if (state == REFRESHING || state == LOADING) {
			return;
		}
		state = REFRESHING;
		if (mListener != null) {
			mListener.onRefresh(this);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_UP:
				// Positive for a downward drag, measured from this gesture's ACTION_DOWN.
				float dy = ev.getY() - downY;
				Pullable content = getPullable();
				// Pulling down is checked first, and a drag must exceed threshold; equal to it
				// does nothing.
				if (content != null && dy > threshold && content.canPullDown()) {
					startRefresh();
				} else if (content != null && canPullUp && -dy > threshold && content.canPullUp()
						&& state != REFRESHING && state != LOADING) {
					state = LOADING;
					if (mListener != null) {
						mListener.onLoadMore(this);
					}
				}
				break;
			default:
				break;
		}
		// Events always reach the children, so the content keeps scrolling; this layout only
		// watches.
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * The first Pullable direct child, or null, which turns off both pulls.
	 */
	private Pullable getPullable() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof Pullable) {
				return (Pullable) child;
			}
		}
		return null;
	}
}

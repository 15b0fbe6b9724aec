/*
 * A ListView that paints one extra header view pinned over the top of its rows, and asks the
 * adapter, for the first visible position, whether that header is hidden, fully shown or being
 * pushed up by the next group. The header is measured and laid out alongside the list but is never
 * added as a child. dispatchDraw paints it after the rows, and onTouchEvent swallows taps that
 * land on it. configureHeaderView runs after every layout, and onPinnedHeaderScroll re-runs it for
 * a position the caller supplies, such as from a scroll listener.
 */
package com.obvalin.circles.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView {
	private PinnedHeaderListAdapter mAdapter;

	private View mHeaderView;

	/**
	 * Set by configureHeaderView; it gates both drawing the header and intercepting touches on it.
	 */
	private boolean mHeaderViewVisible;

	private int mHeaderViewWidth;

	private int mHeaderViewHeight;

	/**
	 * Fully opaque on the 0 to 255 alpha scale.
	 */
	private final int fMaxAlpha = 255;

	/**
	 * Remembers a down event on the header so that the matching up event is consumed as well.
	 */
	private boolean mIsTouchDown;

	private boolean mEnabledDynamicAlphaEffect = true;

	/**
	 * True once the header has had its first layout at the top of the list.
	 */
	private boolean mFirstLayout;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setPinnedHeaderView(View view) {
		// Only applies on API level 8 or newer; on older versions the call does nothing and no
		// header is shown. The list's fading edge is switched off while a header is set.
		if (Build.VERSION.SDK_INT >= 8) {
			mHeaderView = view;
			if (mHeaderView != null) {
				setFadingEdgeLength(0);
			}
			requestLayout();
		}
	}

	public void setEnabledPinnedHeaderDynamicAlphaEffect(boolean enable) {
		mEnabledDynamicAlphaEffect = enable;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// The cast is unconditional, so any adapter passed here must implement
		// PinnedHeaderListAdapter or a ClassCastException is thrown.
		mAdapter = (PinnedHeaderListAdapter) adapter;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null) {
			// The header is not a child, so it is measured here with the list's own specs to get
			// its size.
			measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
			mHeaderViewWidth = mHeaderView.getMeasuredWidth();
			mHeaderViewHeight = mHeaderView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (mHeaderView != null) {
			if (!mFirstLayout) {
				mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
				mFirstLayout = true;
			}
			configureHeaderView(getFirstVisiblePosition());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Only the strip from the top of the list down to the header's height counts as the
		// header.
		if (mHeaderViewVisible && ev.getY() <= mHeaderViewHeight) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mIsTouchDown = true;
				return true;

			case MotionEvent.ACTION_UP:
				if (mIsTouchDown) {
					mIsTouchDown = false;
					return true;
				}
				break;
			default:
				// Move, cancel and any other action clear the pending down.
				mIsTouchDown = false;
			}
		}
		return super.onTouchEvent(ev);
	}

	public void configureHeaderView(int position) {
		if (mHeaderView == null) {
			return;
		}
		int state = mAdapter.getPinnedHeaderState(position);
		switch (state) {
		case PinnedHeaderListAdapter.PINNED_HEADER_GONE:
			mHeaderViewVisible = false;
			break;
		case PinnedHeaderListAdapter.PINNED_HEADER_VISIBLE:
			mAdapter.configurePinnedHeader(mHeaderView, position, fMaxAlpha);
			// Moves the header back to the top only if an earlier push-up left it offset.
			if (mHeaderView.getTop() != 0) {
				mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
			}
			mHeaderViewVisible = true;
			break;
		case PinnedHeaderListAdapter.PINNED_HEADER_PUSHED_UP:
			View firstView = getChildAt(0);
			// With no rows attached nothing changes, and mHeaderViewVisible keeps its previous
			// value.
			if (firstView == null) {
				break;
			}
			int bottom = firstView.getBottom();
			int y = 0;
			int headerHeight = mHeaderView.getHeight();
			// Once the first row's bottom rises above the header's height, the header slides up by
			// the difference. Example: headerHeight 40 and bottom 25 give y = -15.
			if (bottom < headerHeight) {
				y = bottom - headerHeight;
			}
			// 处理渐变效果
			int alpha;
			if (bottom < headerHeight && mEnabledDynamicAlphaEffect) {
				// Integer arithmetic fades the header in proportion to its visible part.
				// Continuing the example, 255 * 25 / 40 = 159.
				alpha = fMaxAlpha * (headerHeight + y) / headerHeight;
			} else {
				alpha = fMaxAlpha;
			}
			mAdapter.configurePinnedHeader(mHeaderView, position, alpha);

			if (mHeaderView.getTop() != y) {
				mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
			}
			mHeaderViewVisible = true;
			break;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderViewVisible) {
			// Drawn after the rows so that it covers them.
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}

	public void onPinnedHeaderScroll(int position) {
		if (mHeaderView != null) {
			configureHeaderView(position);
		}
	};
	
	@Override
	public void setSelection(int position) {
		// A zero-distance smooth scroll is started first, which stops any fling in progress before
		// the jump.
		smoothScrollBy(0, 0);
		super.setSelection(position);
	}
	
	public interface PinnedHeaderListAdapter {
		/**
		 * an item should push or gone when next item is group
		 */
		public static final int PINNED_HEADER_PUSHED_UP = 2;
		/**
		 * should show pinned-header
		 */
		public static final int PINNED_HEADER_VISIBLE = 1;
		/**
		 * should gone pinned-header
		 */
		public static final int PINNED_HEADER_GONE = 0;

		/**
		 * @param position
		 *            current position of list
		 * @return constant for this entry, one of PINNED_HEADER_GONE,
		 *         PINNED_HEADER_PUSHED_UP or PINNED_HEADER_VISIBLE
		 */
		public int getPinnedHeaderState(int position);

		/**
		 * config pinned-header for specify position
		 * 
		 * @param header
		 *            pinned-header. See:setPinnedHeaderView(View headerView)
		 * @param position
		 *            current position of list
		 * @param alpha
		 *            alpha of the pinned-header, 0 to 255
		 */
		public void configurePinnedHeader(View header, int position, int alpha);

	}

}

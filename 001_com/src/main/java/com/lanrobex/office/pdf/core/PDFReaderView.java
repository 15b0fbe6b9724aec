package com.lanrobex.office.pdf.core;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.lanrobex.office.PageClickListener;

/**
 * Shows one page of its adapter at a time, fitted and centred; a fling moves to the next or the
 * previous page, a tap goes to the page click listener, and the scale zooms the shown page.
 */
public class PDFReaderView extends AdapterView<Adapter> {
	/**
	 * setScale clamps into 1 to 5, so 7 becomes 5 and 0.5 becomes 1.
	 */
	private static final float MIN_SCALE = 1.0f;
	private static final float MAX_SCALE = 5.0f;

	private Adapter mAdapter;
	private int mCurrent;
	private View mChild;
	private float mScale = 1.0f;
	private boolean mTouchEnabled = true;
	private PageClickListener mPageClickListener;
	private final GestureDetector mGestureDetector;

	public PDFReaderView(Context context) {
		super(context);
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Claiming onDown lets the detector go on to report taps and flings.
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (mPageClickListener != null) {
					mPageClickListener.onSingleClick();
				}
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Mostly vertical flings are ignored. A leftward fling (negative velocityX) goes
				// to the next page.
				if (Math.abs(velocityX) <= Math.abs(velocityY)) {
					return false;
				}
				return velocityX < 0 ? moveToNext() : moveToPrevious();
			}
		});
	}

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		mAdapter = adapter;
		mCurrent = 0;
		mChild = null;
		// Old views are dropped; the first page's view is made in the next onLayout.
		removeAllViewsInLayout();
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return mChild;
	}

	@Override
	public void setSelection(int position) {
		moveTo(position);
	}

	public int getDisplayedViewIndex() {
		return mCurrent;
	}

	/** Shows the page at index i; false when there is no such page. */
	public boolean moveTo(int i) {
		if (mAdapter == null || i < 0 || i >= mAdapter.getCount()) {
			return false;
		}
		// Moving to the page already shown does nothing and does not call onMoveToChild.
		if (i != mCurrent) {
			mCurrent = i;
			mChild = null;
			removeAllViewsInLayout();
			onMoveToChild(i);
			requestLayout();
		}
		return true;
	}

	public boolean moveToNext() {
		return moveTo(mCurrent + 1);
	}

	public boolean moveToPrevious() {
		return moveTo(mCurrent - 1);
	}

	/** Called when another page is shown. */
	protected void onMoveToChild(int i) {
	}

	public float getScale() {
		return mScale;
	}

	public void setScale(float scale) {
		mScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
		if (mChild != null) {
			mChild.setScaleX(mScale);
			mChild.setScaleY(mScale);
		}
	}

	public void enableTouchEvent(boolean enable) {
		mTouchEnabled = enable;
	}

	public void setPageClickListener(PageClickListener listener) {
		mPageClickListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While disabled, events never reach the detector, so gestures begun then are not tracked.
		return mTouchEnabled && mGestureDetector.onTouchEvent(event);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// No child view is made until there are pages and the reader has a size.
		if (mAdapter == null || mAdapter.getCount() == 0 || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		if (mChild == null) {
			mChild = mAdapter.getView(mCurrent, null, this);
			addViewInLayout(mChild, 0, generateDefaultLayoutParams(), true);
			mChild.setScaleX(mScale);
			mChild.setScaleY(mScale);
		}
		// AT_MOST lets the page be smaller than the reader, which then centres it. Example: a page
		// 400 wide in a reader 1080 wide starts at x 340.
		mChild.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
		int w = mChild.getMeasuredWidth();
		int h = mChild.getMeasuredHeight();
		int l = (getWidth() - w) / 2;
		int t = (getHeight() - h) / 2;
		mChild.layout(l, t, l + w, t + h);
	}
}

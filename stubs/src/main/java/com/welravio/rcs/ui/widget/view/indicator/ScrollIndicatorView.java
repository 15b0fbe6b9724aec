// Stand-in for the tab indicator library (an open-source ViewPager indicator that the first commit holds relocated under
// the maker's package, not served): the members the older contacts tab calls, doing their work in plain views.
package com.welravio.rcs.ui.widget.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.welravio.rcs.ui.widget.view.indicator.scrollbar.ColorScrollBar;

/** The tabs in a row that scrolls sideways; a tap chooses a tab and tells the listener. */
public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {
	private final LinearLayout mTabs;
	private IndicatorAdapter mAdapter;
	private OnItemSelectListener mOnItemSelectListener;
	private OnTransitionListener mOnTransitionListener;
	private ColorScrollBar mScrollBar;
	private boolean mAutoScroll = true;
	private int mCurrent = -1;

	public ScrollIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		mTabs = new LinearLayout(context);
		addView(mTabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setOnTransitionListener(OnTransitionListener listener) {
		mOnTransitionListener = listener;
		colourTabs();
	}

	public void setScrollBar(ColorScrollBar scrollBar) {
		mScrollBar = scrollBar;
		invalidate();
	}

	/** Whether the choice moves with an animation; the tabs here change at once. */
	public void setUseAnim(boolean useAnim) {
	}

	/** Whether the row scrolls to show the chosen tab. */
	public void setAutoScroll(boolean autoScroll) {
		mAutoScroll = autoScroll;
	}

	public void setOnItemSelectListener(OnItemSelectListener listener) {
		mOnItemSelectListener = listener;
	}

	public void setAdapter(IndicatorAdapter adapter) {
		mAdapter = adapter;
		mTabs.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			View tab = adapter.getView(i, null, mTabs);
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setCurrentItem(position);
				}
			});
			mTabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
		}
		mCurrent = -1;
	}

	/** Chooses the tab and tells the listener (the tab chosen before, or -1). */
	public void setCurrentItem(int position) {
		if (mAdapter == null || position < 0 || position >= mTabs.getChildCount()) {
			return;
		}
		int previous = mCurrent;
		mCurrent = position;
		colourTabs();
		View tab = mTabs.getChildAt(position);
		if (mAutoScroll) {
			smoothScrollTo(tab.getLeft(), 0);
		}
		invalidate();
		if (mOnItemSelectListener != null) {
			mOnItemSelectListener.onItemSelected(tab, position, previous);
		}
	}

	private void colourTabs() {
		for (int i = 0; i < mTabs.getChildCount(); i++) {
			View tab = mTabs.getChildAt(i);
			tab.setSelected(i == mCurrent);
			if (mOnTransitionListener != null) {
				mOnTransitionListener.onTransition(tab, i, i == mCurrent ? 1f : 0f);
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mScrollBar != null && mCurrent >= 0) {
			mScrollBar.draw(canvas, mTabs.getChildAt(mCurrent));
		}
	}
}

package com.zentezo.yellowpage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * CycleViewPager that takes the height of its tallest page, so that a page of grid items shows whole inside a scrolling
 * screen.
 */
public class AutoNotifyViewPager extends CycleViewPager {

	public AutoNotifyViewPager(Context context) {
		super(context);
	}

	public AutoNotifyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// UNSPECIFIED height lets each page report its full content height.
			child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height = Math.max(height, child.getMeasuredHeight());
		}
		// With no children, or all of zero height, the parent's spec is kept.
		if (height > 0) {
			// EXACTLY fixes the pager to its tallest page.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}

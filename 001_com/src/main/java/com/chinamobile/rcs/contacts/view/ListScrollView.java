/*
 * A ListView that measures itself at the full height of its content instead of a fixed height with
 * internal scrolling.
 */
package com.chinamobile.rcs.contacts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListScrollView extends ListView {

	public ListScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ListScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListScrollView(Context context) {
		super(context);
	}

	/**
	 * The width spec passes through unchanged; the height size is shifted right by 2 because
	 * MeasureSpec keeps the mode in the top two bits of the int.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measure with the largest possible AT_MOST height so every item is laid out
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}

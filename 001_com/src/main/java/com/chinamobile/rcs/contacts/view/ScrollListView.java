/*
 * Measures a list view with an effectively unbounded height, so it takes the full height of all
 * its rows instead of scrolling inside a fixed box.
 */
package com.chinamobile.rcs.contacts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.chinamobile.rcs.contacts.view.widget.AspListView;

public class ScrollListView extends AspListView {

	public ScrollListView(Context context) {
		super(context);
	}
	
	public ScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifting right by 2 keeps the size within MeasureSpec's 30-bit size field. With AT_MOST,
		// the list grows to its content height.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}

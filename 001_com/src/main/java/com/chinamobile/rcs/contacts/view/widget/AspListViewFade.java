/*
 * A list that reports whether it is scrolled to its top or its bottom edge, and whose gesture
 * scroll callback maps the drag direction to the matching edge check: an upward finger movement
 * asks about the bottom, a downward one about the top.
 */
package com.chinamobile.rcs.contacts.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class AspListViewFade extends ListView implements
		GestureDetector.OnGestureListener {

	private GestureDetector mGestureDetector;

	public AspListViewFade(Context context) {
		super(context);
		init(context);
	}

	public AspListViewFade(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AspListViewFade(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mGestureDetector = new GestureDetector(context,this);
	}

	public boolean canScrollPullDown() {
		boolean result = false;
		// True only when the first adapter item is the first visible row and its top sits at y 0;
		// a list with no child views gives false.
		if (this.getFirstVisiblePosition() == 0) {
			View middle = this.getChildAt(0);
			if (middle != null && middle.getTop() == 0)
				result = true;
		}
		return result;
	};

	public boolean canScrollPushUp() {
		boolean result = false;
		// Only positions are compared, so a partly cut-off last row also counts; e.g. 20 items
		// with position 19 visible gives 20 >= 20.
		if (this.getLastVisiblePosition() + 1 >= this.getAdapter().getCount()) {
			result = true;
		}
		return result;
	}; 
	
	@Override
	protected void onScrollChanged(int arg0, int arg1, int arg2, int arg3) { 
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec); 
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		boolean result = false;
		Log.e("rcs","onScroll "+canScrollPushUp());
		// distanceY is old minus new y, so a positive value means the finger moved up; zero
		// returns false.
		if(distanceY>0){  //上
			Log.e("rcs","onScroll 向上 "+canScrollPushUp());
			result = canScrollPushUp();
		}else if(distanceY<0){  //下
			Log.e("rcs","onScroll 向下");
			result = canScrollPullDown();
		}
		return result;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}

/*
 * A TextView that watches its own touches with a GestureDetector and hands mostly vertical drags
 * to a head view set through setHeadImageView. The latest move event is re-dispatched to that
 * view. The text view still handles every event itself through super, so forwarding is done on top
 * of normal TextView behaviour.
 */
package com.chinamobile.rcs.contacts.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class AspTextView extends TextView implements GestureDetector.OnGestureListener {

	private View imageView;
	private GestureDetector mGestureDetector;
	/**
	 * Minimum per-step vertical distance for forwarding; init sets it from 10dp via
	 * AspListView.dip2px.
	 */
	private int px = 20;

	public AspTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public AspTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AspTextView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		mGestureDetector = new GestureDetector(context, this);
		this.px = AspListView.dip2px(context, 10f);
	}

	public void setHeadImageView(View imageview) {
		this.imageView = imageview;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector runs before super, so a forwarded move reaches the head view first. The
		// return value comes from the TextView.
		mGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);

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
		// forward mostly vertical scrolls to the head view
		if (Math.abs(distanceY) > px && Math.abs(distanceY) > Math.abs(distanceX)) {
			if (this.imageView != null) {
				this.imageView.dispatchTouchEvent(e2);
			}

		}

		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

}

/*
 * GridView that takes down and move events from its children and, on a long press, stops its
 * ancestors from intercepting later touches.
 */
package cn.com.fennetec.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

public class MyGridView extends GridView {
	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context) {
		super(context);
	}

	/**
	 * Ignores ev and always returns true; each call installs a fresh long-click listener that
	 * replaces any set by callers. Returning false from onItemLongClick leaves the long press
	 * unconsumed.
	 */
	private boolean setOnItemLongClickListener(MotionEvent ev) {
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean stopEvent=false;
		// Returning true for down and move routes those events to the grid's own onTouchEvent
		// instead of to its children.
		if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_MOVE) {
			setOnItemLongClickListener(ev);
			stopEvent=true;
		} else {
			stopEvent = super.onInterceptTouchEvent(ev);
		}
		return stopEvent;
	}
}

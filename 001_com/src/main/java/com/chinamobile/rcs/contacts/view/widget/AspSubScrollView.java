/*
 * A ScrollView that feeds every touch to a GestureDetector to find the drag direction, then sends
 * each move either to its own scrolling or to an AspScrollListener that can resize a head image.
 * onDown resets the intercept flag, takes the listener from the Context when the Context
 * implements the interface, and records the head image's layout height. onScroll sets isScrollDown
 * and the intercept flag, and onTouchEvent reads both on ACTION_MOVE. On up or cancel the listener
 * gets onAspUp, and the direction is reset for the next gesture.
 */
package com.chinamobile.rcs.contacts.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * 
 * 沉浸式滚动
 * 
 *
 */
public class AspSubScrollView extends ScrollView implements GestureDetector.OnGestureListener {

	private GestureDetector mGestureDetector;
	/**
	 * Returned by onInterceptTouchEvent. It becomes true once onScroll sees a drag and false on
	 * down, tap, press, long press or fling.
	 */
	private boolean isonInterceptTouchEvent = false;
	private DisplayMetrics dm = new DisplayMetrics();
	/** 默认图片高度 */
	private int mImageDefHeight = 0;

	private float mMaxHeight = 200;
	private float mMinHeight = 100;
	private Context ctx;
	/**
	 * One of the SCROLL_MODE_* values. It is set by onScroll only after a step larger than px, so
	 * small steps keep the earlier direction.
	 */
	private int isScrollDown = 0;
	private boolean isIntercept = false;

	/**
	 * Drag threshold in pixels; init replaces the default 20 with 10dp.
	 */
	private int px = 20;

	public static final int SCROLL_MODE_NO = 0;
	public static final int SCROLL_MODE_DOWN = -1;
	public static final int SCROLL_MODE_UP = 1;

	private AspScrollListener aspScrollListener;
	private MotionEvent e1;
	private MotionEvent e2;
	/**
	 * These two hold the last onScroll distances, not velocities.
	 */
	private float velocityX;
	private float velocityY;

	private ImageView mHeadView;

	public AspSubScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public AspSubScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AspSubScrollView(Context context) {
		super(context);
		init(context);
	}

	public AspScrollListener getAspScrollListener() {
		return aspScrollListener;
	}

	public void setImageView(ImageView imageView){
		this.mHeadView = imageView;
	}
	
	public void setAspScrollListener(AspScrollListener aspScrollListener) {
		this.aspScrollListener = aspScrollListener;
	}

	public void init(Context context) {
		this.ctx = context;
		mGestureDetector = new GestureDetector(context, this);
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getMetrics(dm);

		try {
			this.px = AspSubScrollView.dip2px(context, 10);
		} catch (Exception e) {
		}
	}

	/**
	 * Rounds to the nearest pixel, for example 10dp at density 1.5 gives 15.5, which becomes 15. A
	 * null context returns the dp value truncated.
	 */
	public static int dip2px(Context context, float dpValue) {
		if (context == null) {
			return (int) dpValue;
		}
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Super runs first so interception and the ScrollView's own handling happen before the
		// detector sees the event. Returning true keeps the rest of the gesture coming to this
		// view.
		super.dispatchTouchEvent(ev);
		if (mGestureDetector != null) {
			mGestureDetector.onTouchEvent(ev);
		}
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		mGestureDetector.onTouchEvent(ev);
		try {

			if (ev.getAction() == MotionEvent.ACTION_DOWN) {

				if (this.mHeadView != null) {
					log("rcs", " MotionEvent.ACTION_DOWN:" + mImageDefHeight);
				}

			} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {

				// Dragging down while already at the top (scrollY <= 0) goes to the listener
				// instead of scrolling, so the header can react.
				if (this.isScrollDown == AspSubScrollView.SCROLL_MODE_DOWN) {
					log("", "向下滚动" + getScrollY());
					if (getScrollY() <= 0) {
						onAspScrollCallback(ev, this.isScrollDown);
					} else {
						super.onTouchEvent(ev);
					}
				} else if (this.isScrollDown == AspSubScrollView.SCROLL_MODE_NO) {
					log("", "没有滚动");
				} else if (this.isScrollDown == AspSubScrollView.SCROLL_MODE_UP) {
					log("", "向上 滚动:" + getImageHeight() + " imageDefualt:" + this.mImageDefHeight);
					// Dragging up goes to the listener while the image is still taller than its
					// height at touch-down. After that, normal scrolling resumes.
					if (this.getImageHeight() > this.mImageDefHeight) {
						onAspScrollCallback(ev, this.isScrollDown);
					} else {
						super.onTouchEvent(ev);
					}
				}

			} else if (ev.getAction() == MotionEvent.ACTION_UP
					|| ev.getAction() == MotionEvent.ACTION_CANCEL) {
				
				if (aspScrollListener != null) {
					aspScrollListener.onAspUp(ev,this.isScrollDown);
				}
				
				// Resets to SCROLL_MODE_NO so the next gesture starts with no direction.
				this.isScrollDown = 0;
			}
		} catch (Exception ex) {
		}

		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Super is still called so ScrollView keeps its touch tracking current. The result comes
		// from the gesture flag alone.
		super.onInterceptTouchEvent(ev);
		return this.isonInterceptTouchEvent;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		log("", "AspSubScrollView onDownonDown Y:" + e.getY());
		this.isonInterceptTouchEvent = false;
		// The listener is taken from the Context on every down, which replaces any listener set
		// through setAspScrollListener.
		if (this.ctx instanceof AspScrollListener) {
			this.aspScrollListener = (AspScrollListener) this.ctx;

			if (this.aspScrollListener != null) {
				this.aspScrollListener.onAspDown(e);
			}

		}

		if(this.mHeadView!=null){
			this.mImageDefHeight = this.mHeadView.getLayoutParams().height;
			log("", " MotionEvent.onDown:" + this.mImageDefHeight);
		}
				
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		log("rcs", "AspSubScrollView onFlingonFling" + (e1.getY() - e2.getY())
				+ " velocityY:" + velocityY);
		this.isonInterceptTouchEvent = false;
		if (aspScrollListener != null) {
			aspScrollListener.onAspFling(e1, e2, velocityX, velocityY);
		}

		
		// Scrolls by the whole finger travel of the fling. For example, going from y=500 down to
		// y=200 scrolls the content by 300 pixels.
		smoothScrollBy(0, (int)(e1.getY()-e2.getY()));
		
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		this.isonInterceptTouchEvent = false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		this.e1 = e1;
		this.e2 = e2;
		this.isonInterceptTouchEvent = true;

		// distanceY is the previous Y minus the current Y, so a negative value means the finger
		// moved down. For example, 300 to 330 gives -30, and with px=20 the direction becomes
		// DOWN.
		if (distanceY < 0) {

			if (Math.abs(distanceY) > px) {
				this.isScrollDown = AspSubScrollView.SCROLL_MODE_DOWN;
			}

		} else {

			if (Math.abs(distanceY) > px) {
				this.isScrollDown = AspSubScrollView.SCROLL_MODE_UP;
			}

		}

		this.velocityY = distanceY;
		this.velocityX = distanceX;

		return this.isonInterceptTouchEvent;
	}

	/**
	 * 
	 * @param ev
	 * @param isScrollDown
	 *            -1:下 1:上
	 */
	private void onAspScrollCallback(MotionEvent ev, int isScrollDown) {
		if (aspScrollListener != null) {
			aspScrollListener.onAspScroll(ev, isScrollDown);
		}
	}

	public int getImageHeight() {
		if (this.mHeadView != null) {
			return this.mHeadView.getLayoutParams().height;
		}
		return 0;
	}

	public boolean isIntercept() {
		// True only when the view is scrolled to the very top.
		return this.getScrollY() == 0;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		this.isonInterceptTouchEvent = false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		this.isonInterceptTouchEvent = false;
		return false;
	}

	public interface AspScrollListener {
		/** 滚动 */
		public void onAspScroll(MotionEvent ev, int isScrollDown);

		/**
		 * 离开
		 * 
		 * @param ev
		 * @param isScrollDown
		 */
		public void onAspUp(MotionEvent ev, int isScrollDown);

		/** 滚动 */
		public void onAspFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY);

		/** onDown */
		public void onAspDown(MotionEvent ev);
	}

	private void log(String tag, String message) {
		// Always logs at error level under the tag "rcs"; the tag argument is ignored.
		Log.e("rcs", message);
	}

}

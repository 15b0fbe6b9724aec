/*
 * Base for a scrollable view that keeps its own scrollX/scrollY offsets, clamps them to limits
 * reported by subclasses, and turns touch input into drag scrolling, flings and pinch zoom.
 * Subclasses supply getMaxScrollX, getMaxScrollY and setZoom; scrollBy and computeScroll move
 * through scrollTo, which clamps via validateScroll and posts a redraw only when the offset moved.
 * A Scroller animates flings and is stepped by computeScroll during redraws. Touch handling picks
 * a single-pointer or multi-pointer path by platform level, and both share the velocity tracker
 * and last-motion fields.
 */
package com.lanrobex.sdk.view.excel.view;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.lanrobex.office.view.ViewScrollListener;
import com.lanrobex.office.word.compat.SoftLayerView;

public abstract class ScrollView extends SoftLayerView {
	/**
	 * Offsets are held here rather than in View's own scroll fields and are reported to the scroll
	 * bars through computeHorizontalScrollOffset and computeVerticalScrollOffset.
	 */
	public int scrollX;
	public int scrollY;
	/**
	 * Pixel step for key scrolling: 20 on touch devices, replaced by nearly the full view size on
	 * devices without a touch screen (see onSizeChanged).
	 */
	public int KEY_SCROLL_X;
	public int KEY_SCROLL_Y;
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private float lastMotionX;
	private float lastMotionY;
	public boolean hasTouchScreen;
	private ViewScrollListener scrollListener;

	public ScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		scrollListener = ViewScrollListener.EMPTY_VIEW_SCROLL_LISTENER;
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ConfigurationInfo cfg = am.getDeviceConfigurationInfo();
		// The device counts as touch-capable unless its configuration reports no touch screen.
		hasTouchScreen = cfg.reqTouchScreen != Configuration.TOUCHSCREEN_NOTOUCH;
		KEY_SCROLL_X = 20;
		KEY_SCROLL_Y = 20;
		setVerticalScrollBarEnabled(true);
		setHorizontalScrollBarEnabled(true);
		
	}

	public boolean canScrollDown() {
		// Matches validateScroll, which caps the offset at max - 1: with a maximum of 500,
		// scrolling down is no longer possible at offset 499.
		return (scrollY < (getMaxScrollY() - 1));
	}

	public boolean canScrollLeft() {
		return (scrollX > 0);
	}

	public boolean canScrollRight() {
		return (scrollX < (getMaxScrollX() - 1));
	}

	public boolean canScrollUp() {
		return (scrollY > 0);
	}

	public boolean canScrollX() {
		return (getMaxScrollX() > 0);
	}

	public boolean canScrollY() {
		return (getMaxScrollY() > 0);
	}

	@Override
	protected int computeHorizontalScrollOffset() {
		return scrollX;
	}

	@Override
	protected int computeHorizontalScrollRange() {
		return getMaxScrollX();
	}

	@Override
	public void computeScroll() {
		// computeScrollOffset stays true while a fling runs; each step moves to the scroller's
		// position and posts another redraw, which calls this again until the animation ends.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	protected int computeVerticalScrollOffset() {
		return scrollY;
	}

	@Override
	protected int computeVerticalScrollRange() {
		return getMaxScrollY();
	}

	abstract public int getMaxScrollX();

	abstract public int getMaxScrollY();

	public void fling(int velocityX, int velocityY) {
		// The 0..max bounds keep the animated position in range, and scrollTo then trims the top
		// end to max - 1.
		scroller.fling(scrollX, scrollY, velocityX, velocityY, 0,
				getMaxScrollX(), 0, getMaxScrollY());
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 20;
		// UNSPECIFIED offers no usable size, so the view falls back to 20 by 20 pixels; otherwise
		// it takes exactly the size offered.
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
			width = MeasureSpec.getSize(widthMeasureSpec);
		}
		int height = 20;
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (!hasTouchScreen) {
			// Without touch input a key scroll moves almost a whole screen: a 480-pixel-wide view
			// gets a step of 475.
			KEY_SCROLL_X = w - 5;
			KEY_SCROLL_Y = h - 5;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The multi-pointer path reads pointers by index with getX(int), available from API level
		// 5; lower levels get only drag and fling.
		if (Build.VERSION.SDK_INT > 4) {
			return onTouchEventInScrollModeOrScaleMode(event);
		} else {
			return onTouchEventInScrollMode(event);
		}
	}

	@Override
	public void scrollBy(int dX, int dY) {
		scrollTo(scrollX + dX, scrollY + dY);
	}

	@Override
	public void scrollTo(int x, int y) {
		int oldScrollX = scrollX;
		int oldScrollY = scrollY;
		scrollX = x;
		scrollY = y;
		validateScroll();
		if ((scrollX != oldScrollX) || (scrollY != oldScrollY)) {
			this.postInvalidate();
		}
	}

	protected void validateScroll() {
		int maxX = getMaxScrollX();
		// Upper clamps run before lower ones so the lower bound wins: with a maximum of 0 the
		// offset first becomes -1 and is then reset to 0.
		if (scrollX >= maxX) {
			scrollX = maxX - 1;
		}
		int maxY = getMaxScrollY();
		if (scrollY >= maxY) {
			scrollY = maxY - 1;
		}
		if (scrollX < 0) {
			scrollX = 0;
		}
		if (scrollY < 0) {
			scrollY = 0;
		}
	}

	/**
	 * pointerCount counts fingers beyond the first, so 0 means a one-finger drag and any higher
	 * value means pinch mode.
	 */
	private int pointerCount;
	private PointF lastCenter;
	private float lastPointerDistance;

	private boolean onTouchEventInScrollModeOrScaleMode(MotionEvent event) {
		int motionAction;
		float x;
		float y;
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		motionAction = event.getAction();
		x = event.getX(0);
		y = event.getY(0);
		// ACTION_MASK strips the pointer-index bits so POINTER_DOWN and POINTER_UP match for any
		// finger.
		switch (motionAction & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			pointerCount = 0;
			// Touching down stops a running fling so the content halts under the finger.
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastMotionX = x;
			lastMotionY = y;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			pointerCount++;
			lastPointerDistance = computeLastTwoPointerSpacing(event);
			if (lastPointerDistance > MIN_DIST) {
				zoomPercentWhenDown = _zoomPercent;
			}
			lastCenter = computeLastTwoPointerCenter(event);
			break;
		case MotionEvent.ACTION_MOVE:
			if (pointerCount == 0) {
				// Delta is previous minus current: dragging the finger 30 pixels right gives -30
				// and moves the offset back by 30.
				int deltaX = (int) (lastMotionX - x);
				int deltaY = (int) (lastMotionY - y);
				lastMotionX = x;
				lastMotionY = y;
				scrollBy(deltaX, deltaY);
			} else {
				float dist = computeLastTwoPointerSpacing(event);
				if (dist >= MIN_DIST) {
					// Zoom scales with finger spread relative to the spread at the second finger's
					// touch-down, and centres on the midpoint recorded then: spreading from 100 to
					// 150 pixels at a starting zoom of 75 gives 112. Spreads under MIN_DIST are
					// ignored.
					float percent = (dist / lastPointerDistance);
					percent *= zoomPercentWhenDown;
					setZoom((int) percent, (int) lastCenter.x,
							(int) lastCenter.y);
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			pointerCount--;
			if (pointerCount > 0) {
				lastPointerDistance = computeLastTwoPointerSpacing(event);
				lastPointerDistance = computeLastTwoPointerSpacing(event);
			} else {
				lastPointerDistance = 0f;
			}
			break;
		case MotionEvent.ACTION_UP:
			pointerCount = 0;
			// computeCurrentVelocity(1000) gives pixels per second; the values are negated for
			// fling because the offset moves opposite to the finger, as in the drag delta above.
			velocityTracker.computeCurrentVelocity(1000);
			int initialXVelocity = (int) velocityTracker.getXVelocity();
			int initialYVelocity = (int) velocityTracker.getYVelocity();
			if (Math.abs(initialXVelocity) > ViewConfiguration
					.getMinimumFlingVelocity()
					|| Math.abs(initialYVelocity) > ViewConfiguration
							.getMinimumFlingVelocity()) {
				this.fling(-initialXVelocity, -initialYVelocity);
			}
			// The tracker is released after each gesture and obtained again on the next touch
			// event.
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		}
		return true;
	}

	private float computeLastTwoPointerSpacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	private PointF computeLastTwoPointerCenter(MotionEvent event) {
		float cx = (event.getX(0) + event.getX(1)) / 2;
		float cy = (event.getY(0) + event.getY(1)) / 2;
		return new PointF(cx, cy);
	}

	private boolean onTouchEventInScrollMode(MotionEvent event) {
		int motionAction;
		float x;
		float y;
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		motionAction = event.getAction();
		x = event.getX();
		y = event.getY();
		switch (motionAction) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastMotionX = x;
			lastMotionY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaX = (int) (lastMotionX - x);
			int deltaY = (int) (lastMotionY - y);
			lastMotionX = x;
			lastMotionY = y;
			this.scrollBy(deltaX, deltaY);
			break;
		case MotionEvent.ACTION_UP:
			velocityTracker.computeCurrentVelocity(1000);
			int initialXVelocity = (int) velocityTracker.getXVelocity();
			int initialYVelocity = (int) velocityTracker.getYVelocity();
			if (Math.abs(initialXVelocity) > ViewConfiguration
					.getMinimumFlingVelocity()
					|| Math.abs(initialYVelocity) > ViewConfiguration
							.getMinimumFlingVelocity()) {
				this.fling(-initialXVelocity, -initialYVelocity);
			}
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		}
		return true;
	}

	protected void abortAnimation() {
		scroller.abortAnimation();
	}

	public void setScrollListener (ViewScrollListener ls) {
		scrollListener = ls == null ? ViewScrollListener.EMPTY_VIEW_SCROLL_LISTENER : ls;
	}
	

	protected int _zoomPercent = 75;
	int zoomPercentWhenDown = 1;
	private static final float MIN_DIST = 10.0f;

	abstract public void setZoom(int percent, int centerX, int centerY);
}

/*
 * Turns raw touch events into scrolling, flinging, pinch zoom, single clicks and page-flip
 * requests for a view whose scroll bounds come from a subclass. onTouchEvent tracks finger
 * positions and velocity and moves the view through scrollBy and scrollTo, which clamp the offset
 * in validateScroll and report to the scroll listener. On release, a fast gesture starts an
 * OverScroller fling that computeScroll then advances on each redraw. Page flipping takes three
 * steps: a down records whether the view already sits at an edge, moves add up a same-direction
 * drag distance, and navigateIfNeeded on up calls requestNextPage or requestPrevPage and then
 * clears that state.
 */
package com.lanrobex.office.powerpoint.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.lanrobex.office.PageClickListener;
import com.lanrobex.office.view.ViewScrollListener;
import com.lanrobex.office.widget.OverScroller;

import proguard.annotation.Keep;
import proguard.annotation.KeepName;

@KeepName
public abstract class MotionDetectorView extends View {
	/**
	 * Fraction of the view side a drag past an edge must exceed to flip a page; the side is the
	 * height when flipping vertically and the width otherwise. For example, a 1000 px wide view in
	 * horizontal mode needs more than 200 px.
	 */
	private static final float MIN_PAGE_DIST = 0.2f;

	/**
	 * Change in finger spacing, in pixels, that a two-finger move must reach before it counts as a
	 * pinch rather than a pan.
	 */
	private static final float MIN_SCALE_DIST = 10f;
	/**
	 * scrollState values: NORMAL is idle, TOUCH_SCROLL is a finger drag, ANIMATE means the
	 * scroller is running, and FINISHED marks the step on which the scroller has just stopped.
	 */
	private static final int SCROLL_STATE_NORMAL = 0;
	private static final int SCROLL_STATE_TOUCH_SCROLL = 1;
	private static final int SCROLL_STATE_ANIMATE = 2;

	private static final int SCROLL_STATE_FINISHED = 3;

	/**
	 * Compared with differences of System.nanoTime, so two downs less than 300 ms apart trigger
	 * onQuickScale.
	 */
	private static final int MIN_TIME_DOUBLE_TAP = 300000000;
	private static final int MAX_INTERVAL_FOR_CLICK = 250;
	private static final int MAX_DISTANCE_FOR_CLICK = 100;
	// 双击间隔
	private static final int MAX_DOUBLE_CLICK_INTERVAL = 500;
	/**
	 * Offset in content pixels, held within 0 to max-1 by validateScroll; scrollTo keeps it here
	 * and does not pass it to View.
	 */
	protected int scrollX;
	protected int scrollY;
	private OverScroller scroller;
	private int scrollState;
	private ViewScrollListener scrollListener;

	// touch state info
	private VelocityTracker velocityTracker;
	/**
	 * Finger spacing and midpoint from the previous two-finger event, which each pinch or pan step
	 * measures against.
	 */
	private float lastPointerDistance;
	private PointF lastPointerCenter;
	private float lastMotionX;
	private float lastMotionY;
	private PointF points[] = { new PointF(), new PointF() };
	/**
	 * ORIENTATION_LANDSCAPE here means pages flip with vertical drags, and ORIENTATION_PORTRAIT
	 * means they flip with horizontal drags.
	 */
	private int flipPageOrientation;
	/**
	 * Signed drag distance along the flip axis; positive values point toward the next page.
	 */
	private int flipPageCurrentDist;
	private int flipPageMinDist;
	/**
	 * Set on down when the view cannot scroll any further toward the next or previous page.
	 */
	private boolean readyForNext;
	private boolean readyForPrev;

	private int minimumFlingVelocity;

	private long lastTapTime = 0L;
	

	private PageClickListener pageClickListener;

	public void setPageClickListener(PageClickListener pageClickListener) {
		this.pageClickListener = pageClickListener;
	}

	
	
	public MotionDetectorView(Context context) {
		super(context);
		init();
	}

	public MotionDetectorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MotionDetectorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@SuppressLint("NewApi")
	private void init() {

		scroller = new OverScroller(getContext());
		scrollState = SCROLL_STATE_NORMAL;
		scrollListener = ViewScrollListener.EMPTY_VIEW_SCROLL_LISTENER;

		this.lastPointerDistance = 0;

		ViewConfiguration vc = ViewConfiguration.get(getContext());
		minimumFlingVelocity = vc.getScaledMinimumFlingVelocity();

		setAutoDirectionFlipPage();
	}

	@Keep
	public void setVerticallyFlipPage() {
		// The landscape value only marks vertical flipping; it does not reflect the device
		// orientation.
		this.flipPageOrientation = Configuration.ORIENTATION_LANDSCAPE;
		computePageMinDist(getWidth(), getHeight());
	}

	@Keep
	public void setHorizontallyFlipPage() {
		this.flipPageOrientation = Configuration.ORIENTATION_PORTRAIT;
		computePageMinDist(getWidth(), getHeight());
	}

	@Keep
	public void setAutoDirectionFlipPage() {
		Configuration config = getContext().getResources().getConfiguration();
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			this.flipPageOrientation = Configuration.ORIENTATION_LANDSCAPE;
		} else {
			this.flipPageOrientation = Configuration.ORIENTATION_PORTRAIT;
		}
		// Before layout the width and height may still be zero, and onSizeChanged recomputes the
		// distance once a size is known.
		computePageMinDist(getWidth(), getHeight());
	}

	private void computePageMinDist(int w, int h) {
		if (this.flipPageOrientation == Configuration.ORIENTATION_LANDSCAPE) {
			flipPageMinDist = (int) (h * MIN_PAGE_DIST);
		} else {
			flipPageMinDist = (int) (w * MIN_PAGE_DIST);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		computePageMinDist(w, h);
	}

	protected boolean canScrollLeft() {
		return scrollX > 0;
	}

	protected boolean canScrollRight() {
		// validateScroll caps scrollX at max-1, so this is true only while some room to scroll
		// remains.
		return scrollX < getMaxScrollX() - 1;
	}

	protected boolean canScrollUp() {
		return scrollY > 0;
	}

	protected boolean canScrollDown() {
		return scrollY < getMaxScrollY() - 1;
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
	protected int computeVerticalScrollOffset() {
		return scrollY;
	}

	@Override
	protected int computeVerticalScrollRange() {
		return getMaxScrollY();
	}

	/**
	 * Runs during drawing. While the scroller is active it moves the view to the scroller position
	 * and posts another redraw, so the fling advances one step per frame. Once the scroller is
	 * idle, any state other than NORMAL or TOUCH_SCROLL is reset and the listener is told that
	 * scrolling has finished.
	 */
	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			// The state is set before scrollTo so that the last animation step is reported to the
			// listener as finished.
			scrollState = scroller.isFinished() ? SCROLL_STATE_FINISHED
					: SCROLL_STATE_ANIMATE;
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			if (scrollState == SCROLL_STATE_FINISHED) {
				scrollState = SCROLL_STATE_NORMAL;
			}
			postInvalidate();
		} else {
			if (scrollState != SCROLL_STATE_NORMAL
					&& scrollState != SCROLL_STATE_TOUCH_SCROLL) {
				scrollState = SCROLL_STATE_NORMAL;
				scrollListener.postViewScrolled(true);
			}
		}
	}

	public abstract int getMaxScrollX();

	public abstract int getMaxScrollY();

	public void setScrollListener(ViewScrollListener scrollListener) {
		// A null listener is replaced with the empty one, so calls on scrollListener need no null
		// check.
		this.scrollListener = scrollListener == null ? ViewScrollListener.EMPTY_VIEW_SCROLL_LISTENER
				: scrollListener;
	}

	@Override
	public void scrollBy(int x, int y) {
		scrollTo(this.scrollX + x, this.scrollY + y);
	}

	/**
	 * Clamps the new offset. If nothing moved, as when a fling hits an edge, the scroller is
	 * stopped; otherwise a redraw is posted. The listener hears of any real move and of the
	 * scroller's final step, with the finish flag true only outside dragging and animation.
	 */
	@Override
	public void scrollTo(int x, int y) {

		int oldX = this.scrollX;
		int oldY = this.scrollY;
		this.scrollX = x;
		this.scrollY = y;
		validateScroll();

		boolean isScroll = scrollState == SCROLL_STATE_FINISHED;
		if (this.scrollX == oldX && this.scrollY == oldY) {
			scroller.abortAnimation();
		} else {
			postInvalidate();
			isScroll = true;
		}

		if (isScroll) {
			boolean isFinish = scrollState == SCROLL_STATE_FINISHED
					|| scrollState == SCROLL_STATE_NORMAL;
			scrollListener.postViewScrolled(isFinish);
		}
	}

	/**
	 * Velocities are in pixels per second, already negated by onTouchEvent, and the fling is
	 * bounded to 0 through the maximum scroll on each axis.
	 */
	public void fling(int velocityX, int velocityY) {
		
		scroller.fling(scrollX, scrollY, velocityX, velocityY, 0,
				getMaxScrollX(), 0, getMaxScrollY());
		invalidate();
	}

	protected void validateScroll() {
		int maxscrollX = getMaxScrollX();
		int maxscrollY = getMaxScrollY();

		// The upper bound is applied before the lower one, so a maximum of 0 gives -1 and then 0,
		// leaving the offset at 0.
		if (scrollX >= maxscrollX) {
			scrollX = maxscrollX - 1;
		}
		if (scrollX < 0) {
			scrollX = 0;
		}
		if (scrollY >= maxscrollY) {
			scrollY = maxscrollY - 1;
		}
		if (scrollY < 0) {
			scrollY = 0;
		}
	}

	public abstract boolean isMultiTouchEnabled();

	
	/**
	 * Down and latest positions used only to detect clicks, kept apart from the scroll tracking
	 * values.
	 */
	int mDownX = 0;
	int mDownY = 0;
	int mTempX = 0;
	int mTempY = 0;
	boolean mIsWaitUpEvent = false;
	boolean mIsWaitDoubleClick = false;

	/**
	 * Clears the wait flag after MAX_INTERVAL_FOR_CLICK ms, so an up that comes later is not
	 * treated as a click.
	 */
	Runnable mTimerForUpEvent = new Runnable() {
		@Override
		public void run() {
			if (mIsWaitUpEvent) {
				mIsWaitUpEvent = false;
			}
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// The tracker is created on the first event of a gesture and recycled on ACTION_UP.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);

		boolean checkMultiTouch = isMultiTouchEnabled();
		int count = MotionEventCompat.getPointerCount(event);
		points[0].set(MotionEventCompat.getX(event, 0),
				MotionEventCompat.getY(event, 0));
		// The two-finger paths run only when the subclass enables them and a second pointer is
		// actually down.
		if (checkMultiTouch) {
			if (count > 1) {
				points[1].set(MotionEventCompat.getX(event, 1),
						MotionEventCompat.getY(event, 1));
			} else {
				checkMultiTouch = false;
			}
		}

		final int action = MotionEventCompat.getActionMasked(event);
		final float x = points[0].x;
		final float y = points[0].y;
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			mDownX = (int) event.getX();
			mDownY = (int) event.getY();

			mIsWaitUpEvent = true;
			this.postDelayed(mTimerForUpEvent, MAX_INTERVAL_FOR_CLICK);
			onPointerCountChanged();
			// A new touch stops a running fling, so the finger takes hold of the content where it
			// is.
			scroller.abortAnimation();
			lastMotionX = x;
			lastMotionY = y;
			changeNextPageState();
			long currentTapTime = System.nanoTime();
			if (currentTapTime - lastTapTime < MIN_TIME_DOUBLE_TAP) {
				onQuickScale();
			}
			lastTapTime = currentTapTime;
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			mTempX = (int) event.getX();
			mTempY = (int) event.getY();

			// Moving more than MAX_DISTANCE_FOR_CLICK px from the down point on either axis
			// cancels the pending click.
			if (Math.abs((mTempX - mDownX)) > MAX_DISTANCE_FOR_CLICK
					|| Math.abs((mTempY - mDownY)) > MAX_DISTANCE_FOR_CLICK) {
				mIsWaitUpEvent = false;
				this.removeCallbacks(mTimerForUpEvent);
			}

			if (checkMultiTouch) {
				final float distance = getTwoPointerSpacing(points);
				final PointF center = getTwoPointerCenter(points);
				// The deltas keep the content under the fingers fixed, because the new scroll
				// equals rate × (lastCenter + scroll) − center. For example, with rate 2,
				// lastCenter 100, center 100 and scroll 0, deltaX is −100 and the scroll becomes
				// 100, so content point 100 is drawn at 200 and still shown at screen x 100.
				float scaleRate = distance / lastPointerDistance;
				if (Math.abs(lastPointerDistance - distance) >= MIN_SCALE_DIST
						&& isScaleValidate(scaleRate)) {
					int deltaX = (int) ((center.x - lastPointerCenter.x
							* scaleRate - (scaleRate - 1) * scrollX));
					int deltaY = (int) ((center.y - lastPointerCenter.y
							* scaleRate - (scaleRate - 1) * scrollY));
					lastPointerCenter = center;
					lastPointerDistance = distance;

					if (deltaX != 0 || deltaY != 0) {
						scrollState = SCROLL_STATE_TOUCH_SCROLL;
						scrollBy(-deltaX, -deltaY);
					}
					onScaleView(scaleRate, true);

				} else {
					// A change in spacing below the threshold is treated as a two-finger pan that
					// follows the midpoint.
					int deltaX = (int) (center.x - lastPointerCenter.x);
					int deltaY = (int) (center.y - lastPointerCenter.y);
					lastPointerCenter = center;
					lastPointerDistance = distance;
					if (deltaX != 0 || deltaY != 0) {
						scrollState = SCROLL_STATE_TOUCH_SCROLL;
						scrollBy(-deltaX, -deltaY);
					}
				}
			} else {
				// last − current means that dragging the finger left scrolls the content right;
				// the same axis delta also builds up the flip distance.
				int deltaX = (int) (lastMotionX - x);
				int deltaY = (int) (lastMotionY - y);

				lastMotionX = x;
				lastMotionY = y;

				if (deltaX != 0 || deltaY != 0) {
					scrollState = SCROLL_STATE_TOUCH_SCROLL;
					scrollBy(deltaX, deltaY);
				}

				if (flipPageOrientation == Configuration.ORIENTATION_LANDSCAPE) {
					setNextPageRequest(deltaY);
				} else {
					setNextPageRequest(deltaX);
				}
			}
			break;
		}
		case MotionEvent.ACTION_UP: {
			mTempX = (int) event.getX();
			mTempY = (int) event.getY();

			// A click needs the up to arrive before the timer fires and to land within
			// MAX_DISTANCE_FOR_CLICK of the down point.
			if (mIsWaitUpEvent
					&& Math.abs((mTempX - mDownX)) <= MAX_DISTANCE_FOR_CLICK
					&& Math.abs((mTempY - mDownY)) <= MAX_DISTANCE_FOR_CLICK) {
				mIsWaitUpEvent = false;
				this.removeCallbacks(mTimerForUpEvent);

				if (pageClickListener != null) {
					pageClickListener.onSingleClick();
				}

			}else {
				mIsWaitUpEvent = false;
				this.removeCallbacks(mTimerForUpEvent);
			}

			onPointerCountChanged();
			// Units of 1000 give pixels per second, the scale fling and minimumFlingVelocity use.
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity();
			int velocityY = (int) velocityTracker.getYVelocity();
			if (Math.abs(velocityX) > minimumFlingVelocity
					|| Math.abs(velocityY) > minimumFlingVelocity) {
				// Negated so that the content keeps moving the way the finger was going.
				fling(-velocityX, -velocityY);
			} else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
				scrollState = SCROLL_STATE_NORMAL;
				scrollListener.postViewScrolled(true);
			}

			velocityTracker.recycle();
			velocityTracker = null;

			// Runs after any fling has started; a page flip stops that fling before it requests
			// the new page.
			navigateIfNeeded();
			break;
		}
		case MotionEvent.ACTION_POINTER_UP: {
			onPointerCountChanged();
			if (checkMultiTouch) {
				lastPointerDistance = getTwoPointerSpacing(points);
				lastPointerDistance = getTwoPointerSpacing(points);
			} else {
				lastPointerDistance = 0;
			}
			// When one of two fingers lifts, the remaining one becomes the single-finger
			// reference, so the next move does not jump; if index 0 lifted, the other finger is at
			// index 1.
			if (count == 2) {
				int indexUp = MotionEventCompat.getActionIndex(event);
				if (indexUp == 0) {
					lastMotionX = MotionEventCompat.getX(event, 1);
					lastMotionY = MotionEventCompat.getY(event, 1);
				} else {
					lastMotionX = MotionEventCompat.getX(event, 0);
					lastMotionY = MotionEventCompat.getY(event, 0);
				}
			}
			break;
		}
		case MotionEvent.ACTION_POINTER_DOWN: {
			onPointerCountChanged();
			// Resets the pinch baseline so the first two-finger move compares against the spacing
			// at touch-down.
			if (checkMultiTouch) {
				lastPointerDistance = getTwoPointerSpacing(points);
				lastPointerCenter = getTwoPointerCenter(points);
			} else {
				lastPointerDistance = 0;
				lastPointerCenter = new PointF();
			}
			break;
		}
		}
		return true;
	}

	private static float getTwoPointerSpacing(PointF[] twoPointers) {
		float x = twoPointers[0].x - twoPointers[1].x;
		float y = twoPointers[0].y - twoPointers[1].y;
		return (float) Math.sqrt(x * x + y * y);
	}

	private static PointF getTwoPointerCenter(PointF[] twoPointers) {
		float x = (twoPointers[0].x + twoPointers[1].x) / 2;
		float y = (twoPointers[0].y + twoPointers[1].y) / 2;
		return new PointF(x, y);
	}

	protected void onScaleView(float rate, boolean isTouching) {

	}

	protected void onPointerCountChanged() {

	}

	protected void onQuickScale() {

	}

	protected abstract boolean isScaleValidate(float scale);

	/**
	 * Called on down, so only a drag that starts at an edge can flip a page.
	 */
	private void changeNextPageState() {
		if (flipPageOrientation == Configuration.ORIENTATION_LANDSCAPE) {
			readyForNext = !canScrollDown();
			readyForPrev = !canScrollUp();
		} else {
			readyForNext = !canScrollRight();
			readyForPrev = !canScrollLeft();
		}
	}

	/**
	 * The distance grows while the drag keeps one direction, and a reversal resets it to zero. For
	 * example, deltas 50, 60 and −5 give 50, 110 and then 0, and a further −5 gives −5.
	 */
	private void setNextPageRequest(int delta) {
		if (flipPageCurrentDist == 0) {
			flipPageCurrentDist += delta;
		} else if (flipPageCurrentDist > 0) {
			if (delta >= 0) {
				flipPageCurrentDist += delta;
			} else {
				flipPageCurrentDist = 0;
			}
		} else {
			if (delta <= 0) {
				flipPageCurrentDist += delta;
			} else {
				flipPageCurrentDist = 0;
			}
		}
	}

	private void invalidNextPageFlag() {
		readyForNext = false;
		readyForPrev = false;
		flipPageCurrentDist = 0;

	}

	private void navigateIfNeeded() {
		try {
			if (readyForNext && flipPageCurrentDist > flipPageMinDist) {
				scroller.abortAnimation();
				requestNextPage();
			} else if (readyForPrev && -flipPageCurrentDist > flipPageMinDist) {
				scroller.abortAnimation();
				requestPrevPage();
			}

		} finally {
			invalidNextPageFlag();
		}
	}

	protected void requestDrawCache() {

	}

	protected void requestCleanDrawCache() {

	}

	/**
	 * Default hooks do nothing; subclasses override them to change pages.
	 */
	protected boolean requestNextPage() {
		return false;
	}

	protected boolean requestPrevPage() {
		return false;
	}
}

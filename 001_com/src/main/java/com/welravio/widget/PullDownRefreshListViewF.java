/*
 * Pull-down-to-refresh list: dragging down while the first row is visible grows a header whose
 * inner height follows the finger, and releasing either snaps it shut or holds it open and
 * notifies a PulldownRefreshListener. Touch handling drives a state field through DONE,
 * PULL_TO_REFRESH, RELEASE_TO_REFRESH and REFRESHING, and changeHeaderViewByState shows the
 * progress view only while refreshing. Every height change after release is animated by a Scroller
 * whose frames computeScroll applies to the header's layout height. The refresh listener must
 * later call onRefreshComplete or donePulldownRefresh to go back to DONE. Scroll callbacks are
 * forwarded to one outside listener, and an optional Handler gets message 0 when the list rests at
 * its end.
 */
package com.welravio.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import cn.com.prinofen.nfa.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The view registers itself with the superclass as the scroll listener and forwards each callback
 * to the single outside listener, so its own tracking of first and last visible rows keeps
 * running.
 */
@SuppressLint("InflateParams")
public class PullDownRefreshListViewF extends ListView implements
		AbsListView.OnScrollListener {

	private RotateAnimation animation;
	private RotateAnimation reverseAnimation;

	/**
	 * -1 means there is no previous raw Y; the next touch event seeds it and ACTION_UP resets it,
	 * so the first move after a release gives a delta of zero instead of a jump.
	 */
	private float mLastY = -1;
	private Scroller mScroller;
	private OnScrollListener onScrollListener;
	private PulldownRefreshListener refreshListener;
	/** 这个值根据实际情况调整 */
	private static final float OFFSET_RADIO = 1.8f;
	/**
	 * Length in ms of each header snap animation, and also the delay before onRefresh runs, so the
	 * listener fires once the header has settled.
	 */
	private static final int SCROLL_DURATION = 400;

	/**
	 * Threshold between pulling and releasing: above it PULL_TO_REFRESH turns into
	 * RELEASE_TO_REFRESH, and a refresh holds the header at exactly this height.
	 */
	private int mHeaderViewHeight; // pulldown_header实际高度
	private int mHeaderViewHeightNoDate; // pulldown_header实际高度no date
	private int mHeaderViewHeightWithDate; // pulldown_header实际高度with date

	private int mFooterViewHeight; // footerView实际高度
	private int mFooterViewHeightNoDate; // footerView实际高度no date
	private int mFooterViewHeightWithDate; // footerView实际高度with date

	private static final String TAG = "PullDownRefreshListView";
	private static final int RATIO = 2;

	private LayoutInflater inflater;
	private LinearLayout headViewInner; // 实际头部区域
	private LinearLayout footViewInner;
	private LinearLayout headView; // 计算头部区域,不算计实际区域高度
	private LinearLayout footView;
	private RelativeLayout headViewInnner;
	private RelativeLayout footViewInnner;

	// 当前状态
	private final static int RELEASE_TO_REFRESH = 0;
	private final static int PULL_TO_REFRESH = 1;
	private final static int REFRESHING = 2;
	private final static int DONE = 3;
	private final static int LOADING = 4;
	/**
	 * Starts as DONE in init; touch handling treats LOADING like REFRESHING, so neither drags nor
	 * resets happen in it.
	 */
	private int state;
	private boolean isBack;

	/**
	 * Set once a gesture is seen while row 0 is first visible, with startY holding that gesture's
	 * Y; only these gestures change the state, and ACTION_UP clears it.
	 */
	private boolean isRecored;
	private boolean mHeaderEnable = true;

	private boolean mFooterEnable = true;

	private int startY;

	/**
	 * Top offset of child 1, taken by onRefresh in conversation mode and added by restoreScroll.
	 */
	private int mTop;

	/**
	 * When true, ACTION_UP ends the refresh at once instead of acting on the current state.
	 */
	public boolean refreshView = false;

	// 判断是否刷新界面的条件
	private boolean isConversationPullDown = false;

	/**
	 * Stays true until the first completion, which switches mHeaderViewHeight from the no-date
	 * measure to the with-date measure one time.
	 */
	private boolean isSecondPullDown = true;
	// 区分聊天会话列表刷新和其他界面刷新
	private boolean isConversationList = false;

	private int mCount;
	private boolean isPullUp = false;
	private Handler pullupHandler = null;
	private int lastVisibleItem;

	public PullDownRefreshListViewF(Context context) {
		super(context);
		init(context);
	}

	public PullDownRefreshListViewF(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullDownRefreshListViewF(Context context,
									AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	@Override
	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	private View mHeaderProgress;
	private int firstItemIndex;

	/** 初始化头部布局和箭头动画 */
	@SuppressLint({ "NewApi", "InflateParams" })
	private void init(Context context) {
		setCacheColorHint(context.getResources().getColor(
				R.color.transparent));
		inflater = LayoutInflater.from(context);
		mScroller = new Scroller(context, new DecelerateInterpolator());
		// 加载顶部布局
		headView = (LinearLayout) inflater.inflate(
				com.welravio.rcs.R.layout.feixin_header_f, null);
		headView.setBackgroundColor(0xdddddd);
		headViewInner = (LinearLayout) headView
				.findViewById(com.welravio.rcs.R.id.head_contentLayout_headView);
		headViewInnner = (RelativeLayout) headView
				.findViewById(com.welravio.rcs.R.id.head_contentLayout);

		footView = (LinearLayout) inflater.inflate(
				com.welravio.rcs.R.layout.feixin_header, null);
		footView.setBackgroundColor(0xdddddd);
		footViewInner = (LinearLayout) headView
				.findViewById(com.welravio.rcs.R.id.head_contentLayout_headView);
		footViewInnner = (RelativeLayout) headView
				.findViewById(com.welravio.rcs.R.id.head_contentLayout);

		mHeaderProgress = headView
				.findViewById(com.welravio.rcs.R.id.pulldown_headerview_framelayout_progress);
		// The header is measured before it is attached so that its heights are known and can be
		// used as the refresh threshold.
		measureView(headView);
		mHeaderViewHeightWithDate = headView.getMeasuredHeight();
		measureView(headView);
		mHeaderViewHeightNoDate = headView.getMeasuredHeight();
		mHeaderViewHeight = isSecondPullDown ? mHeaderViewHeightNoDate
				: mHeaderViewHeightWithDate;

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, mHeaderViewHeight); // 设置header内容区的高度
		headViewInnner.setLayoutParams(lp);
		// Starts collapsed, so the list shows no header until a drag grows this height.
		setVisiableHeight(headViewInner, 0);
		setVisiableHeight(footViewInner, 0);

		headView.invalidate();
		footView.invalidate();
		addHeaderView(headView);

		// The overridden setOnScrollListener only stores the outside listener, so this super call
		// is what installs the view itself.
		super.setOnScrollListener(this);

		// Rotates from 0 to -180 degrees about the view centre in 300 ms and keeps the end angle
		// through fillAfter; the reverse goes back in 260 ms.
		animation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(300);
		animation.setFillAfter(true);

		reverseAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseAnimation.setInterpolator(new LinearInterpolator());
		reverseAnimation.setDuration(260);
		reverseAnimation.setFillAfter(true); // 动画结束后，设置结束状态
		state = DONE;
		changeHeaderViewByState();
	}

	/**
	 * Measures a view that has not been laid out. The width spec comes from getChildMeasureSpec
	 * with zero size and padding. The height is EXACTLY when the params give a positive height and
	 * UNSPECIFIED otherwise, so wrap-content content reports its natural height. Views without
	 * params get MATCH_PARENT by WRAP_CONTENT.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (onScrollListener != null) {
			onScrollListener.onScrollStateChanged(view, scrollState);
		}
		// With a header added, getAdapter returns a wrapper whose count includes the header. With
		// 20 rows the count is 21; if rows 15 to 20 are visible, lastVisibleItem is 15+6=21, and
		// at idle the message is sent. An adapter must be set before pull-up is turned on.
		if (isPullUp) {
			mCount = getAdapter().getCount();
			if (lastVisibleItem >= mCount && scrollState == SCROLL_STATE_IDLE) {
				if (pullupHandler != null) {
					pullupHandler.sendEmptyMessage(0);
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {

		if (onScrollListener != null) {
			onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}

		this.firstItemIndex = firstVisibleItem;
		// This is one past the last visible position, so it equals the count exactly when the end
		// is shown.
		lastVisibleItem = firstVisibleItem + visibleItemCount;
	}

	private android.view.View.OnTouchListener mOnTouchListener;

	@Override
	public void setOnTouchListener(android.view.View.OnTouchListener t) {
		mOnTouchListener = t;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		try {
			if (mOnTouchListener != null) {
				// The outside listener sees every event before normal dispatch, but its return
				// value is ignored, so it cannot consume events; exceptions it throws are caught
				// here.
				mOnTouchListener.onTouch(this, event);
			}
		} catch (Exception e) {
		}
		return super.dispatchTouchEvent(event);
	}

	public void setOnRefreshListener(PulldownRefreshListener l) {
		refreshListener = l;
	}

	// 响应事件处理
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mHeaderEnable || mFooterEnable) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				// Reports idle on every press, so a press while the end is visible also sends the
				// pull-up message.
				onScrollStateChanged(this, OnScrollListener.SCROLL_STATE_IDLE);
			}

			if (mHeaderEnable || mFooterEnable) {
				// While a snap animation runs, header logic is skipped so a drag cannot fight the
				// scroller; the event still goes to super.
				if (mScroller.isFinished()) {
					if (mLastY == -1) {
						mLastY = ev.getRawY();
					}
					switch (ev.getAction()) {
						case MotionEvent.ACTION_DOWN:
							mLastY = ev.getRawY();

							if (firstItemIndex == 0 && !isRecored) {
								isRecored = true;
								startY = (int) ev.getY();
							}

							if (state == REFRESHING || state == LOADING) {

							} else {
								headView.setPadding(0, 0, 0, 0);
								setVisiableHeight(headViewInner, 0);
							}
							break;
						case MotionEvent.ACTION_UP:
							if (refreshView) {
								state = DONE;
								changeHeaderViewByState();
								onRefreshComplete();
							} else {
								mLastY = -1; // reset
								switch (state) {
									case RELEASE_TO_REFRESH:
										// Example: the header is released at 150 px with a
										// threshold of 100; it animates down to 100 over 400 ms,
										// then onRefresh runs.
										state = REFRESHING;
										changeHeaderViewByState();
										resetHeaderHeight(true);
										postDelayed(new Runnable() {

											@Override
											public void run() {
												onRefresh();
											}
										}, SCROLL_DURATION);
										break;
									case PULL_TO_REFRESH: // 下拉
										state = DONE;
										changeHeaderViewByState();
										resetHeaderHeight(false);
										break;
									case REFRESHING:
										// If the user dragged further while refreshing, the header
										// snaps back to the held height; otherwise it stays.
										int height = getVisiableHeight(headViewInner);
										if (height > mHeaderViewHeight) {
											resetHeaderHeight(true);
										}
										break;
									case DONE:
										resetHeaderHeight(false);
										break;
									default:
										break;
								}
								isRecored = false;
								isBack = false;
							}
							break;
						case MotionEvent.ACTION_MOVE:
							int tempY = (int) ev.getY();
							if (!isRecored && firstItemIndex == 0) {
								isRecored = true;
								startY = tempY;
							}

							// Raw screen Y keeps the delta free of list scrolling, while startY
							// uses view-relative Y only for the direction test.
							final float deltaY = ev.getRawY() - mLastY;
							mLastY = ev.getRawY();

							if (isRecored && state != REFRESHING
									&& state != LOADING) {

								// The checks run in this order. A DONE gesture becomes
								// PULL_TO_REFRESH on a downward move and can reach
								// RELEASE_TO_REFRESH only on a later move.
								if (state == RELEASE_TO_REFRESH) {
									if (getVisiableHeight(headViewInner) < mHeaderViewHeight) {
										state = PULL_TO_REFRESH;
										changeHeaderViewByState();
									}
								}

								if (state == PULL_TO_REFRESH) {
									if (getVisiableHeight(headViewInner) > mHeaderViewHeight) {
										state = RELEASE_TO_REFRESH;
										changeHeaderViewByState();
									}
								}

								// 往下拉
								if (state == DONE) {
									if (tempY - startY > 0) {
										state = PULL_TO_REFRESH;
										changeHeaderViewByState();
									}
								}
							}
							/* 下拉滑动 */
							if (mScroller.isFinished()) {
								// The header grows only when row 0 is first and the header is
								// already open or the finger moves down; upward moves shrink it,
								// and setVisiableHeight clamps it at 0.
								if (getFirstVisiblePosition() == 0
										&& (getVisiableHeight(headViewInner) > 0 || deltaY > 0)) {
									updateHeaderHeight(deltaY / OFFSET_RADIO);
								}
							}
							break;
					}
				}
			}

			return super.onTouchEvent(ev);
		} else {
			return super.onTouchEvent(ev);
		}
	}

	// 根据当前状态改变当前的UI
	private void changeHeaderViewByState() {
		switch (state) {
			case RELEASE_TO_REFRESH:
				mHeaderProgress.setVisibility(View.GONE);
				break;
			case PULL_TO_REFRESH:
				headView.invalidate();
				mHeaderProgress.setVisibility(View.GONE);
				if (isBack) {
					isBack = false;
				}
				break;
			case REFRESHING:
				mHeaderProgress.setVisibility(View.VISIBLE);
				break;
			case DONE:
				mHeaderProgress.setVisibility(View.GONE);
				break;
		}
	}

	// 通知下拉刷新的listener
	private void onRefresh() {
		if (refreshListener != null) {
			refreshListener.onPulldownRefresh();
		}

		if (isConversationPullDown) {
			View firstView = getChildAt(1);
			mTop = (firstView == null) ? 0 : firstView.getTop();
		}
	}

	// 刷新完成后修改列表的UI
	public void onRefreshComplete() {
		state = DONE;
		// Conversation lists keep the no-date height; other lists switch to the with-date height
		// on their first completion only.
		if (!isConversationList && isSecondPullDown) {
			measureView(headView);
			isSecondPullDown = false;
			mHeaderViewHeight = isSecondPullDown ? mHeaderViewHeightNoDate
					: mHeaderViewHeightWithDate;
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, mHeaderViewHeight);
			headViewInnner.setLayoutParams(lp);

			headView.invalidate();
		}
		changeHeaderViewByState();
		// In conversation mode the header is not animated closed; restoreScroll collapses it at
		// once.
		if (!isConversationPullDown) {
			resetHeaderHeight(false);
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}

	public void setTimeViewVisible() {
		headView.setBackgroundColor(0xffdddddd);
		isConversationList = true;
	}

	public void restoreScroll(int firstVisibleItem, int top) {
		// Collapses the header without animation, then places row firstVisibleItem at top plus
		// mTop pixels.
		setVisiableHeight(headViewInner, 0);
		setSelectionFromTop(firstVisibleItem, mTop + top);
	}

	/**
	 * 获取当前时间作为最后刷新时间
	 */
	private String getLastUpdadeTime() {
		// Gives hours and minutes only, in the default locale and time zone.
		SimpleDateFormat df = new SimpleDateFormat("HH:mm");
		String date = df.format(new Date(System.currentTimeMillis()));
		return date;
	}

	public void setPullUp(boolean isPullUp) {
		this.isPullUp = isPullUp;
	}

	public void setPullupHandler(Handler pullupHandler) {
		this.pullupHandler = pullupHandler;
	}

	@Override
	public void computeScroll() {
		// On each frame while the scroller runs, its current Y becomes the header height, and
		// postInvalidate asks for the next frame until it finishes.
		if (mScroller.computeScrollOffset()) {
			int curY = mScroller.getCurrY();
			setVisiableHeight(headViewInner, curY);
			postInvalidate();
		}
		super.computeScroll();
	}

	private void updateHeaderHeight(float delta) {
		// The cast truncates toward zero, so a 1.5 px finger move (0.83 after damping) leaves the
		// height unchanged.
		int newHeight = (int) delta + getVisiableHeight(headViewInner);
		setVisiableHeight(headViewInner, newHeight);
		// Keeps row 0 pinned so that the growing header pushes the list down.
		setSelection(0);
	}

	// 获取当前header的高度
	private int getVisiableHeight(View header) {
		// The header must carry LinearLayout.LayoutParams, or the cast throws.
		return ((LinearLayout.LayoutParams) header.getLayoutParams()).height;
	}

	// 设置Header的高度
	private void setVisiableHeight(View header, int height) {
		if (height < 0) {
			height = 0;
		}

		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) header
				.getLayoutParams();
		lp.height = height;
		header.setLayoutParams(lp);
	}

	// 重新设置下拉刷新的位置
	public void resetHeaderHeight(boolean isRefreahing) {
		int height = getVisiableHeight(headViewInner);

		if (isRefreahing) {
			mScroller.startScroll(0, height, 0, -(height - mHeaderViewHeight),
					SCROLL_DURATION);
		} else {
			mScroller
					.startScroll(0, height, 0, height * (-1), SCROLL_DURATION);
		}
		invalidate();
	}

	public boolean isConversationPullDown() {
		return isConversationPullDown;
	}

	public void setConversationPullDown(boolean isConversationPullDown) {
		this.isConversationPullDown = isConversationPullDown;
	}

	@Override
	public boolean isFocused() {
		// Reports focus whatever the real focus state is.
		return true;
	}

	public ListView getListView() {
		return this;
	}

	/**
	 * 下拉请求数据完成
	 */
	public void donePulldownRefresh() {
		// Runs the same steps as onRefreshComplete.
		state = DONE;
		if (!isConversationList && isSecondPullDown) {
			measureView(headView);
			isSecondPullDown = false;
			mHeaderViewHeight = isSecondPullDown ? mHeaderViewHeightNoDate
					: mHeaderViewHeightWithDate;
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, mHeaderViewHeight);
			headViewInnner.setLayoutParams(lp);

			headView.invalidate();
		}
		changeHeaderViewByState();
		if (!isConversationPullDown) {
			resetHeaderHeight(false);
		}
	}

	/**
	 * 上拉请求数据完成
	 */
	public void donePullupRefresh() {

	}

	/**
	 * Header logic in onTouchEvent runs while either flag is true; when both are false, events go
	 * straight to ListView.
	 */
	public void setHeaderEnable(boolean flag) {
		this.mHeaderEnable = flag;
	}

	public void setFooterEnable(boolean flag) {
		this.mFooterEnable = flag;
	}

	/**
	 * 刷新监听接口
	 */
	public interface PulldownRefreshListener {
		/**
		 * Called from onRefresh, which is posted 400 ms after a release past the threshold; the
		 * implementer then calls onRefreshComplete or donePulldownRefresh.
		 */
		void onPulldownRefresh();
	}
}

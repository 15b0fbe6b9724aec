/*
 * A ViewGroup that wraps a ListView, with a header laid out just above its top edge and a footer
 * just below its bottom edge. Drags at either end of the list scroll this group itself, so the
 * list slides and the header or footer comes into view. Each move in dispatchTouchEvent advances a
 * header or footer state machine against the measured header or footer height. On release, a
 * Scroller animates either back to rest or to a held offset while the RefreshListener loads data.
 * The caller then calls donePulldownRefresh or donePullupRefresh, whose Timer posts to mHandler so
 * the scroll back and the return to idle happen on the Handler's thread.
 */
package com.welravio.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.welravio.rcs.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class PullDownRefreshListView extends ViewGroup {
    private static final String TAG = "PulldownViewGroup";
	/**
	 * 滑动错位检查
	 */
	private static final int SKIP_SIZE = 10000;

	private Context mContext;
	private ListView mListView;
	private Scroller mScroller;
	private boolean mHeaderEnable = true;
	private boolean mFooterEnable = false;
	private RefreshListener refreshListener;

	/**
	 * Header states only need to be distinct. A drag moves IDLE or RELEASE_REFRESH to
	 * RELEASE_NOTHING, and RELEASE_NOTHING to RELEASE_REFRESH. Release moves RELEASE_REFRESH to
	 * REFRESHING, donePulldownRefresh sets REFRESH_DONE, and the MESSAGE_HEADER_UPDATE_IDLE
	 * message returns to IDLE.
	 */
	private final int STATE_HEADER_IDLE = 0x10086;
	private final int STATE_HEADER_RELEASE_NOTHING = 0x10087;
	private final int STATE_HEADER_RELEASE_REFRESH = 0x10088;
	private final int STATE_HEADER_REFRESHING = 0x10089;
	private final int STATE_HEADER_REFRESH_DONE = 0x10090;
	private int mHeaderState = STATE_HEADER_IDLE;

	// 上拉加载部分的状态数据
	private final int STATE_FOOTER_IDLE = 0x10010;
	/**
	 * Footer states follow the same transitions as the header states, driven by upward pulls and
	 * donePullupRefresh.
	 */
	private final int STATE_FOOTER_RELEASE_NOTHING = 0x10011;
	private final int STATE_FOOTER_RELEASE_REFRESH = 0x10012;
	private final int STATE_FOOTER_REFRESHING = 0x10013;
	private final int STATE_FOOTER_REFRESH_DONE = 0x10014;
	private int mFooterState = STATE_FOOTER_IDLE;

	private RotateAnimation mUpAnimation;
	private RotateAnimation mDownAnimation;

	/**
	 * Holds the Y of the previous event, so each move's diff is the step since the last event, not
	 * the distance from the down point.
	 */
	private int mLastY;
	private int mTouchY;
	/**
	 * Steps in the pulling direction are divided by this, while steps back toward the list are
	 * applied in full.
	 */
	private int mDampRate;
	private final int MESSAGE_SCROOL_TO_BOTTOM = 0x00000010;

	// 下拉刷新状态处理
	private final int MESSAGE_HEADER_UPDATE_DONE = 0x00010055;
	private final int MESSAGE_HEADER_UPDATE_IDLE = 0x00010056;

	/**
	 * Inner header height: the pull distance that arms a refresh, and the offset the header is
	 * held at while refreshing. The wrapper height is used only to place the wrapper.
	 */
	private int mHeaderHeight;
	private int mHeaderWrapperHeight;
	private ViewGroup mHeaderViewGroup;
	private ViewGroup mHeaderWrapperViewGroup;
	private View mHeaderProgress;
	/**
	 * Pull distance as a positive number, equal to -getScrollY().
	 */
	private int mHeaderDiff;
	/**
	 * True while the group is scrolled above zero during a header drag. ACTION_UP and the done
	 * methods read it to decide whether to scroll back.
	 */
	private boolean mHeaderViewVisible = false;
	private Handler mHandler;

	// 上拉加载的处理
	private final int MESSAGE_FOOTER_UPDATE_DONE = 0x00010057;
	private final int MESSAGE_FOOTER_UPDATE_IDLE = 0x00010058;
	private ViewGroup mFooterViewGroup;
	private ViewGroup mFooterWrapperViewGroup;
	private int mFooterHeight;
	private int mFooterWrapperHeight;
	private int mFooterDiff;
	private boolean mFooterViewVisible = false;
	private TextView mFooterStateText, mFooterLastTime;
	private ImageView mFooterArrow;
	private ProgressBar mFooterProgress;
	/**
	 * Makes onLayout read the four heights only on its first pass.
	 */
	private boolean mMeasured = false;

	private int mMyWidth;
	private int mMyHeight;
	private AbsListView.OnScrollListener scrollListener;
	/**
	 * Set by donePullupRefresh so the next move that neither branch handles does not snap the
	 * scroll to zero. That move then clears it.
	 */
	private boolean mDoneFooterRefresh = false;
	private boolean stateChange = true;
	// 刷新动画时间
	public static int refreshTime = 500;
	// 刷新开始时间
	private long startStamp;

	public PullDownRefreshListView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initData(context);
	}

	public PullDownRefreshListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullDownRefreshListView(Context context) {
		this(context, null);
	}

	@SuppressLint("HandlerLeak")
	private void initData(Context context) {
		mContext = context;

		mScroller = new Scroller(mContext);
		// With a rate of 2, a 30 px drag reveals 15 px of header or footer.
		mDampRate = 2;

		// The Handler binds to the Looper of the constructing thread. The done methods' Timer
		// threads post here, so scrolling and view changes run on that thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MESSAGE_SCROOL_TO_BOTTOM:
					mListView.setSelection(mListView.getCount() - 1);
					break;
				// 下拉刷新
				case MESSAGE_HEADER_UPDATE_DONE:
					// A false obj comes only from the three-argument donePulldownRefresh. Example:
					// with arg1 3, a top of 20 and scrollY -60, arg2 is 80. The list puts row 3 at
					// 80, and the snap to zero leaves it where the user saw it. A null obj, from
					// the one-argument overload, takes the animated 500 ms path instead.
					if (msg.obj != null && !(Boolean) msg.obj) {
						mListView.setSelectionFromTop(msg.arg1, msg.arg2);
						scrollTo(0, 0);
					} else {
						mScroller.startScroll(0, getScrollY(), 0,
								-getScrollY(), 500);
					}
					mHeaderViewVisible = false;
					postInvalidate();
					break;
				case MESSAGE_HEADER_UPDATE_IDLE:
					mHeaderState = STATE_HEADER_IDLE;
					changeHeaderViewByState();
					break;
				// 上拉加载
				case MESSAGE_FOOTER_UPDATE_DONE:
					// Animates from the held footer offset back to zero.
					mScroller.startScroll(0, getScrollY(), 0, -getScrollY(), 500);
					mFooterViewVisible = false;
					postInvalidate();
					break;
				case MESSAGE_FOOTER_UPDATE_IDLE:
					mFooterState = STATE_FOOTER_IDLE;
					changeFooterViewByState();
					break;
				}
			}
		};

		// 初始化头部和底部的view，加上头部和底部加载更多的布局文件
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		// Passing a new FrameLayout as root attaches the layout to it and returns that
		// FrameLayout, so each wrapper is a FrameLayout holding the inflated layout.
		mHeaderWrapperViewGroup = (ViewGroup) mInflater
				.inflate(R.layout.pulldown_viewgroup_headerview,
						new FrameLayout(mContext));
		mFooterWrapperViewGroup = (ViewGroup) mInflater
				.inflate(R.layout.pulldown_viewgroup_footerview,
						new FrameLayout(mContext));

		// 头部和底部布局的相关处理
		mHeaderViewGroup = (ViewGroup) mHeaderWrapperViewGroup
				.findViewById(R.id.pulldown_headerview);
		mFooterViewGroup = (ViewGroup) mFooterWrapperViewGroup
				.findViewById(R.id.pulldown_footerview);
		mHeaderProgress = mHeaderViewGroup
				.findViewById(R.id.pulldown_headerview_framelayout_progress);
		mFooterArrow = (ImageView) mFooterViewGroup
				.findViewById(R.id.pulldown_footerview_framelayout_arrow);
		mFooterProgress = (ProgressBar) mFooterViewGroup
				.findViewById(R.id.pulldown_footerview_framelayout_progress);
		mFooterStateText = (TextView) mFooterViewGroup
				.findViewById(R.id.pulldown_footerview_relativelayout_title);
		mFooterLastTime = (TextView) mFooterViewGroup
				.findViewById(R.id.pulldown_footerview_relativelayout_time);

		// 设置箭头旋转动画效果
		mUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mUpAnimation.setDuration(300);
		mUpAnimation.setFillAfter(true);

		mDownAnimation = new RotateAnimation(-180, -360,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mDownAnimation.setDuration(300);
		mDownAnimation.setFillAfter(true);

		// 添加listview
		setListView(null);
		addView(mFooterWrapperViewGroup);
		addView(mHeaderWrapperViewGroup);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Heights are captured once, so a header or footer that changes size later keeps its first
		// measured values.
		if (!mMeasured) {
			mHeaderWrapperHeight = mHeaderWrapperViewGroup.getMeasuredHeight();
			mHeaderHeight = mHeaderViewGroup.getMeasuredHeight();
			mFooterWrapperHeight = mFooterWrapperViewGroup.getMeasuredHeight();
			mFooterHeight = mFooterViewGroup.getMeasuredHeight();
			Log.i(TAG, "mHeaderWrapperHeight=" + mHeaderWrapperHeight
					+ "; mHeaderHeight=" + mHeaderHeight);
			Log.i(TAG, "mFooterWrapperHeight=" + mFooterWrapperHeight
					+ "; mFooterHeight=" + mFooterHeight);
			mMeasured = true;
		}

		// 布置顶部和底部view的位置
		mHeaderWrapperViewGroup.layout(0, -mHeaderWrapperHeight, mMyWidth, 0);
		mFooterWrapperViewGroup.layout(0, mMyHeight, mMyWidth, mMyHeight
				+ mFooterWrapperHeight);
		mListView.layout(0, 0, mMyWidth, mMyHeight);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = measureWidth(widthMeasureSpec);
		int height = measureHeight(heightMeasureSpec);
		// Children are measured with this group's own specs, so the list, header and footer each
		// get the full offered space.
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(width, height);
		mMyWidth = width;
		mMyHeight = height;
		Log.i(TAG, "mMyWidth=" + mMyWidth + "; mMyHeight=" + mMyHeight);
	}

	/**
	 * AT_MOST and EXACTLY both take the spec size, so the view fills whatever is offered.
	 * UNSPECIFIED yields 0.
	 */
	private int measureHeight(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		int result = 0;
		switch (specMode) {
		case MeasureSpec.AT_MOST:
		case MeasureSpec.EXACTLY:
			result = specSize;
			break;
		case MeasureSpec.UNSPECIFIED:
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Same rule as measureHeight, applied to the width spec.
	 */
	private int measureWidth(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		int result = 0;
		switch (specMode) {
		case MeasureSpec.AT_MOST:
		case MeasureSpec.EXACTLY:
			result = specSize;
			break;
		case MeasureSpec.UNSPECIFIED:
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * 设置列表选中位置
	 */
	public void setSelection(int position) {
		mListView.setSelection(position);
	}
	
	/**
	 * 滚动到数据底部
	 */
	public void scrollToBottom() {
		// The half-second delay lets the adapter's new rows be laid out before the jump.
		// The last position in the list, footer rows included, is selected.
		mHandler.sendEmptyMessageDelayed(MESSAGE_SCROOL_TO_BOTTOM, 500);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// With both features off, every event goes straight to the normal dispatch.
		if (mHeaderEnable || mFooterEnable) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = (int) event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				mTouchY = (int) event.getY();
				// A positive diff means the finger moved down, which is a pull on the header.
				int diff = mTouchY - mLastY;
				mLastY = mTouchY;
				// 下拉刷新处理
				/*
				 * 进入下拉处理的条件： 1.下拉刷新已打开 2.底部view不可见
				 * 3.列表部分正在第一个的可见位置 4.下拉动作(正向)或headerview界面可见
				 * 5.列表为空或第一项顶部已完全露出
				 */
				if (mHeaderEnable
						&& !mFooterViewVisible
						&& mListView.getFirstVisiblePosition() == 0
						&& (diff > 0 || mHeaderViewVisible)) {
					// The header is pulled only when the first row's top is fully shown.
					// getChildAt(0) needs at least one child whenever the count is above zero.
					if (mListView.getCount() == 0
							|| mListView.getChildAt(0).getTop() >= 0) {
						// Downward steps are damped and upward steps are not, so the header closes
						// at finger speed.
						if (diff > 0) {
							// Steps of SKIP_SIZE pixels or more are dropped.
							if (Math.abs(diff) < SKIP_SIZE)
								// 获得y的移动间隙除以默认的阻尼因子
								scrollBy(0, -diff / mDampRate);
						} else {
							if (Math.abs(diff) < SKIP_SIZE)
								scrollBy(0, -diff);
						}
						// A negative scroll means the header is in view. The first reveal in a
						// drag reports a touch scroll to scrollListener.
						if (getScrollY() < 0) {
							if (!mHeaderViewVisible) {
								mHeaderViewVisible = true;
								if (scrollListener != null)
									scrollListener.onScrollStateChanged(
											mListView,
											AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
							}
						} else if (mHeaderViewVisible) {
							mHeaderViewVisible = false;
						}
						Log.i(TAG, "" + getScrollY());
						// 根据距离变更状态
						mHeaderDiff = -getScrollY();
						// Example with mHeaderHeight 120: a pull to 60 sets RELEASE_NOTHING, 130
						// sets RELEASE_REFRESH, and back to 100 returns to RELEASE_NOTHING.
						// REFRESHING and REFRESH_DONE are not changed by dragging.
						if (mHeaderState == STATE_HEADER_IDLE
								|| mHeaderState == STATE_HEADER_RELEASE_REFRESH) {
							if (mHeaderDiff < mHeaderHeight) {
								mHeaderState = STATE_HEADER_RELEASE_NOTHING;
								changeHeaderViewByState();
							}
						} else if (mHeaderState == STATE_HEADER_RELEASE_NOTHING) {
							if (mHeaderDiff > mHeaderHeight) {
								mHeaderState = STATE_HEADER_RELEASE_REFRESH;
								changeHeaderViewByState();
							}
						}
						// Steps over 10 px reach the list as ACTION_CANCEL, which ends its own
						// press and scroll. Smaller steps are consumed here after clearing the
						// pressed state.
						if (Math.abs(diff) > 10) {
							event.setAction(MotionEvent.ACTION_CANCEL);
							return mListView.dispatchTouchEvent(event);
						} else {
							mListView.setPressed(false);
							return true;
						}
					}
				}
				// 上拉加载处理
				/*
				 * 进入上拉处理的条件： 1.上拉加载已打开
				 * 2.列表部分正在最后一个的可见位置 3.上拉动作(负向)或footerview界面可见
				 * 4.列表为空或最后一项底部已完全露出
				 */
				if (mFooterEnable
						&& (mListView.getAdapter() == null || mListView
								.getLastVisiblePosition() == (mListView
								.getAdapter().getCount() - 1))
						&& (diff < 0 || mFooterViewVisible)) {
					// The last visible child's index is last minus first visible position. The
					// footer pull needs that child's bottom within the list's height.
					if (mListView.getCount() == 0
							|| mListView.getChildAt(
									mListView.getLastVisiblePosition()
											- mListView
													.getFirstVisiblePosition())
									.getBottom() <= mListView.getHeight()) {
						// A negative diff pulls upward and is damped, mirroring the header branch.
						if (diff < 0) {
							if (Math.abs(diff) < SKIP_SIZE)
								scrollBy(0, -diff / mDampRate);
						} else {
							if (Math.abs(diff) < SKIP_SIZE)
								scrollBy(0, -diff);
						}
						if (getScrollY() > 0) {
							if (!mFooterViewVisible) {
								mFooterViewVisible = true;
							}
						} else if (mFooterViewVisible) {
							mFooterViewVisible = false;
						}
						// 根据距离变更状态
						mFooterDiff = getScrollY();
						if (mFooterState == STATE_FOOTER_IDLE
								|| mFooterState == STATE_FOOTER_RELEASE_REFRESH) {
							if (mFooterDiff < mFooterHeight) {
								mFooterState = STATE_FOOTER_RELEASE_NOTHING;
								changeFooterViewByState();
							}
						} else if (mFooterState == STATE_FOOTER_RELEASE_NOTHING) {
							if (mFooterDiff > mFooterHeight) {
								mFooterState = STATE_FOOTER_RELEASE_REFRESH;
								changeFooterViewByState();
							}
						}
						// Footer moves are always consumed here, so the list does not scroll
						// during the pull.
						mListView.setPressed(false);
						return true;
					}
				}
				// A move that neither branch handled snaps any leftover offset back to zero,
				// except the first such move after donePullupRefresh.
				if (getScrollY() != 0&&!mDoneFooterRefresh) {
					scrollTo(0, 0);
				}
				if(mDoneFooterRefresh)mDoneFooterRefresh=false;
				break;
			case MotionEvent.ACTION_UP:
				if (mHeaderViewVisible && mHeaderEnable) {
					// Released short of the threshold: animate back to zero.
					if (mHeaderState == STATE_HEADER_RELEASE_NOTHING) {
						mHeaderState = STATE_HEADER_IDLE;
						mScroller.startScroll(0, getScrollY(), 0, -getScrollY(),
								refreshTime);
						postInvalidate();
					} else if (mHeaderState == STATE_HEADER_RELEASE_REFRESH) {
						// Released past the threshold: dy is -scrollY - mHeaderHeight. For
						// example, a scrollY of -180 and height 120 give a dy of 60, ending at
						// -120 so the header stays in view.
						mScroller.startScroll(0, getScrollY(), 0, -getScrollY()
								- mHeaderHeight, refreshTime);
						postInvalidate();
						mHeaderState = STATE_HEADER_REFRESHING;
						changeHeaderViewByState();

						if (refreshListener != null) {
							startStamp = System.currentTimeMillis();
							refreshListener.onPulldownRefresh();
						}
					} else {
						// During a refresh, a pull beyond the header height settles back to that
						// height. A smaller offset is left where it is.
						if ((mHeaderState == STATE_HEADER_REFRESHING || mHeaderState == STATE_HEADER_REFRESH_DONE)
								&& getScrollY() < -mHeaderHeight) {
							mScroller.startScroll(0, getScrollY(), 0, -getScrollY()
									- mHeaderHeight, refreshTime);
							postInvalidate();
						}
					}
				}
				if (mFooterViewVisible && mFooterEnable) {
					if (mFooterState == STATE_FOOTER_RELEASE_NOTHING) {
						mFooterState = STATE_FOOTER_IDLE;
						mScroller.startScroll(0, getScrollY(), 0, -getScrollY(),
								refreshTime);
						postInvalidate();
					} else if (mFooterState == STATE_FOOTER_RELEASE_REFRESH) {
						// dy is -scrollY + mFooterHeight, so the scroll ends at +mFooterHeight
						// with the footer held in view.
						mScroller.startScroll(0, getScrollY(), 0, -getScrollY()
								+ mFooterHeight, refreshTime);
						postInvalidate();
						mFooterState = STATE_FOOTER_REFRESHING;
						changeFooterViewByState();

						if (refreshListener != null) {
							refreshListener.onPullupRefresh();
						}
					} else {
						// Mirrors the header rule, settling an over-pulled footer back to its
						// height.
						if ((mFooterState == STATE_FOOTER_REFRESHING || mFooterState == STATE_FOOTER_REFRESH_DONE)
								&& getScrollY() > mFooterHeight) {
							mScroller.startScroll(0, getScrollY(), 0, -getScrollY()
									+ mFooterHeight, refreshTime);
							postInvalidate();

						}
					}
				}
				// Reported on every ACTION_UP while either feature is enabled, whether or not
				// anything was pulled.
				if (scrollListener != null)
					scrollListener.onScrollStateChanged(mListView,
							AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
				break;
			}
		}
		// Moves handled above return early and never reach this call.
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);

	}

	@Override
	public void computeScroll() {
		// Each frame applies the Scroller's current position and asks for another frame until the
		// animation ends.
		if (mScroller.computeScrollOffset()) {
			scrollTo(0, mScroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	/**
	 * 改变header内容的显示
	 */
	private void changeHeaderViewByState() {
		// The header only toggles its progress view. RELEASE_NOTHING leaves it unchanged.
		Log.d(TAG, "mHeaderState ========== " + mHeaderState);
		switch (mHeaderState) {
		case STATE_HEADER_IDLE:
				mHeaderProgress.setVisibility(View.GONE);
			break;
		case STATE_HEADER_RELEASE_NOTHING:
			break;
		case STATE_HEADER_RELEASE_REFRESH:
			mHeaderProgress.setVisibility(View.VISIBLE);
			break;
		case STATE_HEADER_REFRESHING:
			mHeaderProgress.setVisibility(View.VISIBLE);
			break;
		case STATE_HEADER_REFRESH_DONE:
				mHeaderProgress.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 上拉更新改变view的状态或显示
	 */
	private void changeFooterViewByState() {
		// IDLE and RELEASE_NOTHING share the pull prompt. The arrow turns to -180, and
		// RELEASE_REFRESH turns it on to -360.
		switch (mFooterState) {
		case STATE_FOOTER_IDLE:
		case STATE_FOOTER_RELEASE_NOTHING:
			mFooterStateText.setText("上拉加载");
			mFooterProgress.setVisibility(View.INVISIBLE);
			mFooterArrow.setVisibility(View.VISIBLE);
			mFooterArrow.startAnimation(mUpAnimation);
			break;
		case STATE_FOOTER_RELEASE_REFRESH:
			mFooterStateText.setText("释放加载");
			mFooterArrow.startAnimation(mDownAnimation);
			break;
		case STATE_FOOTER_REFRESHING:
			mFooterStateText.setText("正在加载……");
			mFooterProgress.setVisibility(View.VISIBLE);
			mFooterArrow.setVisibility(View.GONE);
			break;
		case STATE_FOOTER_REFRESH_DONE:

			// Stamps the completion time using the default locale's date-time format.
			String systemTime = SimpleDateFormat.getDateTimeInstance()
					.format(new Date());
			mFooterLastTime.setText(systemTime);
			mFooterStateText.setText("刷新完成");
			mFooterProgress.setVisibility(View.GONE);
			mFooterArrow.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 完成刷新操作，主要是隐藏头部的view，然后同时改变状态
	 */
	public void donePulldownRefresh() {
		// Does nothing when the header is disabled.
		if (mHeaderEnable) {
				mHeaderState = STATE_HEADER_REFRESH_DONE;
				changeHeaderViewByState();

			// The delay lets REFRESH_DONE show for refreshTime. The Timer thread only posts
			// messages, so views are touched on the Handler's thread. The scroll back is sent only
			// if the header is still in view.
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					if (mHeaderViewVisible) {
						mHandler.sendEmptyMessage(MESSAGE_HEADER_UPDATE_DONE);
					}
					mHandler.sendEmptyMessage(MESSAGE_HEADER_UPDATE_IDLE);

				}
			}, refreshTime);

		}
	}

	/**
	 * 完成刷新操作，主要是隐藏头部的view，然后同时改变状态
	 */
	public void donePulldownRefresh(final boolean getUpMessage,
			final int firstVisiblePosition, int top) {
		if (mHeaderEnable) {
				mHeaderState = STATE_HEADER_REFRESH_DONE;
				changeHeaderViewByState();

			// arg2 is read from the scroll offset when the timer fires, not when this method is
			// called.
			final int finalTop = top;
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					if (mHeaderViewVisible) {
						Message message = Message.obtain();
						message.obj = getUpMessage;
						message.arg1 = firstVisiblePosition;
						message.arg2 = finalTop - getScrollY();
						message.what = MESSAGE_HEADER_UPDATE_DONE;
						mHandler.sendMessage(message);
					}
					mHandler.sendEmptyMessage(MESSAGE_HEADER_UPDATE_IDLE);

				}
			}, refreshTime);

		}
	}

	/**
	 * 完成加载操作，主要是隐藏底部的view，然后同时改变状态
	 */
	public void donePullupRefresh() {
		if (mFooterEnable) {
			// Keeps the next unhandled move from snapping the scroll to zero.
			mDoneFooterRefresh=true;
			mFooterState = STATE_FOOTER_REFRESH_DONE;
			changeFooterViewByState();
            
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// The scroll back is sent only while the footer is in view. The idle reset is
					// always sent.
					if (mFooterViewVisible) {
						mHandler.sendEmptyMessage(MESSAGE_FOOTER_UPDATE_DONE);
					}
					mHandler.sendEmptyMessage(MESSAGE_FOOTER_UPDATE_IDLE);
				}
			}, refreshTime);
		}
	}

	public ListView getListView() {
		return mListView;
	}

	public void setListView(ListView listView) {
		// The old list is removed, and the new one is appended after the header and footer.
		if (mListView != null) {
			removeView(mListView);
		}
		if (listView == null) {
			// The default list has no dividers and uses a transparent selector. An invisible,
			// non-clickable footer row 28 px tall gives the list a gap at its bottom.
			mListView = new ListView(mContext);
			ViewGroup.LayoutParams params = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mListView.setLayoutParams(params);
			mListView.setDivider(null);
			mListView.setDividerHeight(0);
			mListView.setSelector(cn.com.prinofen.nfa.R.color.transparent);

			// 底部增加一个不可见的view，来算是在最底部的间隙，使得在开启上拉加载的时候有一个滚动条带上去的bounds
			View view = new View(mContext);
			view.setClickable(false);
			view.setVisibility(View.INVISIBLE);
			view.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, 7 * 4));
			mListView.addFooterView(view);
		} else {
			mListView = listView;
		}
		addView(mListView);
	}

	/**
	 * 设置下拉刷新的开关
	 */
	public void setHeaderEnable(boolean headerEnable) {
		// Read on the next touch event. A header already in view is not hidden.
		this.mHeaderEnable = headerEnable;
	}

	/**
	 * 设置上拉加载的开关
	 */
	public void setFooterEnable(boolean footerEnable) {
		this.mFooterEnable = footerEnable;
	}

	/**
	 * 获得下拉刷新的开关
	 */
	public boolean getHeaderEnable() {
		return mHeaderEnable;
	}

	/**
	 * 获得上拉加载的开关
	 */
	public boolean getFooterEnable() {
		return mFooterEnable;
	}

	/**
	 * 设置滚动监听
	 */
	public void setOnScrollListener(
			AbsListView.OnScrollListener scrollListener) {
		// Stored only for the two state calls made in dispatchTouchEvent. It is not registered
		// with the list here.
		this.scrollListener = scrollListener;
	}

	/**
	 * 设置刷新监听
	 */
	public void setOnRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * onPulldownRefresh and onPullupRefresh run on release past the threshold. The receiver must
	 * later call the matching done method, or the header or footer stays in the refreshing state.
	 */
	public interface RefreshListener {
		public void onPulldownRefresh();

		public void onPullupRefresh();
	}
}

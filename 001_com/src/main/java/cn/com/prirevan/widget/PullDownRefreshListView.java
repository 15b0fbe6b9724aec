/*
 * A ViewGroup that stacks a header panel above and a footer panel below a ListView, and lets the
 * user drag the list past its top or bottom to ask for a refresh. dispatchTouchEvent turns
 * vertical drags into scrolling of this group itself, which brings the header (negative scroll) or
 * the footer (positive scroll) into view. It moves separate header and footer states from
 * release-nothing to release-refresh once the drag passes the inner panel's height. On lift, a
 * Scroller animates the offset, computeScroll applies it frame by frame, and the OnRefreshListener
 * is told to load. The caller then calls donePulldownRefresh or donePullupRefresh, which use a
 * Timer and the Handler to scroll back and reset the state.
 */
package cn.com.prirevan.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.prirevan.R;

import com.cmcc.cmrcs.android.widget.BaseToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class PullDownRefreshListView extends ViewGroup {
	private static final String TAG = "online.PulldownViewGroup";
	private Context mContext;
	/**
	 * Stored by onMeasure and read by onLayout to place the list and the two panels.
	 */
	private int mMyWidth;
	private int mMyHeight;

	// wrapper view
	private ViewGroup mHeaderWrapperViewGroup;
	private ViewGroup mFooterWrapperViewGroup;

	// actual view
	private ViewGroup mHeaderViewGroup;
	private ViewGroup mFooterViewGroup;

	/**
	 * Captured once in onLayout; the inner heights are both the drag distance needed to trigger a
	 * refresh and the offset the panel rests at while refreshing.
	 */
	private int mHeaderWrapperHeight;
	private int mHeaderHeight;
	private int mFooterWrapperHeight;
	private int mFooterHeight;

	// handle scroll and touch event
	private ListView mListView;
	/**
	 * Previous touch y; each ACTION_MOVE computes its delta from this and then overwrites it.
	 */
	private int mLastY;
	private int mTouchY;
	private Scroller mScroller;
	/**
	 * Divides the finger delta while a panel is being opened, so content moves a third as far as
	 * the finger: a 30 px drag scrolls 10 px.
	 */
	private int mDampRate;
	private Handler mHandler;

	private boolean mHeaderEnable = true;
	private boolean mFooterEnable = false;
	/**
	 * Set when the header reaches release-refresh, so the completion toast appears only after a
	 * real pull.
	 */
	private boolean mHeaderFresh = false;

	// pulldown header view state
	private final int STATE_HEADER_IDLE = 0x10086;
	private final int STATE_HEADER_RELEASE_NOTHING = 0x10087;
	private final int STATE_HEADER_RELEASE_REFRESH = 0x10088;
	private final int STATE_HEADER_REFRESHING = 0x10089;
	private final int STATE_HEADER_REFRESH_DONE = 0x10090;
	private final int STATE_HEADER_REFRESH_NULL = 0x10091;
	private int mHeaderState = STATE_HEADER_IDLE;
	/**
	 * Pull-down distance in px, the negation of scrollY while the header is showing.
	 */
	private int mHeaderDiff;

	// pullup footer view state
	private final int STATE_FOOTER_IDLE = 0x10010;
	private final int STATE_FOOTER_RELEASE_NOTHING = 0x10011;
	private final int STATE_FOOTER_RELEASE_REFRESH = 0x10012;
	private final int STATE_FOOTER_REFRESHING = 0x10013;
	private final int STATE_FOOTER_REFRESH_DONE = 0x10014;
	private int mFooterState = STATE_FOOTER_IDLE;
	private int mFooterDiff;

	/**
	 * The up animation turns the arrow 0 to -180 degrees and the down animation turns it -180 to
	 * -360; fillAfter keeps the final angle between them.
	 */
	private RotateAnimation mUpAnimation;
	private RotateAnimation mDownAnimation;

	// sign
	private final int MESSAGE_HEADER_UPDATE_DONE = 0x10055;
	private final int MESSAGE_HEADER_UPDATE_IDLE = 0x10056;
	private final int MESSAGE_FOOTER_UPDATE_DONE = 0x10057;
	private final int MESSAGE_FOOTER_UPDATE_IDLE = 0x10058;
	/**
	 * True while the scroll offset exposes the header (scrollY < 0) or the footer (scrollY > 0);
	 * they choose which drag branch runs and what ACTION_UP does.
	 */
	private boolean mHeaderViewVisible = false;
	private boolean mFooterViewVisible = false;
	private boolean mMeasured = false;
	/**
	 * Set by donePullupRefresh so the next move handled by neither branch does not snap the offset
	 * to 0; that move clears it again.
	 */
	private boolean mDoneFooterRefresh = false;
	/**
	 * Set whenever a move is consumed by a pull, so the following ACTION_UP is swallowed and the
	 * list does not treat the drag as a click.
	 */
	private boolean mDisableDispatchClick = false;

	// footer UI
	private ImageView mFooterArrow;
	private TextView mFooterStateText;
	private ProgressBar mFooterProgress;
	private TextView mFooterLastTime;

	// inner class
	public interface OnRefreshListener {
		/**
		 * Called from ACTION_UP when the header is released past its threshold; onPullupRefresh is
		 * the same for the footer.
		 */
		public void onPulldownRefresh();

		public void onPullupRefresh();
	}

	private OnRefreshListener refreshListener;

	public PullDownRefreshListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initData(context);
	}

	public PullDownRefreshListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullDownRefreshListView(Context context) {
		this(context, null);
	}

	private void initData(Context context) {
		mContext = context;
		mScroller = new Scroller(mContext);
		mDampRate = 3; // 移动阻力
		// Bound to the thread that builds the view. The DONE messages animate scrollY back to 0
		// over 500 ms and clear the visible flag, and the IDLE messages reset the state and footer
		// UI.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MESSAGE_HEADER_UPDATE_DONE:
					mScroller.startScroll(0, getScrollY(), 0, -getScrollY(),
							500);
					mHeaderViewVisible = false;
					postInvalidate();
					break;
				case MESSAGE_HEADER_UPDATE_IDLE:
					mHeaderState = STATE_HEADER_IDLE;
					changeHeaderViewByState();
					break;
				case MESSAGE_FOOTER_UPDATE_DONE:
					mScroller.startScroll(0, getScrollY(), 0, -getScrollY(),
							500);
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
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// Inflating with a non-null root attaches the layout to that new FrameLayout and returns
		// it, so the wrapper fields hold these FrameLayouts.
		mHeaderWrapperViewGroup = (ViewGroup) inflater.inflate(
				R.layout.business_pulldown_view_headerview,
				new FrameLayout(mContext));

		mFooterWrapperViewGroup = (ViewGroup) inflater.inflate(
				R.layout.business_pulldown_view_footerview,
				new FrameLayout(mContext));

		mHeaderViewGroup = (ViewGroup) mHeaderWrapperViewGroup
				.findViewById(R.id.pulldown_headerview);

		mFooterViewGroup = (ViewGroup) mFooterWrapperViewGroup
				.findViewById(R.id.pulldown_footerview);

		mFooterArrow = (ImageView) mFooterViewGroup
				.findViewById(R.id.pulldown_footerview_framelayout_arrow);
		mFooterProgress = (ProgressBar) mFooterViewGroup
				.findViewById(R.id.pulldown_footerview_framelayout_progress);
		mFooterStateText = (TextView) mFooterViewGroup
				.findViewById(R.id.pulldown_footerview_relativelayout_title);
		mFooterLastTime = (TextView) mFooterViewGroup
				.findViewById(R.id.pulldown_footerview_relativelayout_time);
		// 初始化动画
		mUpAnimation = new RotateAnimation(0, -180,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		mUpAnimation.setDuration(300);
		mUpAnimation.setFillAfter(true);
		mDownAnimation = new RotateAnimation(-180, -360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		mDownAnimation.setDuration(300);
		mDownAnimation.setFillAfter(true);
		// Adds a default match-parent ListView first; the footer and header are added after it and
		// so draw above it.
		setListView(null);
		addView(mFooterWrapperViewGroup);
		addView(mHeaderWrapperViewGroup);
	}

	@Override
	protected void onLayout(boolean arg0, int arg1, int arg2, int arg3,
			int arg4) {
		// Heights are read only on the first layout, so later size changes of the panels do not
		// move the thresholds.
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
		// The header sits wholly above the top edge and the footer just below the bottom, so both
		// are visible only through scrolling; with height 800 and a 120 px footer wrapper, the
		// footer spans 800 to 920.
		mHeaderWrapperViewGroup.layout(0, -mHeaderWrapperHeight, mMyWidth, 0);
		mFooterWrapperViewGroup.layout(0, mMyHeight, mMyWidth,
				mMyHeight + mFooterWrapperHeight);
		mListView.layout(0, 0, mMyWidth, mMyHeight);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Children are measured with the same specs this group receives.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = measureWidth(widthMeasureSpec);
		int height = measureHeight(heightMeasureSpec);
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(width, height);
		mMyWidth = width;
		mMyHeight = height;
		Log.i(TAG, "mMyWidth=" + mMyWidth + "; mMyHeight=" + mMyHeight);
	}

	/**
	 * AT_MOST is treated like EXACTLY, so the group takes all offered space, while UNSPECIFIED
	 * yields 0; measureWidth follows the same rule.
	 */
	private int measureHeight(int heightMeasureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(heightMeasureSpec);
		int specSize = MeasureSpec.getSize(heightMeasureSpec);
		switch (specMode) {
		case MeasureSpec.EXACTLY:
			result = specSize;
			break;
		case MeasureSpec.AT_MOST:
			result = specSize;
			break;
		case MeasureSpec.UNSPECIFIED:
			result = 0;
			break;
		default:
			result = 0;
			break;
		}

		return result;
	}

	private int measureWidth(int widthMeasureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(widthMeasureSpec);
		int specSize = MeasureSpec.getSize(widthMeasureSpec);
		switch (specMode) {
		case MeasureSpec.EXACTLY:
			result = specSize;
			break;
		case MeasureSpec.AT_MOST:
			result = specSize;
			break;
		case MeasureSpec.UNSPECIFIED:
			result = 0;
			break;
		default:
			result = 0;
			break;
		}

		return result;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// With both features disabled, every event passes straight to the default dispatch.
		if (mHeaderEnable || mFooterEnable) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = (int) ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				mTouchY = (int) ev.getY();
				// A positive diff means the finger moved down since the last event.
				int diff = mTouchY - mLastY;
				mLastY = mTouchY;

				// The header branch needs the footer hidden and the list at its very top (first
				// position 0 with its first child's top at or below 0, or an empty list), plus a
				// downward drag or a header already showing so an upward drag can close it.
				if (mHeaderEnable && !mFooterViewVisible
						&& null != mListView
						&& mListView.getFirstVisiblePosition() == 0
						&& (diff > 0 || mHeaderViewVisible)
						&& (mListView.getCount() == 0 || null != mListView
								.getChildAt(0)
								&& mListView.getChildAt(0).getTop() >= 0)) {
					// pull down...
					if (diff > 0) {
						scrollBy(0, -diff / mDampRate); // down阻力
					} else {
						// An upward drag closes the header without damping and clamps at 0. With
						// scrollY -50 and diff -80, it uses -50 and lands at 0; with diff -20, it
						// lands at -30.
						scrollBy(0, -(diff < getScrollY() ? getScrollY()
								: diff));
					}

					if (getScrollY() < 0) {
						if (!mHeaderViewVisible)
							mHeaderViewVisible = true;
					} else {
						if (mHeaderViewVisible)
							mHeaderViewVisible = false;
					}

					mHeaderDiff = -getScrollY();

					// With a 100 px header, a 60 px pull gives release-nothing and 110 px gives
					// release-refresh; exactly 100 keeps the current state.
					if ((mHeaderState == STATE_HEADER_IDLE || mHeaderState == STATE_HEADER_RELEASE_REFRESH)
							&& mHeaderDiff < mHeaderHeight) {
						mHeaderState = STATE_HEADER_RELEASE_NOTHING;// 没达到刷新的距离-释放什么都不操作
						changeHeaderViewByState();
					} else if (mHeaderState == STATE_HEADER_RELEASE_NOTHING
							&& mHeaderDiff > mHeaderHeight) {
						mHeaderState = STATE_HEADER_RELEASE_REFRESH;
						changeHeaderViewByState();
					}
					// Clears any row press highlight and consumes the move so the list itself does
					// not scroll.
					mListView.setPressed(false);
					mDisableDispatchClick = true;
					return true;
				}
				else if (mFooterEnable
						&& (mListView.getAdapter() == null || mListView
								.getLastVisiblePosition() == mListView
								.getAdapter().getCount() - 1)
						&& (diff < 0 || mFooterViewVisible)
						&& (mListView.getCount() == 0 || mListView
								.getChildAt(
										mListView.getLastVisiblePosition()
												- mListView
														.getFirstVisiblePosition())
								.getBottom() <= mListView.getHeight())) {
					// pull up...
					if (diff < 0) {
						// The footer branch needs the last adapter item visible (or no adapter),
						// an upward drag or a footer already showing, and the last visible child's
						// bottom within the list height. A -30 px drag scrolls 10 px down.
						scrollBy(0, -diff / mDampRate);
					} else {
						// Closing mirrors the header: with scrollY 40 and diff 60, it uses 40 and
						// lands at 0.
						scrollBy(0, -(diff > getScrollY() ? getScrollY() : diff));
					}

					if (getScrollY() > 0) {
						if (!mFooterViewVisible)
							mFooterViewVisible = true;
					} else {
						if (mFooterViewVisible)
							mFooterViewVisible = false;
					}
					mFooterDiff = getScrollY();
					if ((mFooterState == STATE_FOOTER_IDLE || mFooterState == STATE_FOOTER_RELEASE_REFRESH)
							&& mFooterDiff < mFooterHeight) {
						mFooterState = STATE_FOOTER_RELEASE_NOTHING;
						changeFooterViewByState();
					} else if (mFooterState == STATE_FOOTER_RELEASE_NOTHING
							&& mFooterDiff > mFooterHeight) {
						mFooterState = STATE_FOOTER_RELEASE_REFRESH;
						changeFooterViewByState();
					}
					mListView.setPressed(false);
					mDisableDispatchClick = true;
					return true;
				} else {
					// The move belongs to neither pull, so any leftover offset snaps to 0 at once
					// unless a footer completion is pending; that pending flag is used up here.
					if (getScrollY() != 0 && !mDoneFooterRefresh) {
						scrollTo(0, 0);
					}
					if (mDoneFooterRefresh) {
						mDoneFooterRefresh = false;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				if (mHeaderViewVisible && mHeaderEnable) {
					if (mHeaderState == STATE_HEADER_RELEASE_NOTHING) {// 没有到刷新位置就抬起手指
						mHeaderState = STATE_HEADER_IDLE;
						// Released short of the threshold: animate back to 0 over 500 ms.
						mScroller.startScroll(0, getScrollY(), 0,
								-getScrollY(), 500);
						postInvalidate();
					} else if (mHeaderState == STATE_HEADER_RELEASE_REFRESH) {// 到达刷新位置后松手
						// The scroll ends at -mHeaderHeight, leaving the inner header exposed
						// during the refresh. With scrollY -150 and height 100, dy is 50, ending
						// at -100.
						mScroller.startScroll(0, getScrollY(), 0,
								-getScrollY() - mHeaderHeight, 500);
						postInvalidate();
						mHeaderState = STATE_HEADER_REFRESHING;
						changeHeaderViewByState();
						if (null != refreshListener) {
							refreshListener.onPulldownRefresh();
						}
					} else if ((mHeaderState == STATE_HEADER_REFRESHING || mHeaderState == STATE_HEADER_REFRESH_DONE)
							&& getScrollY() < -mHeaderHeight) {// 刷新的过程杂音取消，或刷新完成后未恢复
						// A drag beyond the resting point during or after a refresh settles back
						// to -mHeaderHeight on release.
						mScroller.startScroll(0, getScrollY(), 0,
								-getScrollY() - mHeaderHeight, 500);
						postInvalidate();
					}
				}
				if (mFooterViewVisible && mFooterEnable) {
					if (mFooterState == STATE_FOOTER_RELEASE_NOTHING) {
						mFooterState = STATE_FOOTER_IDLE;
						mScroller.startScroll(0, getScrollY(), 0,
								-getScrollY(), 500);
						postInvalidate();
					} else if (mFooterState == STATE_FOOTER_RELEASE_REFRESH) {
						// The scroll ends at +mFooterHeight. With scrollY 130 and height 80, dy is
						// -50, ending at 80.
						mScroller.startScroll(0, getScrollY(), 0,
								-getScrollY() + mFooterHeight, 500);
						postInvalidate();
						mFooterState = STATE_FOOTER_REFRESHING;
						changeFooterViewByState();
						if (null != refreshListener) {
							refreshListener.onPullupRefresh();
						}
					} else if ((mFooterState == STATE_FOOTER_REFRESHING || mFooterState == STATE_FOOTER_REFRESH_DONE)
							&& getScrollY() > mFooterHeight) {
						mScroller.startScroll(0, getScrollY(), 0,
								-getScrollY() + mFooterHeight, 500);
						postInvalidate();
					}
				}
				// Swallows the up event after a pull so the list sees no click.
				if (mDisableDispatchClick) {
					mDisableDispatchClick = false;
					return true;
				}
				break;
			}
		}

		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// The framework calls this while drawing; each frame applies the Scroller's current y and
		// requests another until the startScroll animation finishes.
		if (mScroller.computeScrollOffset()) {
			scrollTo(0, mScroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	private void changeHeaderViewByState() {
		// Only release-refresh and refresh-done have effects: the first marks that a refresh was
		// triggered, and the second shows a short toast if so and clears the mark.
		switch (mHeaderState) {
		case STATE_HEADER_RELEASE_REFRESH:
			mHeaderFresh = true;
			break;
		case STATE_HEADER_REFRESH_DONE:
			if (mHeaderFresh) {
				BaseToast.makeText(mContext, "刷新完成", Toast.LENGTH_SHORT).show();
			}
			mHeaderFresh = false;
			break;
		case STATE_HEADER_IDLE:
			break;
		case STATE_HEADER_RELEASE_NOTHING:
			break;
		case STATE_HEADER_REFRESHING:
			break;
		case STATE_HEADER_REFRESH_NULL:
			break;
		}
	}

	private void changeFooterViewByState() {
		switch (mFooterState) {
		// Idle and release-nothing share one look: arrow shown, progress hidden, and the arrow
		// turned by the up animation.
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
			mFooterProgress.setVisibility(View.GONE);
			mFooterArrow.setVisibility(View.GONE);
			break;
		case STATE_FOOTER_REFRESH_DONE:
			// Stamps the completion time in the default locale's date-time format.
			String timeString = SimpleDateFormat.getDateTimeInstance().format(
					new Date());
			mFooterLastTime.setText(timeString);
			mFooterStateText.setText("刷新完成");
			mFooterProgress.setVisibility(View.GONE);
			mFooterArrow.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * When the pulldown header refresh is done, must call this method
	 */
	public void donePulldownRefresh() {
		// Does nothing when the header is disabled. The TimerTask runs on the timer's own thread,
		// so after 100 ms it posts to mHandler to scroll back (only if the header still shows) and
		// then reset to idle. Each call creates a new Timer.
		if (mHeaderEnable) {
			mHeaderState = STATE_HEADER_REFRESH_DONE;
			changeHeaderViewByState();
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					if (mHeaderViewVisible)
						mHandler.sendEmptyMessage(MESSAGE_HEADER_UPDATE_DONE);
					mHandler.sendEmptyMessage(MESSAGE_HEADER_UPDATE_IDLE);
				}
			}, 100);
		}
	}
	
	public void donePulldownNoRefresh(){
		if (mHeaderEnable) {
			// Only records the state, which changeHeaderViewByState ignores; no scroll back or
			// reset is scheduled here.
			mHeaderState = STATE_HEADER_REFRESH_NULL;
			changeHeaderViewByState();
		}
	}

	/**
	 * When the pullup footer refresh is done, must call this method
	 */
	public void donePullupRefresh() {
		if (mFooterEnable) {
			// Same pattern as the header with a 1000 ms delay; the flag keeps the next unclaimed
			// move from jumping the offset to 0 before the posted scroll runs.
			mDoneFooterRefresh = true;
			mFooterState = STATE_FOOTER_REFRESH_DONE;
			changeFooterViewByState();
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					if (mFooterViewVisible) {
						mHandler.sendEmptyMessage(MESSAGE_FOOTER_UPDATE_DONE);
					}
					mHandler.sendEmptyMessage(MESSAGE_FOOTER_UPDATE_IDLE);
				}
			}, 1000);
		}
	}

	public ListView getListView() {
		return mListView;
	}

	public void setListView(ListView lv) {
		// The previous list is removed before the new one is added, so only one list child exists.
		// A passed list must have no other parent, since addView rejects a child that already has
		// one.
		if (null != mListView) {
			removeView(mListView);
		}
		if (null == lv) {
			mListView = new ListView(mContext);
			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mListView.setLayoutParams(layoutParams);
		} else {
			mListView = lv;
		}
		addView(mListView);
	}

	/**
	 * Enable or disable pull down feature
	 * 
	 * @param b
	 *            true means enable, false means disable
	 */
	public void setHeaderEnable(boolean b) {
		// Takes effect from the next touch event; an already exposed header is not scrolled back.
		mHeaderEnable = b;
	}

	/**
	 * Enable or disable pull up feature
	 * 
	 * @param b
	 *            true means enable, false means disable
	 */
	public void setFooterEnable(boolean b) {
		mFooterEnable = b;
	}

	/**
	 * Gets the state of pull down feature
	 * 
	 * @return true means enable, false means disable
	 */
	public boolean getHeaderEnable() {
		return mHeaderEnable;
	}

	/**
	 * Gets the state of pull up feature
	 * 
	 * @return true means enable, false means disable
	 */
	public boolean getFooterEnable() {
		return mFooterEnable;
	}

	/**
	 * Set refresh listener
	 * 
	 * @param refreshListener
	 *            refresh listener
	 */
	public void setOnRefreshListener(
			OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}
}

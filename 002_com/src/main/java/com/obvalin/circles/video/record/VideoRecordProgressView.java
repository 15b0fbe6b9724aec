/*
 * Draws a recording progress bar made of segments, and keeps it animating by calling invalidate
 * from onDraw. Finished segments are stored as pixel widths in mProgressList.
 * setCurrentState(START) begins a live segment that grows with wall-clock time, and PAUSE appends
 * that segment to the list. Each frame draws the background, the minimum-time flag, the segments
 * and the blinking indicator, in that order. drawProgress leaves mIntervalProgressWidth at the end
 * of the saved segments for drawIndicatorFlag to use, and drawIndicatorFlag updates the min/max
 * flags and calls ReachTimeListener.
 */
package com.obvalin.circles.video.record;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.obvalin.circles.R;
import com.obvalin.circles.utils.UIUtils;

import java.util.LinkedList;

public class VideoRecordProgressView extends View{

	/**
	 * Lets android:layout_height from layout XML set the bar height; the XML constructor reads it
	 * at index 0.
	 */
	private static final int[] ATTRS = new int[] {
		android.R.attr.layout_height
	};

	/**
	 * Supplies values to the private constructor. Any setter left uncalled leaves 0 there, which
	 * replaces the class defaults, and the colors are used as color ints with no resource lookup.
	 */
	public static class Builder{
		private Context mContext;
		private int flagWidth;
		private int minTiemFlagWidth;
		private int breakPointWidth;
		private float totalTime;
		private float minTime;
		private float flagVisibleInterval;
		private int bgColor;
		private int indicatorBgColor;
		private int minTimeBgColor;
		private int progressBgColor;
		private int deleteProgressColor;
		private int mHeight;

		public Builder(Context context, int height){
			mContext = context;
			mHeight = height;
		}
		/**
		 * 录制指示器的宽
		 * @param flagWidth
		 * @return
		 */
		public Builder setFlagWidth(int flagWidth){
			this.flagWidth = flagWidth;
			return this;
		}
		/**
		 * 最小时长标志的宽
		 * @param flagWidth
		 * @return
		 */
		public Builder setMinTiemFlagWidth(int flagWidth){
			this.minTiemFlagWidth = flagWidth;
			return this;
		}
		/**
		 * 录制断点的宽
		 * @param breakPointWidth
		 * @return
		 */
		public Builder setBreakPointerWidth(int breakPointWidth){
			this.breakPointWidth = breakPointWidth;
			return this;
		}
		/**
		 * 总时长
		 * @param totalTime
		 * @return
		 */
		public Builder setTotalTime(float totalTime){
			this.totalTime = totalTime;
			return this;
		}
		/**
		 * 最短时长
		 * @param minTime
		 * @return
		 */
		public Builder setMinTime(float minTime){
			this.minTime = minTime;
			return this;
		}
		/**
		 * 录制指示器闪烁间隔
		 * @param interval
		 * @return
		 */
		public Builder setFlagVisibleInterval(float interval){
			this.flagVisibleInterval = interval;
			return this;
		}
		/**
		 * 整个进度条背景色
		 * @param bgColor
		 * @return
		 */
		public Builder setBgColor(int bgColor){
			this.bgColor = bgColor;
			return this;
		}
		/**
		 * 录制指示器的颜色
		 * @param bgColor
		 * @return
		 */
		public Builder setIndicatorBgColor(int bgColor){
			this.indicatorBgColor = bgColor;
			return this;
		}
		/**
		 * 最短时长标志的背景色
		 * @param bgColor
		 * @return
		 */
		public Builder setMinTimeBgColor(int bgColor){
			this.minTimeBgColor = bgColor;
			return this;
		}
		/**
		 * 录制进度的背景色
		 * @param bgColor
		 * @return
		 */
		public Builder setProgressBgColor(int bgColor){
			this.progressBgColor = bgColor;
			return this;
		}
		/**
		 * 删除一段录制视频时，删除进度条响应的背景色
		 * @param bgColor
		 * @return
		 */
		public Builder setDeleteProgressColor(int bgColor){
			this.deleteProgressColor = bgColor;
			return this;
		}
		public VideoRecordProgressView build(){
			return new VideoRecordProgressView(this);
		}
	}

	/**
	 * 录制状态
	 *
	 */
	public enum State{
		START(1),
		PAUSE(2);
		private int mIntValue;
		State(int value){
			mIntValue = value;
		}
		int getIntValue(){
			return mIntValue;
		}
	}

	private Context mContext;
	/**
	 * 录制指示器的宽
	 */
	private int mFlagWidth = 4;
	/**
	 * 最短时长标志的宽
	 */
	private int mMinTimeFlagWidth = 9;
	/**
	 * 断点标志的宽
	 */
	private int mBreakPointWidth = 2;
	/**
	 * 总时长
	 */
	private float mTotalTime = 11 * 1000;
	/**
	 * 最短录制时长
	 */
	private float mMinTime = 4000;
	/**
	 * 录制指示器出现间隔
	 */
	private float mFlagVisibleInterval = 500;
	/**
	 * 录制指示器颜色
	 */
	private int mIndicatorBgColor = R.color.video_record_tip_color1;
	/**
	 * 进度条背景色
	 */
	private int mBgColor = R.color.video_record_progress_bg;
	/**
	 * 最短录制时间指示器颜色
	 */
	private int mMinTimeFlagBgColor = R.color.video_record_progress_min_time;
	/**
	 * 录制进度背景色
	 */
	private int mProgressBgColor = R.color.video_record_progress;
	/**
	 * 删除录制进度时的背景色
	 */
	private int mDeleteProgressColor = R.color.video_record_delete_progress;
	/**
	 * 录制状态
	 */
	private volatile State mCurrentState = State.PAUSE;
	/**
	 * 进度条高度
	 */
	private int mHeight;
	/**
	 * Taken from UIUtils.SCREENWIDTH in init, not from the measured width of the view, and used as
	 * the right clamp for the live segment.
	 */
	private int mWidth = 0;
	/**
	 * 每毫秒走过的像素
	 */
	private float mPerPixel = 0;
	/**
	 * 绘笔
	 */
	private Paint mPaint;
	/**
	 * 录制进度集合
	 */
	private LinkedList<Float> mProgressList = new LinkedList<>();
	/**
	 * 当前正在录制时的长度
	 */
	private float mCurrentProgress = 0.0f;
	/**
	 * 上一帧绘制时的时间
	 */
	private long mLastFinishTime = 0;
	/**
	 * 录制指示器上一次切换显隐的时间
	 */
	private long mIndicatorLastFinishTime = 0;
	/**
	 * 是否需要持续绘制
	 */
	private boolean mNeedDraw = true;
	/**
	 * 是否是删除某一段进度时的删除模式
	 */
	private boolean mDeleteMode = false;
	/**
	 * 录制指示器是否可见
	 */
	private boolean mIsFlagVisible = true;
	/**
	 * 是否够最小时长
	 */
	private boolean mIsReachMin = false;
	/**
	 * 是否够最大时长
	 */
	private boolean mIsReachMax = false;
	/**
	 * 已经绘制过的进度条宽度
	 */
	private int mIntervalProgressWidth;
	/**
	 * Only one listener is kept; a later set replaces it, and null is allowed because each use
	 * checks for it first.
	 */
	private ReachTimeListener listener;

	/**
	 * Copies every Builder field before init, so mTotalTime is set by the time init divides by it.
	 */
	private VideoRecordProgressView(Builder builder){
		super(builder.mContext, null);
		mContext = builder.mContext;
		mFlagWidth = builder.flagWidth;
		mMinTimeFlagWidth = builder.minTiemFlagWidth;
		mBreakPointWidth = builder.breakPointWidth;
		mTotalTime = builder.totalTime;
		mMinTime = builder.minTime;
		mFlagVisibleInterval = builder.flagVisibleInterval;
		mBgColor = builder.bgColor;
		mIndicatorBgColor = builder.indicatorBgColor;
		mMinTimeFlagBgColor = builder.minTimeBgColor;
		mProgressBgColor = builder.progressBgColor;
		mDeleteProgressColor = builder.deleteProgressColor;
		mHeight = builder.mHeight;
		init();
	}

	/**
	 * Turns the default color resource ids into color values; all other settings keep their field
	 * defaults, and mHeight stays 0 until onSizeChanged fills it in.
	 */
	public VideoRecordProgressView(Context context){
		super(context, null);
		mContext  = context;
		mBgColor = getResources().getColor(mBgColor);
		mIndicatorBgColor = getResources().getColor(mIndicatorBgColor);
		mMinTimeFlagBgColor = getResources().getColor(mMinTimeFlagBgColor);
		mProgressBgColor = getResources().getColor(mProgressBgColor);
		mDeleteProgressColor = getResources().getColor(mDeleteProgressColor);
		init();
	}

	public VideoRecordProgressView(Context context, AttributeSet attrs){
		super(context, attrs);
		mContext = context;
		// Dimensions come back as pixel offsets and times as float milliseconds; each color falls
		// back to the resolved default resource.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VideoRecordProgress);
		mFlagWidth = ta.getDimensionPixelOffset(R.styleable.VideoRecordProgress_flagWidth, mFlagWidth);
		mMinTimeFlagWidth = ta.getDimensionPixelOffset(R.styleable.VideoRecordProgress_minTimeFlagWidth, mMinTimeFlagWidth);
		mBreakPointWidth = ta.getDimensionPixelOffset(R.styleable.VideoRecordProgress_breakPointWidth, mBreakPointWidth);
		mTotalTime = ta.getFloat(R.styleable.VideoRecordProgress_totalTime, mTotalTime);
		mMinTime = ta.getFloat(R.styleable.VideoRecordProgress_minTime, mMinTime);
		mFlagVisibleInterval = ta.getFloat(R.styleable.VideoRecordProgress_flagVisibleInterval, mFlagVisibleInterval);
		mBgColor = ta.getColor(R.styleable.VideoRecordProgress_bgColor, getResources().getColor(mBgColor));
		mIndicatorBgColor = ta.getColor(R.styleable.VideoRecordProgress_indicatorBgColor, getResources().getColor(mIndicatorBgColor));
		mMinTimeFlagBgColor = ta.getColor(R.styleable.VideoRecordProgress_minTimeFlagBgColor, getResources().getColor(mMinTimeFlagBgColor));
		mProgressBgColor = ta.getColor(R.styleable.VideoRecordProgress_progressBgColor, getResources().getColor(mProgressBgColor));
		mDeleteProgressColor = ta.getColor(R.styleable.VideoRecordProgress_deleteProgressColor, getResources().getColor(mDeleteProgressColor));
		ta.recycle();

		ta = context.obtainStyledAttributes(attrs, ATTRS);
		mHeight = ta.getDimensionPixelSize(0, mHeight);
		ta.recycle();

		init();
	}

	/**
	 * mPerPixel is pixels per millisecond: a width of 1080 with 11000 ms gives about 0.0982, so
	 * the 4000 ms flag sits near x = 392.7.
	 */
	private void init(){
		mWidth = UIUtils.SCREENWIDTH;
		mPerPixel = mWidth / mTotalTime;
		mPaint = new Paint();
	}
	/**
	 * 是否够最小录制时长
	 * @return
	 */
	public boolean isReachMin(){
		return mIsReachMin;
	}
	/**
	 * 是否已经到达录制最大时长
	 * @return
	 */
	public boolean isReachMax(){
		return mIsReachMax;
	}

	public void setCurrentState(State state){
		mCurrentState = state;
		// Pausing saves the live width as a new segment only if it is above zero, so repeated
		// pauses add nothing.
		if(mCurrentState == State.PAUSE){
			if(mCurrentProgress > 0){
				mProgressList.add(mCurrentProgress);
				mCurrentProgress = 0.0f;
			}
		}else if(mCurrentState == State.START){
			// Stamping the time here makes the first frame count only time since the start.
			// Seeding 1 px keeps a pause right after start above zero, while a second START
			// discards any unsaved live width.
			mLastFinishTime = System.currentTimeMillis();
			mCurrentProgress = 1.0f;
		}
	}

	public void stopDraw(){
		// onDraw stops calling invalidate after the next frame; reDraw starts the loop again.
		mNeedDraw = false;
		invalidate();
	}

	public void reDraw(){
		mNeedDraw = true;
		invalidate();
	}
	/**
	 * 开始全新录制时，初始化参数
	 */
	public void reset(){
		// Leaves mNeedDraw and mDeleteMode as they are and does not call invalidate, so the
		// cleared bar shows on the next frame.
		mCurrentState = State.PAUSE;
		mCurrentProgress = 0.0f;
		mIntervalProgressWidth = 0;
		mLastFinishTime = 0;
		mIndicatorLastFinishTime = 0;
		mProgressList.clear();
		mIsReachMin = false;
		mIsReachMax = false;
	}

	public boolean removeLastProgress(){
		if(mProgressList != null && mProgressList.size() > 0){
			// Removes the segment at the last index, which is the most recent one.
			mProgressList.remove(mProgressList.size() - 1);
			invalidate();
		}
		// Adds up the saved widths plus one gap between each pair of neighbours; segments 100 and
		// 200 with gap 2 give 302. With one or no segment the gap term is 0 or negative and is
		// dropped, and the live segment is not counted.
		float totalWidth = 0.0f;
		for(int i = 0 ; i < mProgressList.size(); i ++){
			totalWidth += mProgressList.get(i);
		}
		float breakPointWidth = (mProgressList.size() - 1) * mBreakPointWidth;
		totalWidth += (breakPointWidth > 0) ? breakPointWidth : 0;
		if(totalWidth < mTotalTime * mPerPixel){
			mIsReachMax = false;
		}
		// Returns true while the remaining width still reaches the minimum, leaving mIsReachMin as
		// it was; below it, clears the flag and returns false.
		if(totalWidth >= mMinTime * mPerPixel){
			return true;
		}
		mIsReachMin = false;
		return false;
	}

	public void setDeleteMode(boolean deleteMode){
		mDeleteMode = deleteMode;
	}

	/**
	 * 绘制背景
	 * @param canvas
	 */
	private void drawBg(Canvas canvas){
		canvas.drawColor(mBgColor);
	}

	/**
	 * 绘制最短录制时长提示标志
	 * @param canvas
	 */
	private void drawMinTimeFlag(Canvas canvas){
		// The left edge is the minimum time in pixels, so the flag marks where the minimum length
		// is reached.
		float left = mMinTime * mPerPixel;
		float right = left + mMinTimeFlagWidth;
		mPaint.setColor(mMinTimeFlagBgColor);
		canvas.drawRect(left, 0, right, 0 + mHeight, mPaint);
	}

	/**
	 * 绘制已经录制多段视频的进度
	 * @param canvas
	 * @param deltaTime
	 * @return 正在录制视频段的长度
	 */
	private float drawProgress(Canvas canvas, long deltaTime){
		// Each segment is painted, then followed by a gap painted in the background color.
		// mIntervalProgressWidth is an int, so each compound addition truncates the float width.
		if(!mProgressList.isEmpty()){
			float left;
			for(Float percent : mProgressList){
				left = mIntervalProgressWidth;
				mIntervalProgressWidth += percent;
				mPaint.setColor(mProgressBgColor);
				canvas.drawRect(left, 0, mIntervalProgressWidth, mHeight, mPaint);

				mPaint.setColor(mBgColor);
				canvas.drawRect(mIntervalProgressWidth, 0, mIntervalProgressWidth + mBreakPointWidth, mHeight, mPaint);
				mIntervalProgressWidth += mBreakPointWidth;
			}
			// Repaints the last segment in the delete color, stepping back over the trailing gap
			// and that segment's width.
			if(mDeleteMode){
				float width = mProgressList.get(mProgressList.size() - 1);
				left = mIntervalProgressWidth - mBreakPointWidth - width;
				mPaint.setColor(mDeleteProgressColor);
				canvas.drawRect(left, 0, mIntervalProgressWidth - mBreakPointWidth, mHeight, mPaint);
			}
		}
		if(mCurrentState == State.START){
			mPaint.setColor(mProgressBgColor);
			long now = System.currentTimeMillis();
			// Elapsed time is measured here and stored back into mLastFinishTime, so each frame
			// adds only its own interval; 16 ms at 0.0982 adds about 1.57 px.
			deltaTime = now - mLastFinishTime;
			mLastFinishTime = now;
			mCurrentProgress += deltaTime * mPerPixel;
			// The drawn bar is clamped at mWidth, though mCurrentProgress itself keeps growing.
			if(mIntervalProgressWidth + mCurrentProgress <= mWidth){
				canvas.drawRect(mIntervalProgressWidth, 0,
						mIntervalProgressWidth + mCurrentProgress, mHeight, mPaint);
			}else{
				canvas.drawRect(mIntervalProgressWidth, 0, mWidth, mHeight, mPaint);
			}

			mPaint.setColor(mBgColor);
			canvas.drawRect(mIntervalProgressWidth + mCurrentProgress, 0,
					mIntervalProgressWidth + mCurrentProgress + mBreakPointWidth, mHeight, mPaint);
			return mCurrentProgress;
		}
		return 0;
	}

	/**
	 * 绘制录制的指示器
	 * @param canvas
	 * @param nowTime
	 * @param progress - 目前正在录制视频段的长度
	 */
	private void drawIndicatorFlag(Canvas canvas, long nowTime, float progress){
		mPaint.setColor(mIndicatorBgColor);
		// The indicator toggles once at least mFlagVisibleInterval ms have passed; after reset the
		// stored time is 0, so the first frame toggles it.
		if(nowTime - mIndicatorLastFinishTime >= mFlagVisibleInterval){
			mIsFlagVisible = !mIsFlagVisible;
			mIndicatorLastFinishTime = System.currentTimeMillis();
		}
		if(mIsFlagVisible){
			// While recording, the indicator sits at the head of the live segment; when paused, it
			// sits at the end of the saved segments.
			if(mCurrentState == State.START){
				canvas.drawRect(mIntervalProgressWidth + progress, 0,
						mIntervalProgressWidth + progress + mFlagWidth, mHeight, mPaint);
			}else{
				canvas.drawRect(mIntervalProgressWidth, 0,
						mIntervalProgressWidth + mFlagWidth, mHeight, mPaint);
				// This only runs while the flag is visible and paused; mIsReachMax then follows
				// whether the saved width reached mWidth.
				if(mIntervalProgressWidth >= mWidth){
					mIsReachMax = true;
				}else{
					mIsReachMax = false;
				}
			}
		}
		// With a listener, each callback fires once and then stays silent until its flag is
		// cleared; without one, only the flag is set.
		if(mIntervalProgressWidth + progress >= mTotalTime * mPerPixel){
			if(listener != null){
				if(!mIsReachMax){
					listener.onReachMaxTime();
					mIsReachMax = true;
				}
			}else{
				mIsReachMax = true;
			}
		}else if(mIntervalProgressWidth + progress >= mMinTime * mPerPixel
				&& mIntervalProgressWidth + progress < mTotalTime * mPerPixel){
			if(listener != null){
				if(!mIsReachMin){
					listener.onReachMinTime();
					mIsReachMin = true;
				}
			}else{
				mIsReachMin = true;
			}
		}else{
			mIsReachMin = false;
		}
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A height from the Builder or XML wins, and the laid-out height is used only when it is
		// still 0.
		if(mHeight == 0){
			mHeight = h;
		}
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		long nowTime = System.currentTimeMillis();
		// Reset every frame because drawProgress adds up the segment widths from zero.
		mIntervalProgressWidth = 0;
		drawBg(canvas);
		drawMinTimeFlag(canvas);
		float currentPro = drawProgress(canvas, nowTime - mLastFinishTime);
		drawIndicatorFlag(canvas, nowTime, currentPro);
		if(mNeedDraw){
			invalidate();
		}
	}
	/**
	 * 录制到最小和最大时长时的回调
	 * @param listener
	 */
	public void setOnReachMinTimeListener(ReachTimeListener listener){
		this.listener = listener;
	}

	/**
	 * 录制到最小和最大时长时的回调
	 *
	 */
	public interface ReachTimeListener{
		/**
		 * 到达录制最小时长时的回调
		 */
		public void onReachMinTime();
		/**
		 * 录制到达最大时长时的回调
		 */
		public void onReachMaxTime();
	}
}

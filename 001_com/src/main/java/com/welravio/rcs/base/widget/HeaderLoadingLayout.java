/*
 * Header for a pull-to-refresh list: it inflates pull_to_refresh_header and, for each loading
 * state, turns an arrow, swaps it for a progress bar and sets the title text. init builds two 150
 * ms rotations about the arrow's centre, one to -180° and one back to 0°, and both hold their end
 * pose. Pulling starts the rotation back to 0°, and releasing starts the one to -180°. Every state
 * change first shows the arrow and hides the progress bar, and the last-updated label goes to its
 * own text view.
 */
package com.welravio.rcs.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravio.animal.R;

public class HeaderLoadingLayout extends LoadingLayout {

	private static final int ROTATE_ANIM_DURATION = 150;

	private RelativeLayout mHeaderContainer;

	private ImageView mArrowImageView;
	private ProgressBar mProgressBar;
	private TextView mTitleTextView;
	private TextView mHeaderTimeView;

	private Animation mRotateUpAnim;
	private Animation mRotateDownAnim;

	public HeaderLoadingLayout(Context context) {
		super(context);
		init(context);
	}

	public HeaderLoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mHeaderContainer = (RelativeLayout) findViewById(R.id.head_contentLayout);
		mArrowImageView = (ImageView) findViewById(R.id.pull_to_refresh_header_arrow);
		mTitleTextView = (TextView) findViewById(R.id.pull_to_refresh_header_title);
		mProgressBar = (ProgressBar) findViewById(R.id.pull_to_refresh_header_progressbar);
		mHeaderTimeView = (TextView) findViewById(R.id.pull_to_refresh_header_lastUpdate);
		
		// Both pivots are half the view's own size, so the arrow turns about its centre; the
		// literal 1 in the second rotation is the value of Animation.RELATIVE_TO_SELF.
		float pivotValue = 0.5f;
		float toDegree = -180f;
		mRotateUpAnim = new RotateAnimation(0.0f, toDegree, Animation.RELATIVE_TO_SELF, pivotValue, Animation.RELATIVE_TO_SELF, pivotValue);
		mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
		// Keeping the end pose leaves the arrow turned after the 150 ms run instead of snapping
		// back.
		mRotateUpAnim.setFillAfter(true);
		mRotateDownAnim = new RotateAnimation(-180, 0.0f, 1, 0.5f, 1, 0.5f);
		mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
		mRotateDownAnim.setFillAfter(true);

	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		mHeaderTimeView.setText(label);
	}

	@Override
	protected View createLoadingView(Context context, AttributeSet attrs) {
		return LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, null);
	}

	@Override
	protected void onStateChanged(LoadingStates.State curState, LoadingStates.State oldState) {
		mArrowImageView.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.INVISIBLE);
		super.onStateChanged(curState, oldState);
	}

	@Override
	protected void onReset() {
		mArrowImageView.clearAnimation();
	}

	@Override
	protected void onPullToRefresh() {
		// Clearing first stops any running rotation, so the new one starts from its own start
		// angle.
		mArrowImageView.clearAnimation();
		mArrowImageView.startAnimation(mRotateDownAnim);
		mArrowImageView.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.INVISIBLE);
		mTitleTextView.setText("下拉刷新");
	}

	@Override
	protected void onReleaseToRefresh() {
		mArrowImageView.clearAnimation();
		mArrowImageView.startAnimation(mRotateUpAnim);
		mTitleTextView.setText("松开加载更多...");
	}

	@Override
	protected void onRefreshing() {
		mArrowImageView.clearAnimation();
		// While refreshing, the arrow is hidden and the progress bar takes its place.
		mArrowImageView.setVisibility(View.INVISIBLE);
		mProgressBar.setVisibility(View.VISIBLE);
		mTitleTextView.setText("正在加载...");
	}

	@Override
	protected void onNoMoreData() {
		mProgressBar.setVisibility(View.GONE);
		mTitleTextView.setVisibility(View.VISIBLE);
		mTitleTextView.setText("没有更新内容");
		// Unlike the footer, this also calls the base onNoMoreData after resetting the state.
		setState(LoadingStates.State.RESET);
		super.onNoMoreData();
	}

	@Override
	public int getContentSize(int orientation) {
		// Sizes the header by its container along the scroll direction. Without the container, it
		// falls back to 60 dp, for example 180 px at density 3.0.
		if (mHeaderContainer != null) {
			if (LinearLayout.VERTICAL == orientation) {
				return mHeaderContainer.getHeight();
			} else {
				return mHeaderContainer.getWidth();
			}
		} else {
			return (int) (getResources().getDisplayMetrics().density * 60);
		}
	}
}

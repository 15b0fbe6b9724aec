/*
 * Footer for a pull-to-load list: it inflates pull_to_refresh_footer as its loading view and
 * switches a progress bar and hint text to match each loading state. Every state change first
 * hides both views. The pull, release, refreshing and no-more-data handlers each set both views
 * and the hint text, while onReset changes nothing.
 */
package com.welravio.rcs.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welravio.animal.R;

public class FooterLoadingLayout extends LoadingLayout {
	
	public ProgressBar mProgressBar;
	public TextView mHintView;

	public FooterLoadingLayout(Context context) {
		super(context);
		init(context);
	}

	public FooterLoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// Runs after the base constructor; once the views are found, the footer starts in RESET.
		mProgressBar = (ProgressBar) findViewById(R.id.pull_to_load_footer_progressbar);
		mHintView = (TextView) findViewById(R.id.pull_to_load_footer_hint_textview);

		setState(LoadingStates.State.RESET);
	}

	@Override
	protected View createLoadingView(Context context, AttributeSet attrs) {
		return LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_footer, null);
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		// No-op: the footer has no last-updated view.
	}

	@Override
	protected void onStateChanged(LoadingStates.State curState, LoadingStates.State oldState) {
		// The progress bar becomes GONE and takes no space, while the hint becomes INVISIBLE and
		// keeps its space.
		mProgressBar.setVisibility(View.GONE);
		mHintView.setVisibility(View.INVISIBLE);
		super.onStateChanged(curState, oldState);
	}

	@Override
	protected void onReset() {
	}

	@Override
	protected void onPullToRefresh() {
		mHintView.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.GONE);
		mHintView.setText("上拉加载更多");
	}

	@Override
	protected void onReleaseToRefresh() {
		mProgressBar.setVisibility(View.GONE);
		mHintView.setVisibility(View.VISIBLE);
		mHintView.setText("松开加载更多");
	}

	@Override
	protected void onRefreshing() {
		mProgressBar.setVisibility(View.VISIBLE);
		mHintView.setVisibility(View.VISIBLE);
		mHintView.setText("正在加载..");

	}

	@Override
	protected void onNoMoreData() {	    
		mProgressBar.setVisibility(View.GONE);
		mHintView.setVisibility(View.VISIBLE);
		mHintView.setText("没有更新内容");
		// Shows the no-more-data text, then returns the state to RESET.
		setState(LoadingStates.State.RESET);
	}

	@Override
	public int getContentSize(int orientation) {
		View view = findViewById(R.id.pull_to_load_footer_content);
		// Measures the content view along the scroll direction. If the view is not found, it falls
		// back to 40 dp, for example 80 px at density 2.0.
		if (LinearLayout.VERTICAL == orientation) {
			return (null != view) ? view.getHeight() : ((int) (getResources().getDisplayMetrics().density * 40));
		} else {
			return (null != view) ? view.getWidth() : ((int) (getResources().getDisplayMetrics().density * 40));
		}
	}

}

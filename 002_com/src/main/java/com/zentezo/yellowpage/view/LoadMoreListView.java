/*
 * Adds a "load more" trigger to a ListView that listens to its own scroll events. When scrolling
 * comes to rest with the last item on screen, it shows the footer's loading area and calls the
 * registered listener. A listener must be set before that happens. The caller calls loadComplete
 * when loading ends, which hides the footer and allows the next trigger. stopLoadMore(true) blocks
 * further triggers until it is cleared.
 */
package com.zentezo.yellowpage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zentezo.yellowpage.main.R;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

	View footer;

	public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);

	}

	public LoadMoreListView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		// The footer is added once at construction, with its loading area hidden until a load
		// starts.
		footer = LayoutInflater.from(context).inflate(R.layout.asp_yp_footer_layout, null);
		footer.findViewById(R.id.load_layout).setVisibility(View.GONE);
		this.addFooterView(footer);

		this.setOnScrollListener(this);
		
	}

	boolean isLoading;

	ILoadMoreListener loadMoreListener;
	boolean stopLoadMore;

	int totalItemCount;

	int lastVisibleItem;

	public void loadComplete() {
		isLoading = false;
		footer.findViewById(R.id.load_layout).setVisibility(View.GONE);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// One past the last visible position, e.g. first 10 with 5 visible gives 15, which matches
		// a total of 15 when the end of the list is on screen.
		lastVisibleItem = firstVisibleItem + visibleItemCount;
		this.totalItemCount = totalItemCount;

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (stopLoadMore == false && totalItemCount == lastVisibleItem
				&& scrollState == SCROLL_STATE_IDLE) {
			// isLoading blocks a second request until loadComplete resets it.
			if (isLoading == false) {
				isLoading = true;
				footer.findViewById(R.id.load_layout).setVisibility(View.VISIBLE);
				loadMoreListener.onLoadMore();
			}
		}
	}

	public void setFooterViewVisible()
	{
		footer.findViewById(R.id.load_layout).setVisibility(View.VISIBLE);
	}
	
	public void setLoadMoreListener(ILoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	public void stopLoadMore(boolean stop) {

		this.stopLoadMore = stop;
	}

	public interface ILoadMoreListener {
		public abstract void onLoadMore();
	}
}

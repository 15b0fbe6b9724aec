/*
 * Switches a ListViewAddOn between cache-only and normal loading as a ListView scrolls. While the
 * user drags or flings, loading is limited to the cache. When the state goes idle, cache-only is
 * turned off and the list's adapter is notified, so the rows rebind and load fully. After a fling,
 * a background thread polls the first visible position every 200 ms. Once the position stops
 * moving, it posts a reflective reportScrollStateChange(SCROLL_STATE_IDLE) on the list's handler,
 * which brings control back into the idle branch of onScrollStateChanged.
 */
package com.huawei.tep.component.image;

import android.os.Handler;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import java.lang.reflect.Method;

/**
 * On scroll listener
 */
public class ImageOnScrollListener implements OnScrollListener {

	private static final String TAG = "ImageOnScrollListener";
	/**
	 * Parameter types used to look up the int-taking reportScrollStateChange method by reflection.
	 */
	private static final Class[] INT_CLASS = new Class[] { int.class };

	private ListView listView;
	private ListViewAddOn addOn;

	public ImageOnScrollListener(ListView listView, ListViewAddOn addOn) {
		this.listView = listView;
		this.addOn = addOn;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
				|| scrollState == OnScrollListener.SCROLL_STATE_FLING) {
			addOn.setCacheOnly(true);
			if (scrollState == OnScrollListener.SCROLL_STATE_FLING) {
				// if fling, make sure the action is complete.
				new Thread(getWatcherRunnable()).start();
			}
		} else {
			addOn.setCacheOnly(false);
			BaseAdapter adapter;
			// With header or footer views, getAdapter returns a HeaderViewListAdapter wrapper, so
			// the real adapter is unwrapped before the cast to BaseAdapter; either cast throws
			// ClassCastException for other adapter types.
			if (listView.getHeaderViewsCount()>0||listView.getFooterViewsCount()>0){
				adapter = (BaseAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
			}else{
				adapter = (BaseAdapter) listView.getAdapter();
			}
			adapter.notifyDataSetChanged();

		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	private Runnable getWatcherRunnable() {
		return new Runnable() {

			@Override
			public void run() {

				// Record the last visible item position
				int lastPosition = listView.getFirstVisiblePosition();
				// The loop ends only when two samples 200 ms apart give the same first visible
				// position; with samples 10, 14, 16, 16 it stops on the fourth.
				while (true) {

					int position;
					try {
						Thread.sleep(200);
						position = listView.getFirstVisiblePosition();
					} catch (InterruptedException e) {
						// An interrupt is treated as an unchanged position, so the loop ends on
						// that pass.
						position = lastPosition;
					}

					// If the last record position and the latest position are equal,
					// it means the fling action is complete.
					if (position == lastPosition) {
						Handler handler = listView.getHandler();
						// getHandler returns null while the view is detached from a window; then
						// no idle report is posted, and cache-only mode stays on until the next
						// scroll-state change.
						if (handler != null) {
							handler.post(new Runnable() {

								@Override
								public void run() {
									try {
										// Any failure of the reflective call is only logged, which
										// also leaves cache-only mode on until the next real
										// scroll-state change.
										Method m = AbsListView.class.getDeclaredMethod("reportScrollStateChange", INT_CLASS);
										m.setAccessible(true);
										m.invoke(listView, OnScrollListener.SCROLL_STATE_IDLE);

									} catch (Exception e) {
										Log.e(TAG, "Failed to change scroll state", e);
									}
								}
							});
						}
						break;
					}
					lastPosition = position;
				}
			}
		};

	}

}

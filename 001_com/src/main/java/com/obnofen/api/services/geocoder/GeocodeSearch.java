/*
 * Starts forward and reverse geocode requests in the background and reports them to one registered
 * OnGeocodeSearchListener. Each search wraps an HTTP task in a SearchAsyncRunner, records it in
 * mRequestTasks and hands it to TaskExecutor. The runner's onStart and onComplete callbacks are
 * forwarded to the listener, together with the option that started the search. cancle stops every
 * recorded runner.
 */
package com.obnofen.api.services.geocoder;

import android.content.Context;
import android.os.AsyncTask;

import com.obnofen.api.base.http.DataResponse;
import com.obnofen.api.base.http.task.geocoder.GeocodeSearchHttpTask;
import com.obnofen.api.base.http.task.geocoder.ReverseGeocodeSearchHttpTask;
import com.obnofen.api.base.http.task.listener.BaseHttpTaskListener;
import com.obnofen.api.base.http.task.runner.SearchAsyncRunner;
import com.obnofen.api.base.util.TaskExecutor;
import com.obnofen.api.services.model.SearchStatus;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
	OnGeocodeSearchListener mOnGeocodeSearchListener = null;
	/**
	 * Holds every runner started by this instance so that cancle can stop them. Entries stay in
	 * the list until cancle clears it.
	 */
	List<AsyncTask<?, ?, ?>> mRequestTasks = new ArrayList<AsyncTask<?, ?, ?>>();
	Context mContext = null;

	private GeocodeSearch(Context context) {
		mContext = context;
	}

	/**
	 * This is the only way to create an instance, because the constructor is private.
	 */
	public static GeocodeSearch newInstance(Context context) {
		GeocodeSearch s = new GeocodeSearch(context);
		return s;
	}

	public OnGeocodeSearchListener getOnGeocodeSearchListener() {
		return mOnGeocodeSearchListener;
	}

	/**
	 * Replaces any previous listener. With null, searches still run, but their callbacks are
	 * dropped by the null checks below.
	 */
	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		mOnGeocodeSearchListener = listener;
	}

	private void onGeocodeSearchStart() {
		if (mOnGeocodeSearchListener != null) {
			mOnGeocodeSearchListener.OnGeocodeSearchStart();
		}
	}

	private void onGeocodeSearched(SearchStatus searchStatus,
			GeocodeResult result, final GeocodeOption option) {
		if (mOnGeocodeSearchListener != null) {
			mOnGeocodeSearchListener.OnGeocodeSearched(searchStatus, result,
					option);
		}
	}

	private void onReverseGeocodeSearchStart() {
		if (mOnGeocodeSearchListener != null) {
			mOnGeocodeSearchListener.OnReverseGeocodeSearchStart();
		}
	}

	private void onReverseGeocodeSearched(SearchStatus searchStatus,
			ReverseGeocodeResult result, final ReverseGeocodeOption option) {
		if (mOnGeocodeSearchListener != null) {
			mOnGeocodeSearchListener.OnReverseGeocodeSearched(searchStatus,
					result, option);
		}
	}

	/**
	 * cancel(true) allows a running task to be interrupted. Clearing the list afterwards means a
	 * second call does nothing.
	 */
	public void cancle() {
		for (AsyncTask<?, ?, ?> task : mRequestTasks) {
			task.cancel(true);
		}
		mRequestTasks.clear();
	}

	public void searchGeocode(final GeocodeOption option) {
		GeocodeSearchHttpTask searchTask = new GeocodeSearchHttpTask(mContext, option);
		SearchAsyncRunner<GeocodeResult> runner = new SearchAsyncRunner<GeocodeResult>(searchTask, new BaseHttpTaskListener<GeocodeResult>() {
			@Override
			public void onComplete(DataResponse<GeocodeResult> response) {
				// The option captured from the caller is passed back so the listener can tell
				// which request this result belongs to.
				onGeocodeSearched(response.getStatus(), response.getResult(), option);
			}

			@Override
			public void onStart() {
				onGeocodeSearchStart();
			}
		});
		// The runner is recorded before it starts, so a cancle call made right after searchGeocode
		// reaches it.
		mRequestTasks.add(runner);
		TaskExecutor.executeTask(runner);
	}

	public void searchReverseGeocode(final ReverseGeocodeOption option) {
		ReverseGeocodeSearchHttpTask searchTask = new ReverseGeocodeSearchHttpTask(mContext, option);
		SearchAsyncRunner<ReverseGeocodeResult> runner = new SearchAsyncRunner<ReverseGeocodeResult>(searchTask, new BaseHttpTaskListener<ReverseGeocodeResult>() {
			@Override
			public void onComplete(DataResponse<ReverseGeocodeResult> response) {
				onReverseGeocodeSearched(response.getStatus(), response.getResult(), option);
			}

			@Override
			public void onStart() {
				onReverseGeocodeSearchStart();
			}
		});
		mRequestTasks.add(runner);
		TaskExecutor.executeTask(runner);
	}
}

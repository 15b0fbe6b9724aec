/*
 * Parses an app-version reply into AppUpdateInfoModel items and reports the result to a
 * LoadDataListener on the main thread. On success the listener gets the parsed data list; on
 * failure it gets a code string.
 */
package com.obvalin.circles.model;

import android.os.Handler;
import android.os.Looper;

import com.obvalin.circles.http.AsyncHttpResponseHandler;
import com.obvalin.circles.manager.BaseManager;
import com.obvalin.circles.response.AppUpdateInfoResponse;
import com.obvalin.circles.response.JsonHandler;
import com.obvalin.circles.utils.log.LogF;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;

/**
 * <p>Title:AsyncHttpResponseHandler4AppVersion </p>
 * <p>描述:解析版本更新信息并在主线程回调 </p>
 */
public class AsyncHttpResponseHandler4AppVersion extends AsyncHttpResponseHandler{
	
	private BaseManager.LoadDataListener<AppUpdateInfoModel> loadDataListener;
	
	public AsyncHttpResponseHandler4AppVersion(BaseManager.LoadDataListener<AppUpdateInfoModel> loadDataListener){
		this.loadDataListener = loadDataListener;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String content) {
		super.onSuccess(statusCode, headers, content);
		JsonHandler<AppUpdateInfoResponse> handler = new JsonHandler<AppUpdateInfoResponse>(
				AppUpdateInfoResponse.class);
		AppUpdateInfoResponse mAppUpdateInfoResponse = handler
				.parseToBean(content);
		final List<AppUpdateInfoModel> data = mAppUpdateInfoResponse.data;
		LogF.d("AsyncHttpResponseHandler4AppVersion", "onSuccess content = "+content);
		// A Handler bound to the main looper moves the listener call onto the main thread,
		// whichever thread delivered the response.
		Handler handler1 = new Handler(Looper.getMainLooper());
		handler1.post(new Runnable() {							
			@Override
			public void run() {
				// data is the list parsed from the reply, passed on without being copied.
				loadDataListener.onFinish(data, BaseManager.LoadFrom.SERVER);
			}
		});
	}
	
	@Override
	public void onFailure(Throwable error, String content) {
		LogF.d("AsyncHttpResponseHandler4AppVersion", "onFailure content = "+content);
		// An HTTP status error reports its status code as text, so a 404 response gives "404"; any
		// other throwable gives the fixed string "1000".
		if (error instanceof HttpResponseException) {
			final HttpResponseException exception = (HttpResponseException)error;

			Handler handler = new Handler(Looper.getMainLooper());
			// Both branches post to the main looper, so onFailed runs on the main thread just as
			// onFinish does.
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					loadDataListener.onFailed(exception.getStatusCode()+"");
				}
			});
			
		} else {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					loadDataListener.onFailed("1000");
				}
			});
			
		}
	}
}

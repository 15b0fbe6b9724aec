/*
 * Runs HTTP requests on a small background thread pool and reports each outcome through the
 * request's OnHttpResponse callback. The singleton needs init called first, because
 * sendHttpRequest, getHttpResult and destroy use the client and executor that init builds.
 * sendHttpRequest wraps each request in a callable inside a FutureTask subclass. The callable
 * sends the request through the client unless the shared network flag is false. The task's done
 * hook then delivers the response, resubmits a retryable failure, or reports a negative status
 * code.
 */
package com.galvenor.google.rcszxing.pclogin;

import android.content.Context;
import android.util.Log;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.utils.PausableThreadPoolExecutor;
import com.chinamobile.app.utils.PriorityThreadFactory;
import com.ixvono.common.utils.LogF;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NetworkManager {
	private final String fTag = "NetworkManager";
	private final String fHttpDefaultAcceptCharset = "UTF-8";
	private final String fHttpDefaultAcceptLanguage = "zh";
	/**
	 * Limit on running plus waiting requests; once it is reached, sendHttpRequest reports -104
	 * instead of submitting.
	 */
	private final int fMaxQueueSize = 512;
	
	private HttpClient mHttpClient;
	private PausableThreadPoolExecutor mExecutorHttpRequest;
	
	private static NetworkManager sInstance;
	private boolean mIsNetworkConnected;
	
	private NetworkManager() {}
	
	public static NetworkManager getInstance() {
		if (null == sInstance) {
			sInstance = new NetworkManager();
		}
		
		return sInstance;
	}

	public void init(Context context) {
		mHttpClient = new HttpClient();
		mHttpClient.setDefaultAcceptCharset(fHttpDefaultAcceptCharset);
		mHttpClient.setDefaultAcceptLanguage(fHttpDefaultAcceptLanguage);
		
		// No core threads, at most three, and idle threads end after five seconds; a rejected
		// FutureTask is cancelled, which for HttpRequestTask reports -102 to its callback.
		mExecutorHttpRequest = new PausableThreadPoolExecutor(0, 3, 5, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(), new PriorityThreadFactory("ExecutorHttpRequest",
						android.os.Process.THREAD_PRIORITY_BACKGROUND),
						new RejectedExecutionHandler() {
					@Override
					public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
						if (r instanceof FutureTask) {
							((FutureTask<?>) r).cancel(true);
						}
					}
				});
		
		// Starting connectivity; onNetworkChanged updates it later, and each call() reads it when
		// it runs.
		mIsNetworkConnected = AndroidUtil.isNetworkConnected(context);
	}
	
	private int getQueueSize() {
		// Counts both the tasks now running and those waiting in the unbounded queue.
		return mExecutorHttpRequest.getActiveCount() + mExecutorHttpRequest.getQueue().size();
	}

	public void onNetworkChanged(boolean isNetworkConnected) {
		mIsNetworkConnected = isNetworkConnected;
	}
	
	public void sendHttpRequest(HttpRequest httpRequest) {
		HttpRequestTask requestTask = new HttpRequestTask(new HttpRequestCallable(httpRequest));
		
		if (getQueueSize() >= fMaxQueueSize) {
			// Queue is full, report the request as busy
			requestTask.cancel(-104);
		} else {
			mExecutorHttpRequest.execute(requestTask);
		}
	}
	
	/**
	 * Sends synchronously on the caller's thread; call() uses it on pool threads.
	 */
	public HttpResponse getHttpResult(HttpRequest request) throws IOException {
		return mHttpClient.send(request);
	}
	
	public void destroy() {
		shutdownNow(mExecutorHttpRequest);
	}
	
	private void shutdownNow(ThreadPoolExecutor executor) {
		// Each returned runnable is a task that never started; cancelling it reports -102 to its
		// callback.
		List<Runnable> runnables = executor.shutdownNow();
		
		if (null != runnables) {
			for (Runnable runnable : runnables) {
				((FutureTask<?>)runnable).cancel(true);
			}
			runnables.clear();
		}
	}
	
	public static interface OnHttpResponse {
		public void onHttpResponse(HttpResponse response);
	}
	
	private class HttpRequestTask extends FutureTask<HttpResponse> {
		private final HttpRequestCallable mCallable;
		
		private HttpRequestTask(Callable<HttpResponse> callable) {
			super(callable);
			mCallable = (HttpRequestCallable) callable;
		}

		/**
		 * Runs once the task completes, fails or is cancelled; for a cancelled task get() throws
		 * CancellationException, which the last handler catches.
		 */
		@Override
		protected void done() {
			try {
				HttpResponse response = get();
				
				if ((null != response) && (!isCancelled())) {
					if (null != mCallable.mRequest.getOnHttpResponse()) {
						mCallable.mRequest.getOnHttpResponse().onHttpResponse(response);
					}
				}
			} catch (InterruptedException e) {
				LogF.e(fTag, "InterruptedException", e);
			} catch (ExecutionException e) {
				LogF.e(fTag, "ExecutionException", e);
				Log.e(fTag, "mCallable.mRequestisCanRetry()---" + mCallable.mRequest.isCanRetry());
				// The call() threw an exception, use sendHttpRequest to try again.
				if (mCallable.mRequest.isCanRetry()) {
					// Retrying submits a new task for the same request, so no callback fires for
					// this failure.
					sendHttpRequest(mCallable.mRequest);
				} else {
					if (e.getCause() instanceof SocketTimeoutException) {
						// Request timed out
						cancel(-100);
					} else {
						// Goes through the override, so the callback still receives -102 although
						// the task has already finished.
						cancel(true);
					}
				}
			} catch (Exception e) {
				LogF.e(fTag, "CancellationException", e);
			}
		}

		@Override
		public boolean cancel(boolean mayInterruptIfRunning) {
			// Reports -102 before the FutureTask state changes, so the callback fires whatever
			// super.cancel returns.
			cancel(-102);
			
			return super.cancel(mayInterruptIfRunning);
		}
		
		/**
		 * Delivers a made-up HttpResponse carrying only the given negative status code, and only
		 * if a callback is set.
		 */
		private void cancel(int nativeStatusCode) {
			LogF.w(fTag, "cancel.nativeStatusCode = " + nativeStatusCode + ", " + this);
			if (null != mCallable.mRequest.getOnHttpResponse()) {
				mCallable.mRequest.getOnHttpResponse().onHttpResponse(new HttpResponse(null, nativeStatusCode, null));
			}
		}

		@Override
		public String toString() {
			StringBuffer sb = new StringBuffer();
			sb.append("HttpRequestTask [request = ").append(mCallable.mRequest);
			sb.append("]");
			return sb.toString();
		}
		
	}
	
	private class HttpRequestCallable implements Callable<HttpResponse> {
		private final HttpRequest mRequest;
		
		private HttpRequestCallable(HttpRequest request) {
			mRequest = request;
		}
		
		@Override
		public HttpResponse call() throws Exception {
			HttpResponse response;
			
			if (mIsNetworkConnected) {
				// Counts only real sends; offline attempts skip the tick.
				mRequest.tickRetryCount();
				response = getHttpResult(mRequest);
			} else {
				// Network is not connected
				response = new HttpResponse(null, -101, null);
			}
			
			return response;
		}
	}
}

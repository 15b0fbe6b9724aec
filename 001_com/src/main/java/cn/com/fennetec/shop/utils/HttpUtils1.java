/*
 * Runs HTTP GET requests for text away from the calling thread. get() wraps a URL and a
 * TextHttpResponseHandler in an HttpThread and queues it on a thread pool owned by the single
 * shared instance. The pool thread builds its own client, executes the request with retries, and
 * reports back through the handler, so callbacks run on a pool thread. A 200 response delivers the
 * body as a string; any other status or exception goes to onFailure.
 */
package cn.com.fennetec.shop.utils;

import com.welravio.rcs.util.LogF;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.Header;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * 类描述：该类主要用来请求服务器端的文本数据。
 */
@SuppressWarnings("deprecation")
public class HttpUtils1 {
	
	public static String TAG = "HttpUtils1";
	
	private static HttpUtils1 httpUtils;

	private static final int CONNECTTIMEOUT = 10000;
	public static final int WAIT = 1;
	public static final int START = 2;
	public static final int DOING = 3;
	public static final int FINISH = 4;
	public static final int FAIL = 5;

	/**
	 * Built from static fields that are set before any instance exists; because getInstence keeps
	 * one instance, all requests share this pool.
	 */
	private final ThreadPoolExecutor loadImageThreadPoolF = new ThreadPoolExecutor(CORE_POOL_SIZE,
			MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS,
			sPoolWorkQueue, sThreadFactory); // 线程池对象
	private static final ThreadFactory sThreadFactory; // 线程工厂类

	private static Object lock = new Object(); // 对象锁

	// 线程池用到的参数
	private static final int CPU_COUNT = Runtime.getRuntime()
			.availableProcessors();

	/**
	 * With 4 processors, for example, this gives 5 core threads and up to 9 threads in total.
	 */
	private static final int CORE_POOL_SIZE = CPU_COUNT + 1; // 线程池默认大小
	private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1; // 线程池最大数
	private static final BlockingQueue<Runnable> sPoolWorkQueue; // 线程池队列
	private static final int KEEP_ALIVE = 30;

	private static final int BUFFER_SIZE = 1024 * 20;

	// 初始化
	static {

		sThreadFactory = new ThreadFactory() {
			private final AtomicInteger mCount = new AtomicInteger(1);

			@Override
			public Thread newThread(Runnable r) {
				return new Thread(r, "插件-表情线程下载 #" + mCount.getAndIncrement());
			}
		};
		// Holds at most 128 waiting tasks, and the pool grows past its core size only once this
		// queue is full; when both the queue and the maximum thread count are full, execute in
		// get() throws RejectedExecutionException under the default policy.
		sPoolWorkQueue = new LinkedBlockingQueue<Runnable>(128);
	}

	/**
	 * 设置为私有构造函数
	 */
	private HttpUtils1() {
	}

	/**
	 * 得到HttpUtils的实例 采用单例模式
	 */
	public static HttpUtils1 getInstence() {
		// Doing the check and the creation under one lock gives concurrent first callers the same
		// instance.
		synchronized (lock) {
			if (httpUtils == null) {
				httpUtils = new HttpUtils1();
			}
		}
		return httpUtils;
	}

	/**
	 * 加载资源
	 * 
	 * @param url
	 * @param mTextHttpResponseHandler
	 */
	public void get(String url,
			TextHttpResponseHandler mTextHttpResponseHandler) {
		HttpThread mHttpThread = new HttpThread(url, mTextHttpResponseHandler);
		// Returns at once; the result arrives later through the handler on a pool thread.
		loadImageThreadPoolF.execute(mHttpThread);
	}

	public class HttpThread implements Runnable {

		private TextHttpResponseHandler mTextHttpResponseHandler;
		private String url;

		public HttpThread(String url,
				TextHttpResponseHandler textHttpResponseHandler) {
			mTextHttpResponseHandler = textHttpResponseHandler;
			this.url = url;
		}

		@Override
		public void run() {
			// Each request creates its own client with 10-second connect and socket timeouts, so
			// requests share no connection state.
			try {
				// 第一步：创建HttpClient对象
				DefaultHttpClient httpCient = new DefaultHttpClient();
				// 设置超时时间
				httpCient.getParams()
						.setParameter("http.connection.timeout", CONNECTTIMEOUT)
						.setParameter("http.socket.timeout", CONNECTTIMEOUT);

				// 第二步：创建代表请求的对象,参数是访问的服务器地址
				HttpGet httpGet = new HttpGet(url);
				// 设置字符集
				httpGet.setHeader("Charset", "UTF-8");
				HttpResponse httpResponse;

				httpCient
						.setHttpRequestRetryHandler(new HttpRequestRetryHandler() {

							@Override
							public boolean retryRequest(IOException exception,
									int executionCount, HttpContext context) {
								// executionCount counts the attempts already made, so a request is
								// tried at most three times.
								if (executionCount >= 3) {
									// 如果超过最大重试次数,那么就不要继续了
									return false;
								}
								if (exception instanceof NoHttpResponseException) {
									// 如果服务器丢掉了连接,那么就重试
									return true;
								}
								if (exception instanceof SSLHandshakeException) {
									// 不要重试SSL握手异常
									return false;
								}
								// The request here is an HttpGet, which carries no entity, so any
								// IOException other than an SSL handshake failure is retried up to
								// the limit.
								HttpRequest request = (HttpRequest) context
										.getAttribute(ExecutionContext.HTTP_REQUEST);
								boolean idempotent = !(request instanceof HttpEntityEnclosingRequest);
								if (idempotent) {
									// 如果请求被认为是幂等的,那么就重试
									return true;
								}
								return exception != null;
							}
						});

				// 第三步：执行请求，获取服务器发还的相应对象
				httpResponse = httpCient.execute(httpGet);
				if (httpResponse != null) {
					LogF.d(TAG, "StatusCode = " + httpResponse.getStatusLine().getStatusCode());
				}
				// Only status 200 counts as success, and the body is read only then; any other
				// status reaches onFailure with that code and no body.
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {// 请求成功
					if (null != mTextHttpResponseHandler) {
						LogF.d(TAG, "请求成功 code = " + 
								httpResponse.getStatusLine().getStatusCode());
						mTextHttpResponseHandler.onSuccess(0, null,
								EntityUtils.toString(httpResponse.getEntity()));
					}
				} else if (null != mTextHttpResponseHandler) {
					LogF.d(TAG, "请求失败 code = " + 
							httpResponse.getStatusLine().getStatusCode());
					mTextHttpResponseHandler.onFailure(
							httpResponse.getStatusLine().getStatusCode(), null, null, null);
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				LogF.d(TAG, "请求失败 发生 ClientProtocolException");
				if (null != mTextHttpResponseHandler) {
					mTextHttpResponseHandler.onFailure(0, null, null, e);
				}
			} catch (IOException e) {
				e.printStackTrace();
				LogF.d(TAG, "请求失败 发生 IOException");
				if (null != mTextHttpResponseHandler) {
					mTextHttpResponseHandler.onFailure(0, null, null, e);
				}
			}catch(Exception e){
				e.printStackTrace();
				LogF.d(TAG, "请求失败 发生 " + e.toString());
				if (null != mTextHttpResponseHandler) {
					mTextHttpResponseHandler.onFailure(0, null, null, e);
				}
			}
		}
	}

	/**
	 * In the calls shown, statusCode is 0 and headers are null on success; on failure, throwable
	 * is set only when an exception occurred.
	 */
	public interface TextHttpResponseHandler {

		public void onSuccess(int statusCode, Header[] headers,
				String responseString);

		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable);
	}

}

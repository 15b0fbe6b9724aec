/*
 * Sends HTTP requests through Volley. A request built by newRequest goes to sendRequest, which
 * checks connectivity and duplicates, records the request, and dispatches on the method. Each
 * method helper picks one of five queues by module, wraps the outcome in a listener and enqueues a
 * BasicRequest or ByteArrayRequest. Responses go to doRequestResponse and failures to
 * doRequestFailed; both remove the request from waitList and mRequestMap and then call onFinish,
 * followed by onSuccess or onFailure. Protocol-module responses whose XML carries status 403 are
 * instead retried after an exponential delay with a newly fetched token. createInstance must run
 * before getInstance.
 */
package com.obvalin.network;

import android.content.Context;
import android.os.Handler;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RequestQueue.RequestFilter;
import com.android.volley.toolbox.Volley;
import com.obvalin.base.log.LogObvalin;
import com.obvalin.base.log.RFAssert;
import com.obvalin.base.network.http.volley.BasicRequest;
import com.obvalin.base.network.http.volley.ByteArrayRequest;
import com.obvalin.base.network.http.volley.HttpListener;
import com.obvalin.base.network.http.volley.HttpLocalErrorCode;
import com.obvalin.base.network.http.volley.TTHurlStack;
import com.obvalin.base.utils.SystemUtils;
import com.obvalin.base.utils.XmlUtil;
import com.obvalin.base.xmlobject.InviteMultiAVRsp;
import com.obvalin.network.RFHttpRequest.RequestModule;
import com.prinofen.calllib.listener.ITokenListener;
import com.prinofen.calllib.manager.RFMultiCallManger;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求发送管理器
 * 发送http请求，并对外回调
 */
public class RFHttpClient {
	private final static String TAG="RF_RFHttpClient";

	// 单例
	private static RFHttpClient sClient;

	/**
	 * 创建实例
	 * @param context
	 */
	public static void createInstance(Context context) {
		// Each call replaces the previous instance; the old instance's queues and pending lists
		// are no longer reachable through getInstance.
		sClient = new RFHttpClient(context);
	}

	/**
	 * 获取单例实例
	 * @return
	 */
	public static RFHttpClient getInstance() {
		// The assertion fails if createInstance has not run yet.
		RFAssert.rfAssert(sClient!=null);
		return sClient;
	}

	private Context mContext;

	/**
	 * There is one queue per RequestModule, and getQueue maps normal to this one.
	 */
	private RequestQueue basicQueue;

	private RequestQueue msgQueue;//消息请求队列
	private RequestQueue protocolQueue;
	private RequestQueue portraitQueue;
	private RequestQueue rcsFlagQueue;

	/**
	 * 当前等待请求的队列,
	 */
	private ArrayList<RFHttpRequest> waitList=new ArrayList<RFHttpRequest>();
	//请求映射表
	private HashMap<String, RFHttpRequest> mRequestMap=new HashMap<String, RFHttpRequest>();
	//延时任务处理
	private Handler handler=new Handler();

	/**
	 * 构造函数
	 * @param context
	 */
	private RFHttpClient(Context context) {
		mContext=context;
		TTHurlStack stack=new TTHurlStack(mContext);
		// All five queues share one TTHurlStack, so they use the same HTTP stack but each
		// dispatches on its own.
		basicQueue=Volley.newRequestQueue(mContext,stack);
		msgQueue=Volley.newRequestQueue(mContext,stack);

		protocolQueue=Volley.newRequestQueue(mContext,stack);

		portraitQueue=Volley.newRequestQueue(mContext,stack);

		rcsFlagQueue=Volley.newRequestQueue(mContext,stack);
	}

	/**
	 * 生成一个新接口
	 * @param method http请求方式(get,post...)
	 * @param url   http请求路径
	 * @param module http请求所属模块 比如:normal,msg,protocol...
	 * @return
	 */
	static public RFHttpRequest newRequest(RFHttpMethod method,String url,RequestModule module) {
		// This only builds the request object; nothing is sent until sendRequest is called.
		RFHttpRequest request=new RFHttpRequest(module);
		request.setUrl(url);
		request.setMethod(method);
		return request;
	}

	/**
	 * 发送请求链接
	 * @param request http请求的对象
	 * @param callback http请求的回调
	 */
	public <T> void sendRequest(RFHttpRequest request,IHttpCallBack<T> callback) {
		// When offline, the callback gets onFinish and then onFailure(NoConnection) synchronously,
		// and the request is neither recorded nor sent.
		if(!SystemUtils.getInstance().isNetworkConnected())
		{
			callback.onFinish();
			callback.onFailure(HttpLocalErrorCode.NoConnection);
		}
		else
		{
			//唯一性请求检测
			if(request.isUnique())
			{
				// Unique requests are keyed by URL. A second unique request for a URL already in
				// mRequestMap returns silently with no callback, and the entry stays until the
				// first request completes, fails or is cancelled.
				String surl=request.getUrl();
				RFHttpRequest req=mRequestMap.get(surl);
				if(req!=null)
				{
					return;
				}
				mRequestMap.put(surl, request);
			}
			// The callback lives on the request and is read back when the result arrives, so
			// cancel's setCallback(null) suppresses delivery.
			request.setCallback(callback);
			// The contains check keeps waitList free of duplicates when the same request object is
			// sent again.
			if(!waitList.contains(request))
			{
				waitList.add(request);
			}
			//执行发送请求
			doSendRequest(request);
		}
	}


	/**
	 * 执行http请求
	 * @param request http请求内容
	 */
	private void doSendRequest(RFHttpRequest request)
	{
		// The start time is reset on every send, including retries, so it reflects the latest
		// attempt.
		request.setRequestTime(System.currentTimeMillis());//设置开始请求的时间

		switch (request.getMethod()) {
			case get:
				get(request);
				break;
			case post:
				post(request);
				break;
			case put:
				put(request);
				break;
			case delete:
				delete(request);
				break;
			case getByteArray:
				getByteArray(request);
				break;
			default:
				break;
		}
	}

	/**
	 * 关闭指定的请求
	 * @param request http请求内容
	 */
	public synchronized void cancel(RFHttpRequest request) {
		LogObvalin.e(TAG, "cancel request ,request = "+request);
		try {
			RequestQueue queue=getQueue(request);

			// Clearing the callback first means a response already in flight still reaches
			// doRequestResponse or doRequestFailed but finds no one to notify. The
			// cancelAll(request) call below matches by tag, which works because each method helper
			// tags its Volley request with this RFHttpRequest.
			request.setCallback(null);//销毁,同时回调也就为空

			//销毁指定请求队列上的请求
			queue.cancelAll(request);

			//从等待队列,及请求的hash表中移除
			waitList.remove(request);
			mRequestMap.remove(request.getUrl());

		} catch (Exception e) {
			LogObvalin.e(TAG, e.getMessage(), e);
		}
	}

	/**
	 * 关闭所有的请求
	 */
	public synchronized void cancelAll() {
		LogObvalin.e(TAG, "cancelAll request");
		try {
			// This filter accepts every request, so each queue drops everything pending in it.
			RequestFilter filter = new RequestFilter()
			{
				@Override
				public boolean apply(Request<?> request)
				{
					return true;
				}

			};

			//销毁所有队列上的事件
			basicQueue.cancelAll(filter);
			msgQueue.cancelAll(filter);
			protocolQueue.cancelAll(filter);
			portraitQueue.cancelAll(filter);
			rcsFlagQueue.cancelAll(filter);

			//销毁本地存储的
			handler.removeCallbacksAndMessages(null);
			// Removing all handler messages above drops scheduled retries, and clearing each
			// waiting request's callback silences responses still in flight.
			for (RFHttpRequest r : waitList)
			{
				r.setCallback(null);
			}
			waitList.clear();
			mRequestMap.clear();
		} catch (Exception e) {
			LogObvalin.e(TAG, "cancelAll request Exception = "+e.getMessage(), e);
		}
	}

	/**
	 * 获取请求的请求队列
	 * @param request http请求内容
	 * @return
	 */
	private RequestQueue getQueue(RFHttpRequest request) {
		// Maps each RequestModule to its queue; for any other module the initial null is returned.
		RequestQueue queue=null;
		switch (request.getModule()) {
			case normal:
				queue=basicQueue;
				break;
			case msg:
				queue=msgQueue;
				break;
			case protocol:
				queue=protocolQueue;
				break;
			case portrait:
				queue=portraitQueue;
				break;
			case rcsflag:
				queue=rcsFlagQueue;
				break;
			default:
				break;
		}
		return queue;
	}

	/**
	 * 响应中发现403的时候,延时后用新的token再次执行该请求
	 * @param request http请求内容
	 */
	private void retry(final RFHttpRequest request) {
		int nexttime = 1;
		// The delay is 2^count seconds, with the count raised to at least 1 and capped at 10. For
		// example, counts 0 and 1 give 2000 ms, a count of 3 gives 8000 ms, and any count of 10 or
		// more gives 1024000 ms.
		int cout = request.getRetryCount()>1?request.getRetryCount():1;//重试的次数
		if(cout<=10)
		{
			nexttime=(int) Math.pow(2, cout)*1000;
		}
		else
		{
			nexttime=(int) Math.pow(2, 10)*1000;//最长间隔为1024秒
		}
		LogObvalin.e(TAG, "retry,mRetryCount = "+request.getRetryCount()+";nexttime = "+nexttime);

		// The runnable captures the request, and the retry-count increment below runs immediately
		// rather than after the delay, so the next response check already sees the raised count.
		handler.postDelayed(new Runnable()//延时n秒
		{
			@Override
			public void run()
			{
				// A cancelled request is dropped silently: there is no token fetch and no
				// callback.
				if(!request.isCancel())
				{
					// A new token is fetched asynchronously from the multi-call listener. On
					// success, the token is set as the Token header and the request is resent
					// through doSendRequest, which skips sendRequest's connectivity and uniqueness
					// checks. On failure, 403 is reported through doRequestFailed.
					if(request.isNeedRetry())
					{
						//用新的token再次发送信息
						RFMultiCallManger.getInstance().getMultiCallListener().getToken(new ITokenListener(){
							@Override
							public void getTokenSuccess(String token)
							{
								request.addHeader("Token", token);
								doSendRequest(request);
							}

							@Override
							public void getTokenFailed(String msg)
							{
								doRequestFailed(request, 403);
							}
						});
					}
					else
					{
						// When a retry is no longer wanted, the request is forgotten and the
						// caller receives no callback at all.
						waitList.remove(request);
						mRequestMap.remove(request.getUrl());
					}
				}
			}
		}, nexttime);

		//本次请求次数++
		request.setRetryCount(request.getRetryCount()+1);
	}

	/**
	 * 网络请求返回后的处理
	 * @param request http请求内容
	 * @param response
	 */
	private void doRequestResponse(final RFHttpRequest request,Object response)
	{
		//记录响应时间
		request.setResponseTime(System.currentTimeMillis());

		// The raw type lets the response, a String or a ByteBuffer, go to onSuccess unchecked; a
		// callback whose T does not match fails with a ClassCastException when the call is made.
		IHttpCallBack callback=request.getCallback();

		boolean isNeedCallBack=true;//是否直接回调'上面的'onSucess方法

		if(request.getModule()==RequestModule.protocol)//当前请求属于通过'协议通道'发送的http请求
		{
			// Worked example, assuming a maximum of 3: retry counts 0, 1 and 2 each retry on a
			// 403, after 2 s, 2 s and 4 s. The fourth 403 arrives with a count of 3, skips this
			// block and is delivered as an ordinary success.
			if(request.isNeedRetry()//需要重新发送
					&&request.getRetryCount()<request.getMaxRetryCount())//未超过最大重试次数
			{
				// ByteBuffer bodies from getByteArray skip this check, because only String bodies
				// are parsed as XML.
				if(response instanceof String)//xml返回的数据
				{
					InviteMultiAVRsp mInviteMultiAVRsp;
					try
					{
						//先解析xml,403需要重新发送请求的
						mInviteMultiAVRsp = XmlUtil.xmlToObj((String)response, InviteMultiAVRsp.class);
						// A null parse result, or any status other than 403, falls through to
						// normal delivery.
						if(mInviteMultiAVRsp!=null)
						{
							if(mInviteMultiAVRsp.getStatuscode()==403)
							{
								// Skipping the callback keeps the request in waitList and
								// mRequestMap while the retry is pending, so a duplicate unique
								// request is still refused.
								isNeedCallBack=false;
								LogObvalin.e(TAG, "token  403");
								retry(request);//重试请求,不会回调上层了
							}
						}
					}
					catch (Exception e)
					{
						// Parse errors are only logged, and the response is still delivered as a
						// success.
						LogObvalin.e(TAG, "doRequestResponse XML parse exception:", e);
					}
				}
			}
		}

		//最终要回调上层应用
		if(isNeedCallBack)
		{
			// The request leaves both lists before the callback runs, so the callback can resend
			// the same request without it being refused as a duplicate.
			waitList.remove(request);
			mRequestMap.remove(request.getUrl());
			if (callback != null)
			{
				// onFinish always comes before onSuccess, matching the order used on the failure
				// and offline paths.
				callback.onFinish();
				callback.onSuccess(request.getResponseStatusCode(), request.getResponseHeader(), response);
			}
		}
	}

	/**
	 * 网络请求失败的处理
	 * @param request http请求内容
	 * @param error 当前请求的错误位标识
	 */
	private  void doRequestFailed(RFHttpRequest request,int error)
	{
		 // Failures are never retried here, and the HTTP status code serves as the error number
		 // passed to onFailure.
		 request.setResponseTime(System.currentTimeMillis());//设置上次请求结束的时间

		 //获取注册的回调
		 IHttpCallBack callback = request.getCallback();

		 waitList.remove(request);
		 mRequestMap.remove(request.getUrl());
		 if (callback != null) {
			 callback.onFinish();
			 callback.onFailure(error);
		 }
	}

	/*
     * Get方式的请求
     */
	private void get(final RFHttpRequest request) {

		LogObvalin.e(TAG, "http get,request = "+request);

		//获取对应的队列
		RequestQueue queue=getQueue(request);

		//回调
		HttpListener<String> Listener=new HttpListener<String>(){

			@Override
			public void onResponse(int responseCode, Map<String, String> headers, String result)
			{
				//设置本次请求的结果状态吗
				request.setResponseHeaders(headers);
				// The headers and status are stored on the request before doRequestResponse reads
				// them back for onSuccess.
				request.setResponseStatusCode(responseCode);

				//回调给上层应用
				doRequestResponse(request, result);
			}

			@Override
			public void onFailedResposnse(int statusCode, String msg) {
				//设置当前请求的状态码
				request.setResponseStatusCode(statusCode);
				request.setErrormsg(msg);

				//处理'网络请求失败'的情况
				doRequestFailed(request, statusCode);
			}
		};

		// Tagging the Volley request with this RFHttpRequest is what lets cancel find it through
		// queue.cancelAll(request).
		Request req=get(request, Listener, queue);
		req.setTag(request);
	}

	/**
	 * 以字节数组方式获取的Get请求
	 * @param request
	 */
	private  void getByteArray(final RFHttpRequest request)
	{
		LogObvalin.e(TAG, "http getByteArray,request = "+request);

		//获取对应的队列
		RequestQueue queue=getQueue(request);

		//暴露给上层的回调
		HttpListener<ByteBuffer> Listener=new HttpListener<ByteBuffer>(){

			@Override
			public void onResponse(int responseCode, Map<String, String> headers, ByteBuffer byteBuffer)
			{
				//设置本次请求的结果状态吗
				request.setResponseStatusCode(responseCode);
				request.setResponseHeaders(headers);
				// The response reaches onSuccess as a ByteBuffer, so the callback's type must
				// accept it.
				doRequestResponse(request, byteBuffer);
			}

			@Override
			public void onFailedResposnse(int statusCode, String msg) {
				//设置当前请求的状态码
				request.setResponseStatusCode(statusCode);
				request.setErrormsg(msg);

				//处理'网络请求失败'的情况
				doRequestFailed(request, statusCode);
			}
		};

		Request req=getByteBuffer(request, Listener, queue);
		req.setTag(request);
	}

	/**
	 * post方式的请求
	 * @param request
	 */
	private  void post(final RFHttpRequest request)
	{

		LogObvalin.e(TAG, "http post,request ="+request);

		//获取对应的队列
		RequestQueue queue=getQueue(request);

		//回调给上层
		HttpListener<String> Listener=new HttpListener<String>(){

			@Override
			public void onResponse(int responseCode, Map<String, String> headers, String result)
			{

				//设置本次请求的结果状态吗
				request.setResponseHeaders(headers);
				request.setResponseStatusCode(responseCode);
				doRequestResponse(request, result);
			}

			@Override
			public void onFailedResposnse(int statusCode, String msg) {

				//设置当前请求的状态码
				request.setResponseStatusCode(statusCode);
				request.setErrormsg(msg);

				//处理'网络请求失败'的情况
				doRequestFailed(request, statusCode);
			}
		};

		Request req=post(request, Listener,queue);
		req.setTag(request);
	}

	/**
	 * Put请求
	 * @param request
	 */
	private  void put(final RFHttpRequest request)
	{
		LogObvalin.e(TAG, "http put,request ="+request);

		//获取对应的队列
		RequestQueue queue=getQueue(request);

		//回调给上层应用
		HttpListener<String> Listener=new HttpListener<String>(){

			@Override
			public void onResponse(int responseCode, Map<String, String> headers, String result)
			{

				//设置本次请求的结果状态吗
				request.setResponseHeaders(headers);
				request.setResponseStatusCode(responseCode);

				//处理和检测内容返回
				doRequestResponse(request, result);
			}

			@Override
			public void onFailedResposnse(int statusCode, String msg) {

				//设置当前请求的状态码
				request.setResponseStatusCode(statusCode);
				request.setErrormsg(msg);

				//处理'网络请求失败'的情况
				doRequestFailed(request, statusCode);
			}
		};

		Request req=put(request, Listener, queue);
		req.setTag(request);
	}


	/**
	 * Delete 请求
	 * @param request
	 */
	private  void delete(final RFHttpRequest request)
	{
		LogObvalin.e(TAG, "http delete,request ="+request);

		//获取对应的队列
		RequestQueue queue=getQueue(request);

		//回调给上层应用
		HttpListener<String> Listener=new HttpListener<String>(){

			@Override
			public void onResponse(int responseCode, Map<String, String> headers, String result)
			{

				//设置本次请求的结果状态吗
				request.setResponseStatusCode(responseCode);
				// Only the status code is recorded for delete; response headers are not stored on
				// the request.
				doRequestResponse(request, result);
			}

			@Override
			public void onFailedResposnse(int statusCode, String msg) {

				//设置当前请求的状态码
				request.setResponseStatusCode(statusCode);
				request.setErrormsg(msg);

				//处理'网络请求失败'的情况
				doRequestFailed(request, statusCode);
			}
		};

		Request req=delete(request, Listener, queue);
		req.setTag(request);
	}


	// 请求方式: 0=GET, 1=POST, 2=PUT, 3=DELETE
	private Request get(RFHttpRequest request,final HttpListener<String> callback,RequestQueue queue) {
		// Method code 0 is GET. The body entity and content type are passed even here, and
		// BasicRequest decides whether to use them.
		BasicRequest req = new BasicRequest(
				0,
				request.getUrl(),
				request.getBodyEntity(),
				request.getContenttype(),
				request.isDeliver302(),
				callback);
		// The request's headers, including a Token added during a retry, are handed to each new
		// Volley request, which is how a resend carries the new token.
		req.setHeader(request.getHeader());
		queue.add(req);
		return req;
	}

	private  Request  getByteBuffer(RFHttpRequest request,final HttpListener<ByteBuffer> callback,RequestQueue queue)  {

		// This matches the GET builder, except that ByteArrayRequest delivers the body to the
		// listener as a ByteBuffer.
		ByteArrayRequest req = new ByteArrayRequest(
				0,
				request.getUrl(),
				request.getBodyEntity(),
				request.getContenttype(),
				request.isDeliver302(),
				callback);

		req.setHeader(request.getHeader());
		queue.add(req);
		return req;
	}

	private Request post(RFHttpRequest request,final HttpListener<String> callback,RequestQueue queue){

		// Method code 1 is POST; the body entity and content type travel with it.
		BasicRequest req= new BasicRequest(
				1,
				request.getUrl(),
				request.getBodyEntity(),
				request.getContenttype(),
				request.isDeliver302(),
				callback);

		req.setHeader(request.getHeader());
		queue.add(req);
		return req;
	}

	private Request put(RFHttpRequest request,final HttpListener<String> callback,RequestQueue queue){

		// Method code 2 is PUT.
		BasicRequest req= new BasicRequest(
				2,
				request.getUrl(),
				request.getBodyEntity(),
				request.getContenttype(),
				request.isDeliver302(),
				callback);

		req.setHeader(request.getHeader());
		queue.add(req);
		return req;
	}

	private Request delete(RFHttpRequest request,final HttpListener<String> callback,RequestQueue queue){
		// Method code 3 is DELETE.
		BasicRequest req= new BasicRequest(
				3,
				request.getUrl(),
				request.getBodyEntity(),
				request.getContenttype(),
				request.isDeliver302(),
				callback);

		req.setHeader(request.getHeader());
		queue.add(req);
		return req;
	}

}

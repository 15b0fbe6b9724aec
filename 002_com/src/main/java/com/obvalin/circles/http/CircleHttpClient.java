/*
 * Sends GET, POST, PUT and DELETE requests over AsyncHttpClient with session headers. It holds
 * back a second request whose key is already registered, and replays a request once its token has
 * been refreshed. Every sending method except retryRequestWithNewToken builds an
 * HttpRequestCacheModel and registers it in the static requestMap through preExecuteRequest and
 * prepare. It sends only when no request with that key is registered and a token exists. Each send
 * goes through an AsyncHttpResponseHandlerNew that holds just the key and looks the model up on
 * each callback, so results reach whichever caller handler was registered last. On token expiry
 * that wrapper asks this client's FetchTokenProxy for a token, then calls
 * retryRequestWithNewToken, which registers the model again and resends it with fresh headers.
 */
package com.obvalin.circles.http;

import android.content.Context;
import android.text.TextUtils;

import com.obvalin.circles.http.AsyncHttpRequest.RetryRequestHandler;
import com.obvalin.circles.model.HttpRequestCacheModel;
import com.obvalin.circles.utils.Account;
import com.obvalin.circles.utils.Constant;
import com.obvalin.circles.utils.HttpParam;
import com.obvalin.circles.utils.log.LogF;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;

public class CircleHttpClient {
	private final String TAG = CircleHttpClient.class.getSimpleName();
	
	/**
	 * Static, so it is shared by every instance. It maps a request key to the model registered
	 * most recently for it. An entry lasts from registration until the wrapper removes it on
	 * success, failure or token expiry, and onDestory empties it for all instances at once.
	 */
	private static Map<String,HttpRequestCacheModel> requestMap = new ConcurrentHashMap<String,HttpRequestCacheModel>();
	
	/**
	 * Token refresher for expired requests. It is read when a refresh is needed, not when the
	 * request starts, so it can be set after requests are already under way.
	 */
	private FetchTokenProxy fetchTokenProxy;
	
	/**
	 * 
	 * @param fetchTokenProxy the fetchTokenProxy to set
	 */
	public void setFetchTokenProxy(FetchTokenProxy fetchTokenProxy) {
		this.fetchTokenProxy = fetchTokenProxy;
	}

	private AsyncHttpClient httpClient = new AsyncHttpClient();
	
	public AsyncHttpClient getHttpClient(){
		return this.httpClient;
	}
	//1 get
	public void get(String url, AsyncHttpResponseHandler responseHandler) {
		get(url, new LinkedHashMap<String, String>(), responseHandler);
		
	}
	
	/**
	 * Appends each map value, in insertion order, to url as one path segment; keys are dropped.
	 * Example: url "/user" with {id:"7", tab:"2"} becomes "/user/7/2", and an empty map leaves url
	 * as it is. This string is logged, stored in the model and sent, so a retry reuses it
	 * unchanged.
	 */
	public void get(String url, LinkedHashMap<String, String> params, AsyncHttpResponseHandler responseHandler) {
		String urlParams = null;
		if(params != null){
			StringBuffer b = new StringBuffer();
			b.append(url);
			Iterator<String> iter = params.keySet().iterator();
			while(iter.hasNext()){
				String key = iter.next();
				String val = params.get(key);
				b.append("/").append(val);
			}
			urlParams = b.toString();
		}
		LogF.d(TAG, "url+params = "+(params==null?url:urlParams));
		HttpRequestCacheModel requestModel = new HttpRequestCacheModel(HttpRequestCacheModel.RequestType.GET,params==null?url:urlParams,null,null, null,responseHandler);
		// Sends only when preExecuteRequest returns false. Otherwise either the model that just
		// replaced the map entry receives the in-flight request's result, or the handler has
		// already been given onTokenExpired.
		if(!preExecuteRequest(params==null?url:urlParams,requestModel)){
			LogF.d(TAG, "start request "+(params==null?url:urlParams));
			// The parameters are already in the URL, so no params are passed. The wrapper gets
			// only the key and finds the model later through requestMap.
			httpClient.get(params==null?url:urlParams, getHeaders(), null, new AsyncHttpResponseHandlerNew(requestModel.getRequestKey()),getOneNewFetchTokenProxy());
		}
	}
	
	/**
	 * Builds a query string, not path segments. It adds "?" once when urlParams is non-empty, then
	 * key=value pairs joined by "&", with values appended as given. Example: url "/list" with
	 * {page:"1", size:"20"} gives "/list?page=1&size=20", in the map's iteration order. An empty
	 * urlParams adds no "?".
	 */
	public void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		String urlParams = null;
		if(params != null){
			StringBuffer sb = new StringBuffer();
			sb.append(url);
			if (params.urlParams != null && params.urlParams.size() > 0) {
				sb.append("?");
			}
			int idx = 0;
			Iterator<String> iter = params.urlParams.keySet().iterator();
			while (iter.hasNext()) {
				// idx only records whether a pair has already been written, so "&" goes before
				// every pair except the first.
				if (idx > 0) {
					sb.append("&");
				}
				String key = iter.next();
				sb.append(key);
				sb.append("=");
				sb.append(params.urlParams.get(key));

				idx++;
			}
			urlParams = sb.toString();
		}
		LogF.d(TAG, "url+params = "+(params==null?url:urlParams));
		HttpRequestCacheModel requestModel = new HttpRequestCacheModel(HttpRequestCacheModel.RequestType.GET,params==null?url:urlParams,null,null, null,responseHandler);
		if(!preExecuteRequest(params==null?url:urlParams,requestModel)){
			LogF.d(TAG, "start request "+(params==null?url:urlParams));
			httpClient.get(params==null?url:urlParams, getHeaders(), null, new AsyncHttpResponseHandlerNew(requestModel.getRequestKey()),getOneNewFetchTokenProxy());
		}
	}
	
	
	//1 post
	public void post(String url, AsyncHttpResponseHandler responseHandler) {
		post(url, null, responseHandler, null);
	}
	
	public void post(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		post(url, params, responseHandler, null);
	}
	public void post(String url, AsyncHttpResponseHandler responseHandler,
			RetryRequestHandler retryRequestHandler) {
		post(url,null,responseHandler,retryRequestHandler);
	}
	
	public void post(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler, RetryRequestHandler retryRequestHandler) {
		// Delegates with a null content type, which the final overload keeps unless the entity
		// turns out to be multipart.
		post(url, params, null, responseHandler, retryRequestHandler);
	}

	public void post(String url, RequestParams params, String contentType,
			AsyncHttpResponseHandler responseHandler) {
		post(url, params, contentType, responseHandler, null);
	}
	
	public void post(String url, RequestParams params, String contentType,
			AsyncHttpResponseHandler responseHandler, RetryRequestHandler retryRequestHandler) {
		// A missing params becomes an empty RequestParams. The stored model therefore always holds
		// params for getParamsEntity on a retry.
		if(params == null){
			params = new RequestParams();
		}
		HttpRequestCacheModel requestModel = new HttpRequestCacheModel(HttpRequestCacheModel.RequestType.POST,url,params,null, contentType,responseHandler,retryRequestHandler);
		if(!preExecuteRequest(url,requestModel)){
			LogF.d(TAG, "start request = "+url);
			
			HttpEntity entity1 = paramsToEntity(params);
			// For a multipart entity, the caller's content type is replaced by the value of the
			// entity's own Content-Type header. Only the local variable changes, so the model
			// keeps the caller's value and a retry reads that one.
			if(entity1 instanceof SimpleMultipartEntity){
				Header conType = entity1.getContentType();
				contentType = conType.getValue();
			}
			
			AsyncHttpResponseHandlerNew responseHandlerNew = new AsyncHttpResponseHandlerNew(requestModel.getRequestKey());
			httpClient.post(url, getHeaders(), entity1, contentType,responseHandlerNew, retryRequestHandler,getOneNewFetchTokenProxy());
		}
	}
	
	
	//1 put
	public void put(String url, AsyncHttpResponseHandler responseHandler) {
		put(url, null, responseHandler, null);
	}
	
	public void put(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler, RetryRequestHandler retryRequestHandler) {
		put(url, params, null, responseHandler, retryRequestHandler);
	}
	
	public void put(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		put(url, params, null, responseHandler, null);
	}
	
	public void put(String url, AsyncHttpResponseHandler responseHandler,
			RetryRequestHandler retryRequestHandler) {
		put(url,null,responseHandler,retryRequestHandler);
	}
	
	public void put(String url, RequestParams params, String contentType,
			AsyncHttpResponseHandler responseHandler) {
		put(url, params, contentType, responseHandler, null);
	}
	
	public void put(String url, RequestParams params, String contentType,
			AsyncHttpResponseHandler responseHandler, RetryRequestHandler retryRequestHandler) {
		// Unlike post, a null params is stored as it is, and paramsToEntity then gives a null
		// entity. The retry handler is kept in the model, but httpClient.put takes none.
		HttpRequestCacheModel requestModel = new HttpRequestCacheModel(HttpRequestCacheModel.RequestType.PUT,url,params,null, contentType,responseHandler, retryRequestHandler);
		if(!preExecuteRequest(url,requestModel)){
			LogF.d(TAG, "start request = "+url);
			
			HttpEntity entity1 = paramsToEntity(params);
			
			AsyncHttpResponseHandlerNew responseHandlerNew = new AsyncHttpResponseHandlerNew(requestModel.getRequestKey());
			httpClient.put(url, getHeaders(), entity1, contentType, responseHandlerNew, getOneNewFetchTokenProxy());
		}
	}
	
	public void putJson(String url,HttpEntity entity,String contentType,AsyncHttpResponseHandler responseHandler){
		putJson(url, entity,contentType, responseHandler, null);
	}
	
	public void putJson(String url, HttpEntity entity, String contentType, AsyncHttpResponseHandler responseHandler, RetryRequestHandler retryRequestHandler){

		HttpRequestCacheModel requestModel = new HttpRequestCacheModel(HttpRequestCacheModel.RequestType.PUT,url,null,entity, contentType,responseHandler);
		if(!preExecuteRequest(url,requestModel)){
			// Here the debug dump runs only after the duplicate and token checks pass, so requests
			// that are held back are not logged.
			if(LogF.DEBUG){
				try {
					LogF.d(TAG, "start request = "+url);
					LogF.d(TAG, " putJson entity toString = "+EntityUtils.toString(entity));
				} catch (ParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			AsyncHttpResponseHandlerNew responseHandlerNew = new AsyncHttpResponseHandlerNew(requestModel.getRequestKey());
			httpClient.put(url, getHeaders(), entity, contentType, responseHandlerNew, getOneNewFetchTokenProxy());
		}
	}
	
	//1 delete
	public void delete(String url, LinkedHashMap<String, String> params,
		AsyncHttpResponseHandler responseHandler) {
		// Same path-segment building as the map-based get: values in insertion order, keys
		// dropped, and a null map leaves url alone.
		String urlParams = null;
		if(params != null){
			StringBuffer b = new StringBuffer();
			b.append(url);
			Iterator<String> iter = params.keySet().iterator();
			while(iter.hasNext()){
				String key = iter.next();
				String val = params.get(key);
				b.append("/").append(val);
			}
			urlParams = b.toString();
		}
		LogF.d(TAG, "url+params = "+(params==null?url:urlParams));
		HttpRequestCacheModel requestModel = new HttpRequestCacheModel(HttpRequestCacheModel.RequestType.DELETE,params==null?url:urlParams,null,null, null,responseHandler);
		if(!preExecuteRequest(params==null?url:urlParams,requestModel)){
			LogF.d(TAG, "start request = "+(params==null?url:urlParams));
			// This DELETE carries no body; deleteJson is the variant that sends an entity.
			httpClient.delete(params==null?url:urlParams, getHeaders(), new AsyncHttpResponseHandlerNew(requestModel.getRequestKey()),getOneNewFetchTokenProxy());
		}
	}
	
	//1 download
	public void getDownload(String url, AsyncHttpResponseHandler responseHandler, RetryRequestHandler retryRequestHandler) {
		// The model holds only the url and the handlers. Downloaded data arrives through storeData
		// on the wrapper, which forwards it to the handler cached at onStart.
		HttpRequestCacheModel requestModel = new HttpRequestCacheModel(HttpRequestCacheModel.RequestType.GET,url, null,null, null,responseHandler, retryRequestHandler);
		if(!preExecuteRequest(url,requestModel)){
			httpClient.getDownload(url, new AsyncHttpResponseHandlerNew(requestModel.getRequestKey()), retryRequestHandler,getOneNewFetchTokenProxy());
		}
	}

	public void postDownload(String url, AsyncHttpResponseHandler responseHandler, RetryRequestHandler retryRequestHandler) {
		// Registered as POST, so a retry after token expiry takes the POST branch. There
		// getParamsEntity returns null, because this model holds neither an entity nor params.
		HttpRequestCacheModel requestModel = new HttpRequestCacheModel(HttpRequestCacheModel.RequestType.POST,url, null,null, null,responseHandler, retryRequestHandler);
		if(!preExecuteRequest(url,requestModel)){
			httpClient.postDownload(url, new AsyncHttpResponseHandlerNew(requestModel.getRequestKey()), retryRequestHandler,getOneNewFetchTokenProxy());
		}
	}
	
	//1 postJson
	public void postJson(Context context,String url,HttpEntity entity,String contentType,AsyncHttpResponseHandler responseHandler){
		postJson(context, url, entity,contentType, responseHandler, null);
	}
	
	public void postJson(Context context,String url,HttpEntity entity,String contentType,AsyncHttpResponseHandler responseHandler, RetryRequestHandler retryRequestHandler){
		HttpRequestCacheModel requestModel = new HttpRequestCacheModel(HttpRequestCacheModel.RequestType.POST,url,null,entity, contentType,responseHandler, retryRequestHandler);
		// Unlike putJson, this debug dump runs before the duplicate and token checks, so it also
		// happens for requests that are not sent.
		if(LogF.DEBUG){
			try {
				LogF.d(TAG, "entity toString = "+EntityUtils.toString(entity));
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if(!preExecuteRequest(url,requestModel)){
			LogF.d(TAG, "start request = "+url);
			httpClient.post(url, getHeaders(), entity, contentType, new AsyncHttpResponseHandlerNew(requestModel.getRequestKey()), retryRequestHandler,getOneNewFetchTokenProxy());
		}
	}
	
	//1 deleteJson
	public void deleteJson(Context context,String url,HttpEntity entity,String contentType,AsyncHttpResponseHandler responseHandler){
		deleteJson(context, url, entity, contentType, responseHandler, null);
	}
	
	public void deleteJson(Context context,String url,HttpEntity entity,String contentType,AsyncHttpResponseHandler responseHandler, RetryRequestHandler retryRequestHandler){
		// Stores the entity so that a retry through the DELETE branch of retryRequestWithNewToken
		// sends the same body with the stored retry handler.
		HttpRequestCacheModel requestModel = new HttpRequestCacheModel(HttpRequestCacheModel.RequestType.DELETE,url,null,entity, contentType,responseHandler, retryRequestHandler);
		if(LogF.DEBUG){
			try {
				LogF.d(TAG, "entity toString = "+EntityUtils.toString(entity));
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if(!preExecuteRequest(url,requestModel)){
			LogF.d(TAG, "start request = "+url);
			httpClient.delete(url, getHeaders(), entity, contentType, new AsyncHttpResponseHandlerNew(requestModel.getRequestKey()), retryRequestHandler,getOneNewFetchTokenProxy());
		}
	}
	
	//1  postJsonGzip
	public void postJsonGzip(String url,HttpEntity entity,String contentType,AsyncHttpResponseHandler responseHandler, RetryRequestHandler retryRequestHandler){
		HttpRequestCacheModel requestModel = new HttpRequestCacheModel(HttpRequestCacheModel.RequestType.POST,url,null,entity, contentType,responseHandler, retryRequestHandler);
		// The send goes straight to httpClient.postJsonGzip without getHeaders. A retry of this
		// model after token expiry uses the plain POST branch, with getHeaders.
		if(!preExecuteRequest(url,requestModel)){
			// The wrapper's callbacks remove the map entry for this key.
			httpClient.postJsonGzip(url, entity, contentType, new AsyncHttpResponseHandlerNew(requestModel.getRequestKey()), retryRequestHandler, getOneNewFetchTokenProxy());
		}
	}
	
	
	/**
	 * Replays a model after a token refresh. prepare puts the model back under its key so the new
	 * wrapper's callbacks can find its handler. The result of prepare is ignored, so the request
	 * is sent even if another one with that key was registered in the meantime. getHeaders is
	 * called again and reads the refreshed token from Account. A null model does nothing; this
	 * happens when the expired wrapper found no entry.
	 */
	public void retryRequestWithNewToken(HttpRequestCacheModel postRquest){
		LogF.d("retryRequestWithNewToken (PostRequestModel postRquest)", "postRquest "+ postRquest);
		if(postRquest!=null){
			prepare(postRquest);
			LogF.d(TAG, "retryRequestWithNewToken start request = "+postRquest.getUrl());
			if(postRquest.getRequestType() == HttpRequestCacheModel.RequestType.GET){
				// GET models carry their parameters inside the stored URL, and both get overloads
				// store null params, so getParams() is null here.
				httpClient.get(postRquest.getUrl(), getHeaders(), postRquest.getParams(), new AsyncHttpResponseHandlerNew(postRquest.getRequestKey()), getOneNewFetchTokenProxy());
			}else if(postRquest.getRequestType() == HttpRequestCacheModel.RequestType.POST){
				// Each body branch uses the stored entity if there is one, else the params'
				// entity. The content type is the one stored in the model.
				HttpEntity httpEntity = getParamsEntity(postRquest);
				httpClient.post(postRquest.getUrl(), getHeaders(), httpEntity, postRquest.getContentType(), new AsyncHttpResponseHandlerNew(postRquest.getRequestKey()),postRquest.getRetryHandler(),getOneNewFetchTokenProxy());
			}else if(postRquest.getRequestType() == HttpRequestCacheModel.RequestType.PUT){
				HttpEntity httpEntity = getParamsEntity(postRquest);
				httpClient.put(postRquest.getUrl(), getHeaders(), httpEntity, postRquest.getContentType(), new AsyncHttpResponseHandlerNew(postRquest.getRequestKey()),getOneNewFetchTokenProxy());
			}else if(postRquest.getRequestType() == HttpRequestCacheModel.RequestType.DELETE){
				HttpEntity httpEntity = getParamsEntity(postRquest);
				httpClient.delete(postRquest.getUrl(), getHeaders(), httpEntity, postRquest.getContentType(), new AsyncHttpResponseHandlerNew(postRquest.getRequestKey()),postRquest.getRetryHandler(),getOneNewFetchTokenProxy());
			}
		}
	}

	/**
	 * Prefers the explicit entity (postJson, putJson, deleteJson, postJsonGzip) over params (post,
	 * put). Returns null when the model holds neither, as for downloads and the body-less DELETE.
	 */
	private HttpEntity getParamsEntity(HttpRequestCacheModel postRquest) {
		HttpEntity httpEntity = null;
		if(postRquest.getEntity()!=null){
			httpEntity = postRquest.getEntity();
		}else{
			if(postRquest.getParams()!=null){
				httpEntity = postRquest.getParams().getEntity();
			}
		}
		return httpEntity;
	}
	
	
	/**
	 * Returns true when the caller must not send: another request with this key is already
	 * registered, or there is no token.
	 */
	private boolean preExecuteRequest(String url,HttpRequestCacheModel requestModel){
		// Registration comes first, so the map entry is replaced even if the token check then
		// rejects the request.
		boolean isExecuting = prepare(requestModel);
		// With an empty token nothing is sent; the caller's handler gets onTokenExpired at once
		// and its map entry is removed unless another request with that key is in flight.
		if(TextUtils.isEmpty(Account.getToken())){
			LogF.d(TAG,"token is empty,Requesting URL: " + url + " is rejected");
			if(!isExecuting){
				requestMap.remove(requestModel.getRequestKey());
			}
			// The caller's own handler is called directly; no wrapper exists for this request, so
			// the token refresh in AsyncHttpResponseHandlerNew is never started.
			requestModel.getResponseHandler().onTokenExpired(url);
			isExecuting = true;
		}else{
			LogF.d(TAG, "http request,url ["+url+"]  ,params ["+(requestModel.getParams())+"],is executing,return "+isExecuting);
		}
		return isExecuting;
	}
	
	/**
	 * Clears the static map, which affects requests from every instance. Wrappers still in flight
	 * then find no entry and fall back to the handler cached at onStart, or to the base defaults.
	 */
	public void onDestory(){
		requestMap.clear();
	}
	
	/**
	 * Checks, then overwrites: the newest model for a key always replaces the older one, and the
	 * return value says whether one was there. Example: two calls share a key before the first
	 * finishes. The second returns true and is not sent, and its handler receives the first
	 * request's result.
	 */
	private boolean prepare(HttpRequestCacheModel requestModel){
		String key = requestModel.getRequestKey();
		boolean isExecuting = false;
		if(requestMap.containsKey(key)){
			isExecuting = true;
		}
		requestMap.put(key, requestModel);
		return isExecuting;
	}
	
	/**
	 * Wraps every send. It stores only the request key and resolves the caller's handler from
	 * requestMap when a callback arrives, so a handler registered by a later duplicate call gets
	 * the result. The handler field caches the last handler resolved, for callbacks that run after
	 * the entry is gone.
	 */
	private class AsyncHttpResponseHandlerNew extends AsyncHttpResponseHandler{
		private String requestKey;
		private AsyncHttpResponseHandler handler;
		
		private AsyncHttpResponseHandlerNew(String requestKey){
			this.requestKey = requestKey;
		}

		@Override
		public void onFailure(Throwable error, String content) {
			LogF.d(TAG, "http content failure,error = " + error + ",msg = " + (error == null ? "" : error.getMessage()) + ",content = "+ content + " handler = " + handler + ",key = " + requestKey);
			// remove both fetches the current handler and ends the key's registration, so the next
			// request with this key is sent rather than held back.
			HttpRequestCacheModel requestModel = requestMap.remove(requestKey);
			if(requestModel!=null){
				handler = requestModel.getResponseHandler();
			}
			// With no entry here and none found at onStart, the base class default runs.
			if (handler == null) {
				super.onFailure(error, content);
			} else {
				handler.onFailure(error, content);
			}
		}
		
		@Override
		public void onSuccess(int statusCode, String content) {
			LogF.d(TAG, "http content success =  " + content);
			HttpRequestCacheModel requestModel = requestMap.remove(requestKey);
			if(requestModel!=null){
				handler = requestModel.getResponseHandler();
			}
			if (handler == null) {
				super.onSuccess(statusCode, content);
			} else{
				handler.onSuccess(statusCode, content);
			}
		}
		
		@Override
		public void onSuccess(int statusCode, Header[] headers, String content) {
			LogF.d(TAG, "http content success =  " + content);
			HttpRequestCacheModel requestModel = requestMap.remove(requestKey);
			if(requestModel!=null){
				handler = requestModel.getResponseHandler();
			}
			if (handler == null) {
				super.onSuccess(statusCode, headers, content);
			} else {
				handler.onSuccess(statusCode, headers, content);
			}
		}
		
		@Override
		public void onStart() {
			// If onDestory cleared the map, no handler is found and the default is used.
			HttpRequestCacheModel requestModel = requestMap.get(requestKey);
			// Uses get rather than remove, because the entry must stay for the success, failure or
			// token-expiry callback that follows.
			handler = requestModel != null ? requestModel.getResponseHandler() : null;
			if (handler == null) {
				super.onStart();
			} else {
				handler.onStart();
			}
		}
		
		@Override
		public void onFinish() {
			// onFinish and storeData read only the cached handler, never the map, because the
			// entry may already have been removed by then.
			if (handler == null) {
				super.onFinish();
			} else {
				handler.onFinish();
			}
		}
		
		@Override
		public void storeData(String url, InputStream responseStream, long length) {
			if (handler == null) {
				super.storeData(url, responseStream, length);
			} else {
				handler.storeData(url, responseStream, length);
				LogF.d(TAG, "execute task finish,"+"storeData" + " = "+requestKey);
			}
		}
		
		@Override
		public boolean onTokenExpired(String url) {
			LogF.d("onTokenExpired(String url)", "url---: " + url);
			// The entry is removed before the refresh. onSuccess puts it back through
			// retryRequestWithNewToken. On refresh failure the original handler gets a failure and
			// finish callback; with no proxy it gets a failure, and the request's own onFinish follows.
			final HttpRequestCacheModel tempPostRequestModel = requestMap.remove(requestKey);
			if(tempPostRequestModel!=null){
				handler = tempPostRequestModel.getResponseHandler();
			}
			// Copied to a final local so the listener below reports to this handler even if the
			// field is reassigned later.
			final AsyncHttpResponseHandler expiredHandler = handler;
			if(fetchTokenProxy==null && expiredHandler!=null){
				expiredHandler.onFailure(null, "token Expired and refresh failure");
			}
			if(fetchTokenProxy!=null){
				// This is the outer client's proxy. The listener keeps the removed model, so if no
				// entry was found retryRequestWithNewToken returns at once.
				fetchTokenProxy.getToken(new TokenListener(){

					@Override
					public void onSuccess(String token) {
						LogF.d(TAG, "onTokenExpired(String url)---: onSuccess(String token) token---: " + token);
						LogF.d(TAG, "onTokenExpired(String url)---: requestKey---:   " + requestKey);
						retryRequestWithNewToken(tempPostRequestModel);
					}

					@Override
					public void onFailure() {
						if(expiredHandler!=null){
							expiredHandler.onFailure(null, "token Expired and refresh failure");
							expiredHandler.onFinish();
						}
					}
				
				});
			}
			
			// The base result is returned whether or not a refresh was started.
			return super.onTokenExpired(url);
		}
	}
	
	/**
	 * Built on each call, so every send and retry reads the current token, user id and mobile
	 * number from Account. Concatenating with an empty string turns the id and number into text,
	 * even when null. The log lines show only whether the token is empty, never the token itself.
	 */
	public Header[] getHeaders(){
		Header[] headers = new Header[]{
				new BasicHeader(HttpParam.TOKEN,Account.getToken()),
				new BasicHeader(HttpParam.CLIENT_TYPE,"16"),
				new BasicHeader(HttpParam.VERSION_NAME,Constant.VERSION_NAME),
				new BasicHeader(HttpParam.KEY,""+Account.getUserId()),
				new BasicHeader(HttpParam.MOBILE_NUM,""+Account.getMobileno())
		};
		LogF.d(TAG, "HttpParam.TOKEN = "+ HttpParam.TOKEN + "  Account.getToken() is empty = "+TextUtils.isEmpty(Account.getToken()));
		LogF.d(TAG, "HttpParam.CLIENT_TYPE = "+HttpParam.CLIENT_TYPE + "  Constant.CLIENT_TYPE= " +"16");
		LogF.d(TAG, "HttpParam.VERSION_NAME = "+HttpParam.VERSION_NAME + "  Constant.VERSION_NAME = " +Constant.VERSION_NAME);
		LogF.d(TAG, "HttpParam.KEY = "+HttpParam.KEY + "  Account.getUserId()= " +Account.getUserId());
		LogF.d(TAG, "HttpParam.MOBILE_NUM = "+HttpParam.MOBILE_NUM + "  Account.getMobileno() = " +Account.getMobileno());
		return headers;
	}
	
	
	/**
	 * Returns a new proxy for each request that looks up this client's fetchTokenProxy when
	 * getToken runs, so a proxy set later is still used. If none is set at that moment, getToken
	 * does nothing and the listener is never called.
	 */
	public FetchTokenProxy getOneNewFetchTokenProxy() {
		FetchTokenProxy fetchTokenProxy = new FetchTokenProxy(){

			@Override
			public void getToken(TokenListener tokenListener) {
				if(CircleHttpClient.this.fetchTokenProxy!=null){
					CircleHttpClient.this.fetchTokenProxy.getToken(tokenListener);
				}
			}
			
		};
		return fetchTokenProxy;
	}


	/**
	 * A null params gives a null entity, so the request is sent without a body.
	 */
	private HttpEntity paramsToEntity(RequestParams params){
		HttpEntity entity = null;
		if(params!=null){
			entity = params.getEntity();
		}
		return entity;
	}
}

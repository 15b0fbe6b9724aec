/*
 * Turns each stage of an HTTP request into a Message sent to a Handler, so listeners get progress,
 * results and errors on that handler's thread. Each callback uses its own what code. Start,
 * finish, pause and cancel carry the request as obj; progress carries a (total, current) Pair,
 * result a (request, response) Pair and error a (request, throwable) Pair. onResponseCode sends
 * nothing and instead rejects status codes.
 */
package com.huawei.tep.component.net.http;

import android.os.Handler;
import android.os.Message;
import android.util.Pair;

/**
 * Http Callback
 */
public class HttpCallback implements IHttpCallback {
	
	private Handler handler = null;
	
	/**
	 * Every callback uses this handler without a null check, so it must be non-null.
	 */
	public HttpCallback(Handler handler){
		this.handler = handler;
	}

	@Override
	public void onStart(IHttpRequest request) {
		Message msgStart = handler.obtainMessage(65521, request);
	     handler.sendMessage(msgStart);		
	}

	@Override
	public void onProcess(IHttpRequest request, long total, long cur) {
		Message msgProcess = handler.obtainMessage(65522);
		// The Pair holds (total, cur) without the request, so a handler serving several requests
		// cannot tell from this message which one progressed.
		msgProcess.obj = new Pair<Long,Long>(total,cur);	       
	    handler.sendMessage(msgProcess);
	}

	@Override
	public void onResponseCode(IHttpRequest request, IResponse response)
			throws UnsupportedHttpCodeException {
		// Only 200 and 206 pass, 206 being the partial-content reply to a Range request; any other
		// code, redirects included, throws UnsupportedHttpCodeException.
		switch (response.getResponseCode()) {
			case 200:
			case 206: // For breakpoint
				break;
			
			default:
				throw new UnsupportedHttpCodeException(response.getResponseCode());
		}
	}
	
	@Override
	public void onResult(IHttpRequest request, IResponse response) {
		Message msgResult = handler.obtainMessage(65524);
		msgResult.obj = new Pair<IHttpRequest,IResponse>(request, response);
		handler.sendMessage(msgResult);
	}

	@Override
	public void onError(IHttpRequest request, Throwable error) {
		Message msgError = handler.obtainMessage(65528);
        msgError.obj = new Pair<IHttpRequest,Throwable>(request, error);
	    handler.sendMessage(msgError);	
	}

	@Override
	public void onFinish(IHttpRequest request) {
		Message msgFinish = handler.obtainMessage(65525, request);
        handler.sendMessage(msgFinish);
	}

	@Override
	public void onPause(IHttpRequest request) {
		Message msgStop = handler.obtainMessage(65526, request);
		handler.sendMessage(msgStop);
	}

	@Override
	public void onCancel(IHttpRequest request) {
		Message msgCancel = handler.obtainMessage(65527, request);
		handler.sendMessage(msgCancel);
		
	}

}

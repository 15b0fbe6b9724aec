/*
 * Provides the base for MCS HTTP requests. Subclass hooks supply the client, URL, body and method;
 * `send` checks the state, gathers these through `preSend`, builds a `Request` and queues it on
 * the `HttpClient` with a `TepCallback` for this request. Errors are stored in `result` and
 * reported through the `McsResponse` callback. `sendWait` adds blocking by polling the `count`
 * field until it reaches zero or the timeout expires.
 */
package com.huawei.mcs.base.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsRequest;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.api.base.McsResult;
import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.base.config.ConfigUtil;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.constant.Constant;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.state.McsStateManager;
import com.huawei.mcs.util.McsResponseResultParser;
import com.huawei.tep.component.net.http.HttpClient;
import com.huawei.tep.component.net.http.IHttpRequest;
import com.huawei.tep.component.net.http.Request;
import com.huawei.tep.component.net.http.SimpleHttpCallback;
import com.huawei.tep.utils.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class McsBaseRequest extends SimpleHttpCallback implements
		McsRequest {
	private static final String TAG = "McsRequest";
	public String mRequestURL;
	public String mRequestMethod;
	public String mRequestBody;
	
	public byte[] byteData;
	public Map<String, String> mRequestHeadMap = new HashMap<String, String>();

	public HttpClient mHttpClient;
	public Request mHttpRequest;
	public McsResult result = new McsResult();

	public McsStatus status;

	public Object invoker;
	public McsResponse callback;
	
	public String eventID;

	public String mcsResponse;

	/**
	 * 并发计数，同步发送时用于控制线程等待，非零时 sendWait 持续等待
	 */
	public AtomicInteger count = new AtomicInteger();

	/**
	 * Status is still null during construction, so the state check in `init` is skipped and the
	 * invoker and callback are always stored.
	 */
	public McsBaseRequest(Object invoker, McsResponse callback) {
		init(invoker, callback);
	}

	/**
	 * On a state conflict the error goes to the callback already held. Re-initialising therefore
	 * reports through the previous callback and keeps the old invoker.
	 */
	public void init(Object invoker, McsResponse callback) {		
		if (status != null && !McsStateManager.matchState(Constant.McsOperation.init, status)) {
			if(ConfigUtil.isNeedReportConflictStatus()){
				result.mcsError = McsError.stateError;
				result.mcsDesc = "current state is " + status + ", can't init()";
				Logger.e(TAG, result.mcsDesc);
				this.callback.mcsCallback(this.invoker, this, McsEvent.error, null);
				return;
			}
			else{
				//cancel
				cancel();
			}
		}
		this.invoker = invoker;
		this.callback = callback;
		status = McsStatus.waitting;
	}

	/**
	 * Headers are cleared after queuing, or after a failure, so the next send starts with only the
	 * headers that `preSend` adds again. Any `McsException` from the hooks or the null-client
	 * check moves the request to failed.
	 */
	@Override
	public void send() {
		if (!McsStateManager.matchState(Constant.McsOperation.start, status)) {
			if(ConfigUtil.isNeedReportConflictStatus()){
				result.mcsError = McsError.stateError;
				result.mcsDesc = "current state is " + status + ", can't send()";
				Logger.e(TAG, result.mcsDesc);
				this.callback.mcsCallback(this.invoker, this, McsEvent.error, null);
			}
		} else {
			status = McsStatus.running;
			try {
				preSend();

				mHttpRequest = createHttpRequest();
				if (mHttpClient == null) {
					throw new McsException(McsError.McsError,
							"httpClient is null", 0);
				}
				curReqestID = mHttpClient.addRequest(mHttpRequest,
						new TepCallback(this));

				mRequestHeadMap.clear();
				Logger.d(TAG, "MCSRequestID, send," + " requestID = "
						+ curReqestID + "; url = " + mRequestURL + "; body = "
						+ mRequestBody);
			} catch (McsException e) {
				status = McsStatus.failed;
				result.mcsError = e.mcsError;
				result.mcsDesc = e.getMessage();
				mRequestHeadMap.clear();
				Logger.e(TAG, "McsException occurs, e = " + e.getMessage());
				callback.mcsCallback(invoker, this, McsEvent.error, null);
			}
		}
	}

	/**
	 * Id returned by `addRequest`; `cancel` uses it to cancel the queued request.
	 */
	public int curReqestID;
	
	/**
	 * Waits only while `count` is non-zero, so a request that never raises it returns at once. On
	 * timeout the request is cancelled with no error reported here. Only an interrupt becomes a
	 * Timeout error.
	 */
	public void sendWait(int timeout) {
		send();
		try {
			waitForResult(timeout, mHttpRequest, false);
		} catch (InterruptedException e) {
			status = McsStatus.failed;
			result.mcsError = McsError.Timeout;
			result.mcsDesc = e.getMessage();
			Logger.e(TAG, "McsException occurs, e = " + e.getMessage());
			callback.mcsCallback(invoker, this, McsEvent.error, null);
		}
	}

	protected int parseHttpReqHead(IHttpRequest tHttpRequest) {
		return 0;
	}

	/**
	 * The client cancel and the reset of `count` to zero, which releases any `sendWait` loop,
	 * happen only when a client was obtained.
	 */
	@Override
	public void cancel() {
		if (!McsStateManager.matchState(Constant.McsOperation.cancel, status)) {
			if(ConfigUtil.isNeedReportConflictStatus()){
				result.mcsError = McsError.stateError;
				result.mcsDesc = "current state is " + status + ", can't cancel()";
				Logger.e(TAG, result.mcsDesc);
				this.callback.mcsCallback(this.invoker, this, McsEvent.error, null);
			}
		} else {
			status = McsStatus.canceled;
			if (mHttpClient != null) {
				Logger.d(TAG, "MCSRequestID, cancel," + " requestID = "
						+ curReqestID);
				mHttpClient.cancelRequest(curReqestID);
                 count.set(0);
			}
		}
	}

	public void addRequestHead(Map<String, String> addHeadData) {
		if (addHeadData != null) {
			mRequestHeadMap.putAll(addHeadData);
		}
	}

	protected abstract int onSuccess();

	protected abstract int onError();

	
	/**
	 * Body bytes use the platform default charset. Gzip is turned on only when the
	 * `Mcs_GZip_Request` flag is true and the body is over 2048 bytes, so a 3000-byte body is
	 * compressed and a 2000-byte one is not. The socket buffer size is read from config on every
	 * build.
	 */
	protected Request createHttpRequest() throws McsException {
		if (mRequestURL == null) {
			throw new McsException(McsError.IllegalInputParam,
					"requestURL is null", 0);
		}

		Request tHttpRequest = new Request();
		// **** Request Property ****//
		tHttpRequest.setRequestUrl(mRequestURL);
		tHttpRequest.setRequestMethod(mRequestMethod);
		for (Map.Entry<String, String> request : mRequestHeadMap.entrySet()) {
			tHttpRequest.addRequestProperty(request.getKey(),
					request.getValue());
		}

		// **** Request Body ****//
		if (mRequestBody != null) {
			tHttpRequest.setBody(mRequestBody.getBytes());
			if(((Boolean)McsConfig.getObject("Mcs_GZip_Request")) && tHttpRequest.getBody().length > 2048){
				tHttpRequest.setWriteWithGzip(true);
			}
			
		}
		tHttpRequest.setSocketBufferSize(Integer.valueOf(McsConfig.get("Mcs_Request_SocketBuffer")));
		return tHttpRequest;
	}

	/**
	 * Runs before `createHttpRequest` copies `mRequestHeadMap`, so the gzip accept header is
	 * included in the built request.
	 */
	protected void setRequestHead() throws McsException {
		if(((Boolean)McsConfig.getObject("Mcs_GZip_Response"))){
			mRequestHeadMap.put("Accept-Encoding", "gzip,deflate");
		}
	}

	protected String getRequestMethod() throws McsException {
		return "POST";
	}

	protected abstract String getRequestBody() throws McsException;

	protected abstract String getRequestUrl() throws McsException;

	protected abstract HttpClient getHttpClient() throws McsException;

	/**
	 * Called on every send. It refreshes all request inputs, so a retry through `send` picks up
	 * current values from the hooks.
	 */
	protected void preSend() throws McsException {
		mHttpClient = getHttpClient();
		mRequestURL = getRequestUrl();
		mRequestMethod = getRequestMethod();
		setRequestHead();
		mRequestBody = getRequestBody();
	}

	public McsStatus status() {
		return status;
	}

	public McsResult result() {
		return result;
	}

	/**
	 * Checks the deadline only after each 100 ms sleep. Returns false after pausing or cancelling
	 * the request once `endTime` passes.
	 */
	private boolean waitForResult(int timeout, IHttpRequest httpRequest,
			boolean isPause) throws InterruptedException {
		long endTime = System.currentTimeMillis() + timeout;
		while (count.get() != 0) {
			Thread.sleep(100);
			if (System.currentTimeMillis() > endTime) {
				if (isPause) {
					mHttpClient.pauseRequest(httpRequest.getRequestID());
				} else {
					mHttpClient.cancelRequest(httpRequest.getRequestID());
				}
				
				return false;
			}
		}
		return true;
	}

	/**
	 * The parser's array holds the server code at index 0 and the description at index 1. A null
	 * entry keeps the value already in `result`.
	 */
	public void parseResult() {
		String xmlResponse = mcsResponse;
		McsResponseResultParser parser = new McsResponseResultParser();
		String[] str = parser.doParse(xmlResponse);
		if (str[0] != null)
            this.result.serverCode = str[0];
		if (str[1] != null)
            this.result.mcsDesc = str[1];
	}
}

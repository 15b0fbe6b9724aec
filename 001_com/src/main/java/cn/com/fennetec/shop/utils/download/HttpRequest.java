/*
 * Holds the settings for one HttpClient.send call: URL, method, optional headers and body,
 * per-request timeouts, a result callback, retry counters and the stream flag. HttpClient only
 * reads it, and a connect or read timeout left at 0 makes the client use its own default.
 * HttpClient never touches the callback or the retry counters.
 */
package cn.com.fennetec.shop.utils.download;

import cn.com.fennetec.shop.utils.Utils;

import java.util.HashMap;
import java.util.Map;

class HttpRequest {
	/**
	 * These are public and non-final. HttpClient compares against POST with equals, so only the
	 * exact string "POST" uploads a body.
	 */
	static public String GET = "GET";
	static public String POST = "POST";

	static public String CHARSET_UTF8 = "UTF-8";
	static public String CHARSET_GBK = "GBK";
	static public String CHARSET_BIG5 = "BIG5";

	private String url;
	private String requestMethod;

	private Map<String, String> headers;

	private int connectTimeout;
	private int readTimeout;

	private byte[] body;

	private OnHttpResponse onHttpResponse;

	private int retryCount;
	private int retryCountFlag;

	/**
	 * Default is false.
	 * <p>
	 * If true, the HttpResponse object will keep the InputStream not closed.
	 * So, you should pay more attention to the close the InputStream or Reader, otherwise it will be memory leakage.
	 */
	private boolean needStream;

	/**
	 * HttpClient keeps the stream open only when this is true and the status is below 400.
	 * Otherwise the response holds bytes or nothing.
	 */
	public boolean isNeedStream() {
		return needStream;
	}

	public void setNeedStream(boolean needStream) {
		this.needStream = needStream;
	}

	public HttpRequest(String aUrl, String aRequestMethod) {
		url = aUrl;
		requestMethod = aRequestMethod;
	}

	public HttpRequest(String aUrl, String aRequestMethod, byte[] aBody) {
		url = aUrl;
		requestMethod = aRequestMethod;
		body = aBody;
	}

	public HttpRequest(String aUrl, String aRequestMethod, OnHttpResponse aOnHttpResponse) {
		url = aUrl;
		requestMethod = aRequestMethod;
		onHttpResponse = aOnHttpResponse;
		retryCountFlag = 0;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("HttpRequest [url=");
		builder.append(url);
		builder.append(", requestMethod=");
		builder.append(requestMethod);
		builder.append(", headers=");
		builder.append(headers);
		builder.append(", connectTimeout=");
		builder.append(connectTimeout);
		builder.append(", readTimeout=");
		builder.append(readTimeout);
		builder.append(", isCanRetry=");
		builder.append(isCanRetry());
		builder.append(", body=");
		// Only the body's formatted size is shown, never its contents.
		builder.append(Utils.formatSize(body == null ? 0L : body.length));
		builder.append(", onHttpResponse=");
		builder.append(onHttpResponse);
		builder.append("]");
		return builder.toString();
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String aUrl) {
		url = aUrl;
	}

	public String getRequestMethod() {
		return requestMethod;
	}

	public void setRequestMethod(String aRequestMethod) {
		requestMethod = aRequestMethod;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	/**
	 * A null key is dropped and a repeated key replaces the earlier value. The map is created on
	 * the first header, so getHeaders returns null until then.
	 */
	public void addHeader(String aKey, String aValue) {
		if (aKey != null) {
			if (headers == null) {
				headers = new HashMap<String, String>();
			}
			headers.put(aKey, aValue);
		}
	}

	public byte[] getBody() {
		return body;
	}

	public void setBody(byte[] aBody) {
		body = aBody;
	}

	public void setOnHttpResponse(OnHttpResponse aOnHttpResponse) {
		onHttpResponse = aOnHttpResponse;
	}

	public OnHttpResponse getOnHttpResponse() {
		return onHttpResponse;
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}

	public void setConnectTimeout(int aConnectTimeout) {
		connectTimeout = aConnectTimeout;
	}

	public int getReadTimeout() {
		return readTimeout;
	}

	public void setReadTimeout(int aReadTimeout) {
		readTimeout = aReadTimeout;
	}

	public void setRetryCount(int aCount) {
		retryCount = aCount;
	}

	public void tickRetryCount() {
		retryCountFlag++;
	}

	/**
	 * True while attempts are below the limit. With setRetryCount(2) this is true after 0 or 1
	 * ticks and false after 2. With no limit set, both counters are 0 and it is false.
	 */
	public boolean isCanRetry() {
		return retryCountFlag < retryCount;
	}

	public static interface OnHttpResponse {
		public abstract void onHttpResponse(HttpResponse aResponse);
	}
}

package com.obvalin.circles.http;

import com.obvalin.circles.http.AsyncHttpRequest.RetryRequestHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * Circles' HTTP client: each call builds its request and runs it as an AsyncHttpRequest on a
 * thread pool, which reports to the handler and asks the FetchTokenProxy for a new token.
 * Circles' servers are named by fixed IP addresses in the code: a request to an IP address goes to
 * the host set in SERVER (this machine by default; "host:port" also sets the port).
 */
public class AsyncHttpClient {

	public static volatile String SERVER = "127.0.0.1";

	private final DefaultHttpClient httpClient = new DefaultHttpClient(new PoolingClientConnectionManager());
	private final HttpContext httpContext = new BasicHttpContext();
	private final ExecutorService threadPool = Executors.newCachedThreadPool();

	public void get(String url, Header[] headers, RequestParams params, AsyncHttpResponseHandler responseHandler, FetchTokenProxy proxy) {
		if (params != null && !params.urlParams.isEmpty()) {
			try {
				url += (url.contains("?") ? "&" : "?") + EntityUtils.toString(params.getEntity());
			} catch (IOException e) {
				// the form entity is in memory
			}
		}
		send(withHeaders(new HttpGet(url), headers), responseHandler, null, proxy, false);
	}

	public void post(String url, Header[] headers, HttpEntity entity, String contentType, AsyncHttpResponseHandler responseHandler, RetryRequestHandler retryHandler, FetchTokenProxy proxy) {
		send(withEntity(new HttpPost(url), headers, entity, contentType), responseHandler, retryHandler, proxy, false);
	}

	public void put(String url, Header[] headers, HttpEntity entity, String contentType, AsyncHttpResponseHandler responseHandler, FetchTokenProxy proxy) {
		send(withEntity(new HttpPut(url), headers, entity, contentType), responseHandler, null, proxy, false);
	}

	public void delete(String url, Header[] headers, AsyncHttpResponseHandler responseHandler, FetchTokenProxy proxy) {
		send(withHeaders(new MyHttpDelete(url), headers), responseHandler, null, proxy, false);
	}

	public void delete(String url, Header[] headers, HttpEntity entity, String contentType, AsyncHttpResponseHandler responseHandler, RetryRequestHandler retryHandler, FetchTokenProxy proxy) {
		send(withEntity(new MyHttpDelete(url), headers, entity, contentType), responseHandler, retryHandler, proxy, false);
	}

	public void getDownload(String url, AsyncHttpResponseHandler responseHandler, RetryRequestHandler retryHandler, FetchTokenProxy proxy) {
		send(new HttpGet(url), responseHandler, retryHandler, proxy, true);
	}

	public void postDownload(String url, AsyncHttpResponseHandler responseHandler, RetryRequestHandler retryHandler, FetchTokenProxy proxy) {
		send(new HttpPost(url), responseHandler, retryHandler, proxy, true);
	}

	/** Posts the entity gzip-compressed (Content-Encoding: gzip). */
	public void postJsonGzip(String url, HttpEntity entity, String contentType, AsyncHttpResponseHandler responseHandler, RetryRequestHandler retryHandler, FetchTokenProxy proxy) {
		HttpEntity gzipped = entity;
		if (entity != null) {
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				GZIPOutputStream gzip = new GZIPOutputStream(bytes);
				entity.writeTo(gzip);
				gzip.close();
				gzipped = new ByteArrayEntity(bytes.toByteArray());
			} catch (IOException e) {
				if (responseHandler != null) {
					responseHandler.onFailure(e, null);
					responseHandler.onFinish();
				}
				return;
			}
		}
		HttpPost post = new HttpPost(url);
		post.addHeader("Content-Encoding", "gzip");
		send(withEntity(post, null, gzipped, contentType), responseHandler, retryHandler, proxy, false);
	}

	private static HttpUriRequest withHeaders(HttpUriRequest request, Header[] headers) {
		if (headers != null) {
			request.setHeaders(headers);
		}
		return request;
	}

	private static HttpUriRequest withEntity(HttpEntityEnclosingRequestBase request, Header[] headers, HttpEntity entity, String contentType) {
		withHeaders(request, headers);
		if (entity != null) {
			request.setEntity(entity);
		}
		if (contentType != null) {
			request.addHeader("Content-Type", contentType);
		}
		return request;
	}

	private static HttpUriRequest toServer(HttpUriRequest request) {
		URI uri = request.getURI();
		if (uri.getHost() == null || !uri.getHost().matches("[0-9.]+") || !(request instanceof HttpRequestBase)) {
			return request;
		}
		String server = SERVER.contains(":") || uri.getPort() < 0 ? SERVER : SERVER + ":" + uri.getPort();
		String rest = uri.getRawPath() == null ? "" : uri.getRawPath();
		if (uri.getRawQuery() != null) {
			rest += "?" + uri.getRawQuery();
		}
		((HttpRequestBase) request).setURI(URI.create(uri.getScheme() + "://" + server + rest));
		return request;
	}

	private void send(HttpUriRequest request, AsyncHttpResponseHandler responseHandler, RetryRequestHandler retryHandler, FetchTokenProxy proxy, boolean isDownload) {
		request = toServer(request);
		AsyncHttpRequest task = new AsyncHttpRequest(httpClient, new BasicHttpContext(), request, responseHandler, proxy, isDownload);
		task.setRetryHandler(retryHandler);
		threadPool.submit(task);
	}
}

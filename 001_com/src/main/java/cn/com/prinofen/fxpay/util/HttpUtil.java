package cn.com.prinofen.fxpay.util;

import android.os.Handler;
import android.os.Looper;

import cn.com.prinofen.fxpay.Listener;
import cn.com.prinofen.fxpay.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The pay SDK's requests to the cashier: each on its own thread; the listener hears onStart, then
 * onResponse (status 200 with the body as text, the HTTP status otherwise, -1 when the server
 * can't be reached) and onFinsh, on the main thread.
 */
public class HttpUtil {
	/**
	 * Results are posted here so that the listener runs on the main thread.
	 */
	private static final Handler sMain = new Handler(Looper.getMainLooper());

	public static void requestGet(String url, Listener listener) {
		request(url, null, listener);
	}

	/** Posts {@code body} (XML) to the URL. */
	public static void requestPostEntity(String url, String body, Listener listener) {
		request(url, body, listener);
	}

	private static void request(final String url, final String body, final Listener listener) {
		// onStart runs on the caller's thread, before the request is sent.
		listener.onStart();
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Response response = send(url, body);
				sMain.post(new Runnable() {
					@Override
					public void run() {
						listener.onResponse(response);
						listener.onFinsh();
					}
				});
			}
		}, "fxpay-http").start();
	}

	private static Response send(String url, String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// 20 s to connect and 20 s between reads. A timeout is an IOException, so it gives
			// status -1.
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			// A body makes this a POST; a null body leaves it a GET.
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
				try (OutputStream out = conn.getOutputStream()) {
					out.write(body.getBytes(StandardCharsets.UTF_8));
				}
			}
			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				// Any status other than 200, other 2xx codes included, gives that status and
				// message with null data. The body is not read.
				return new Response(status, conn.getResponseMessage(), null);
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (InputStream in = conn.getInputStream()) {
				byte[] buf = new byte[4096];
				int n;
				// Stops at the end of the stream, where read returns -1.
				while ((n = in.read(buf)) > 0) {
					bytes.write(buf, 0, n);
				}
			}
			return new Response(200, "success", new String(bytes.toByteArray(), StandardCharsets.UTF_8));
		} catch (IOException e) {
			Logger.printStackTrace(e);
			// data carries the exception itself.
			return new Response(-1, e.getMessage(), e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}

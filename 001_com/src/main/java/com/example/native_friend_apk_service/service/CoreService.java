package com.example.native_friend_apk_service.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.example.native_friend_apk_service.action.BaseAction;
import com.example.native_friend_apk_service.http.HttpRequest;
import com.example.native_friend_apk_service.http.HttpResponse2;
import com.example.native_friend_apk_service.util.NetworkStatus;
import com.welravio.rcs.util.LogF;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The friends service: each start intent names a {@link BaseAction} subclass by its action (the
 * class name); the action runs on the service's thread, sends its HTTP requests through
 * {@link #sendRequest} and broadcasts its answer back to the app.
 */
public class CoreService extends Service {

	/** The reply broadcast carries the hash of the callback waiting for it. */
	public static final String EXTRA_ACTION_HASHCODE = CoreService.class.getName() + ".EXTRA_ACTION_HASHCODE";

	private static final String TAG = "CoreService";
	private static final int NO_NETWORK = -101;
	private static final int IO_ERROR = -102;

	private ExecutorService executor;

	@Override
	public void onCreate() {
		super.onCreate();
		// Up to three actions or requests run at once, in no fixed order between them.
		executor = Executors.newFixedThreadPool(3);
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		// An intent with no action is dropped, since the action names the class to run.
		if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
			executor.execute(new Runnable() {
				@Override
				public void run() {
					handleAction(intent);
				}
			});
		}
		// After being killed the service is not recreated with a null intent.
		return START_NOT_STICKY;
	}

	private void handleAction(Intent intent) {
		// The action receives the intent with this service no longer set as its target.
		intent.setComponent(null);
		try {
			// initialize is false, so the class's static setup waits until the type check below
			// has passed.
			Class<?> rawClass = Class.forName(intent.getAction(), false, getClassLoader());
			if (!BaseAction.class.isAssignableFrom(rawClass)) {
				LogF.e(TAG, "not an action: " + intent.getAction());
				return;
			}
			// Every action needs a public (CoreService, Intent) constructor; without one the
			// lookup throws and is only logged.
			BaseAction action = rawClass.asSubclass(BaseAction.class)
					.getConstructor(CoreService.class, Intent.class).newInstance(this, intent);
			action.onHandleAction();
		} catch (Exception e) {
			LogF.e(TAG, "action " + intent.getAction() + " failed: " + e);
		}
	}

	/** Sends the request on the service's threads and hands its answer to the request's listener. */
	public void sendRequest(final HttpRequest request) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// With no network the request is never sent and the listener gets -101.
				HttpResponse2 response = NetworkStatus.isNetworkConnected(CoreService.this)
						? execute(request) : new HttpResponse2(NO_NETWORK, null);
				// The listener runs on a pool thread, not on the main thread.
				if (request.getListener() != null) {
					request.getListener().onHttpResponse(response);
				}
			}
		});
	}

	private HttpResponse2 execute(HttpRequest request) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
			connection.setRequestMethod(request.getMethod());
			if (request.getConnectTimeout() > 0) {
				connection.setConnectTimeout(request.getConnectTimeout());
			}
			if (request.getReadTimeout() > 0) {
				connection.setReadTimeout(request.getReadTimeout());
			}
			for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
				connection.setRequestProperty(header.getKey(), header.getValue());
			}
			byte[] body = request.getBody();
			if (body != null) {
				connection.setDoOutput(true);
				OutputStream out = connection.getOutputStream();
				out.write(body);
				out.close();
			}
			int status = connection.getResponseCode();
			// From 400 on the body is read from the error stream, which can be null; readAll then
			// gives an empty array.
			InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			return new HttpResponse2(status, readAll(in));
		} catch (IOException e) {
			LogF.e(TAG, "request " + request + " failed: " + e);
			// -102 marks a transport failure, kept apart from every HTTP status.
			return new HttpResponse2(IO_ERROR, null);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buffer = new byte[4096];
			// read gives -1 at the end of the stream; a 0 also ends the loop.
			for (int n; (n = in.read(buffer)) > 0; ) {
				bytes.write(buffer, 0, n);
			}
			in.close();
		}
		return bytes.toByteArray();
	}

	@Override
	public void sendBroadcast(Intent intent) {
		// Keeps the reply inside this app's own package.
		intent.setPackage(getPackageName());
		super.sendBroadcast(intent);
	}

	@Override
	public void onDestroy() {
		// Queued tasks still run, but no new ones are taken.
		executor.shutdown();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Start-only service; binding gives no interface.
		return null;
	}
}

/*
 * Wraps the app's HTTP access in four calls. sendAndGetByteArray fetches a URL into a byte array,
 * and SendAndWaitResponse posts an XML string through Apache HttpClient and returns the reply
 * text. urlDownloadToFile copies a URL into a file, and downloadFiles streams a URL to a
 * DownloadListener. The connection-based calls share the instance timeouts, while the post uses
 * its own fixed limits. Two separate flags stop downloads: cancel() stops urlDownloadToFile and
 * cancelDownload() stops downloadFiles. Failures come back as null, false or a listener callback
 * rather than as exceptions.
 */
package com.brinofen.ipos2.sys;

import android.content.Context;
import android.net.ConnectivityManager;

import com.brinofen.ipos2.util.Global;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.c.a.a.e;

public class NetworkManager {
	static final String TAG = "NetworkManager";
	public static final boolean isLog = true;
	/**
	 * Both timeouts are in milliseconds, two minutes each by default.
	 */
	private int connectTimeout = 2 * 60 * 1000;
	private int readTimeout = 2 * 60 * 1000;
	private DownloadListener downloadListener;
	private static final String encoding = "UTF-8";

	// 系统自带的域名校验器
	private static final HostnameVerifier SYSTEM_HOSTNAME_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

	public NetworkManager(Context context, int timeoutScale) {
		// Only the read timeout is scaled: a scale of 2 gives 240000 ms, and 0 gives 0, which
		// HttpURLConnection treats as no timeout.
		readTimeout *= timeoutScale;
		mContext = context;
		// Replaces the process-wide default for every HttpsURLConnection, not just this instance's
		// connections.
		setDefaultHostnameVerifier();
	}

	public NetworkManager(Context context) {
		mContext = context;
		setDefaultHostnameVerifier();
	}

	/**
	 * Checked only by urlDownloadToFile. It is set through cancel() and never cleared, so the same
	 * instance stops any later copy at once.
	 */
	private boolean isCanceled = false;
	public boolean isCancelDownload = false;

	public void cancel() {
		isCanceled = true;
	}

	/**
	 * Unlike the other two constructors, this one leaves the default hostname verifier unchanged.
	 */
	public NetworkManager(Context context, DownloadListener downloadListener) {
		mContext = context;
		this.downloadListener = downloadListener;
	}

	/**
	 * downloadFiles calls these in order: setMaxDownloadCount, downloadStarted, download once per
	 * chunk, then downloadfinished. On an IOException, downloadError replaces the rest. This class
	 * never calls the percentage overload.
	 */
	public interface DownloadListener {
		public void downloadStarted();

		public void download(byte[] b, int offset, int length);

		public void download(int percentageOfFileDownloaded);

		public void downloadError(Exception e);

		public void downloadfinished();

		public void setMaxDownloadCount(int maxCount);

	}

	Context mContext;

	public void detectProxy() {
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	Proxy mProxy = null;

	/**
	 * 如果目标网站的域名与证书中的域名不一致， HttpsURLConnection 会调用 hostnameVerifier 来处理这种情况。
	 * 这里把校验交给系统自带的域名校验器，域名不一致时拒绝连接。
	 */
	private void setDefaultHostnameVerifier() {
		// The wrapper delegates to the verifier captured at class load; because that capture
		// happens before the default is replaced, the wrapper cannot end up calling itself.
		HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
			public boolean verify(String hostname, SSLSession sslSession) {
				return SYSTEM_HOSTNAME_VERIFIER.verify(hostname, sslSession);
			}
		});
	}

	public byte[] sendAndGetByteArray(String url) {
		byte[] result = null;
		if (url == null) {
			return null;
		}
		detectProxy();
		HttpURLConnection connection = null;
		try {
			URL httpUrl = new URL(url);
			if (mProxy != null) {
				connection = (HttpURLConnection) httpUrl.openConnection(mProxy);
			} else {
				connection = (HttpURLConnection) httpUrl.openConnection();
			}
			connection.setConnectTimeout(connectTimeout);
			connection.setReadTimeout(readTimeout);
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.connect();

			InputStream inputStream = null;
			// A non-success status makes getInputStream throw, and the outer catch turns that into
			// null.
			inputStream = connection.getInputStream();

			try {
				result = StreamsUtils.readByteArrayFromStream(inputStream);
			} catch (Exception e) {
				Global.error("", e);
				result = null;
			}

		} catch (Exception e) {
			Global.error("", e);
			result = null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return result;
	}

	public String SendAndWaitResponse(String msgSend, String address) {
		String respXml = null;
		Global.debug("\r\nReqUrl:" + address);
		Global.debug("ReqData:" + msgSend);

		detectProxy();

		BasicHttpParams httpParameters = new BasicHttpParams();
		// Set the timeout in milliseconds until a connection is established.
		int timeoutConnection = 5 * 1000;
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.
		int timeoutSocket = 30 * 1000;
		// Fixed limits of five seconds to connect and thirty seconds to read; the instance
		// timeouts do not apply here.
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

		HttpClient httpclient = new DefaultHttpClient(httpParameters);
		try {
			HttpPost httppost = new HttpPost(address);
			StringEntity entity = new StringEntity(msgSend, encoding);
			// Because gzip is requested, the reply may come back compressed, which the
			// Content-Encoding check below handles.
			httppost.setHeader("Accept-Encoding", "gzip");
			httppost.addHeader("Content-Type", "text/xml;Charset=UTF-8");
			httppost.setEntity(entity);
			HttpResponse rsp = httpclient.execute(httppost);
			// Any status other than 200 leaves respXml null, the same result as an exception.
			if (rsp.getStatusLine().getStatusCode() == 200) {
				HttpEntity he = rsp.getEntity();
				Header contentEncoding = rsp.getFirstHeader("Content-Encoding");
				if (contentEncoding != null && contentEncoding.getValue().equals("gzip")) {
					// Compressed bodies are passed whole to e.d; other bodies are read as bytes
					// and decoded as UTF-8.
					respXml = e.d(EntityUtils.toByteArray(he));
				} else {
					InputStream is = null;
					is = he.getContent();
					respXml = new String(StreamsUtils.readByteArrayFromStream(is), encoding);
				}
			}
		} catch (Exception e1) {
			Global.error(e1);
			respXml = null;
		}
		Global.debug("Resp:" + respXml + "\r\n");

		return respXml;
	}

	public boolean urlDownloadToFile(Context env, String url, String toFile) {
		detectProxy();
		HttpURLConnection urlConnection = null;
		try {
			URL httpUrl = new URL(url);
			// 利用HttpURLConnection对象,我们可以从网络中获取网页数据.
			if (mProxy != null) {
				urlConnection = (HttpURLConnection) httpUrl.openConnection(mProxy);
			} else {
				urlConnection = (HttpURLConnection) httpUrl.openConnection();
			}
			urlConnection.setConnectTimeout(connectTimeout);
			urlConnection.setReadTimeout(readTimeout);

			urlConnection.setDoInput(true);
			// 得到输入流
			urlConnection.connect();
			InputStream inputStream = urlConnection.getInputStream();

			File saveFile = new File(toFile);
			// createNewFile does nothing if the file already exists; the FileOutputStream then
			// truncates it, so old contents are replaced.
			saveFile.createNewFile();

			FileOutputStream fos = new FileOutputStream(saveFile);
			byte[] buffer = new byte[1024];
			int readedlen = 0;
			// Stops at the end of the stream or once cancel() has been called; a cancelled copy
			// still returns true and leaves the bytes written so far.
			while ((readedlen = inputStream.read(buffer)) > 0 && !isCanceled) {
				fos.write(buffer, 0, readedlen);
			}
			fos.close();
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * 取消下载
	 */
	public void cancelDownload() {
		this.isCancelDownload = true;
	}

	public void downloadFiles(Context env, String url) {
		HttpURLConnection urlConnection = null;
		detectProxy();
		try {
			URL httpUrl = new URL(url);
			// 利用HttpURLConnection对象,我们可以从网络中获取网页数据.
			if (mProxy != null) {
				urlConnection = (HttpURLConnection) httpUrl.openConnection(mProxy);
			} else {
				urlConnection = (HttpURLConnection) httpUrl.openConnection();

			}

			// 获取到下载的文件的大小，设置进度条最大大小
			if (downloadListener != null & !isCancelDownload) {

				// getContentLength is -1 when the server sends no length, so listeners must accept
				// that value.
				downloadListener.setMaxDownloadCount(urlConnection.getContentLength());
			}

			urlConnection.setConnectTimeout(connectTimeout);
			urlConnection.setReadTimeout(readTimeout);

			// 尝试打开远程的URL
			int responseCode = urlConnection.getResponseCode();
			// A non-200 response ends the call with no further callbacks and no error report.
			if (responseCode == HttpURLConnection.HTTP_OK) {

				// 获取服务器数据输入流
				InputStream inputStream = urlConnection.getInputStream();
				if (downloadListener != null & !isCancelDownload) {
					downloadListener.downloadStarted();
				}
				// 缓冲区
				byte[] buffer = new byte[1024];

				int offset = 0;
				// 写数据到客户端缓冲区
				if (inputStream != null) {

					while ((offset = inputStream.read(buffer)) > 0 && !isCancelDownload) {

						if (downloadListener != null & !isCancelDownload) {
							// The second argument is always 0 and the third is the number of bytes
							// just read. The next read reuses the buffer, so a listener must copy
							// any bytes it keeps.
							downloadListener.download(buffer, 0, offset);
						}
					}
					// Skipped if cancelDownload() ran during the loop, so a cancelled download
					// reports no finish.
					if (downloadListener != null & !isCancelDownload) {
						downloadListener.downloadfinished();
					}

					inputStream.close();
					urlConnection.disconnect();
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
			if (downloadListener != null & !isCancelDownload) {
				downloadListener.downloadError(e);
			}
		}
	}

}

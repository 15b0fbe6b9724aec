/*
 * Sends one HTTP or HTTPS request through HttpURLConnection and packs the result into an
 * HttpResponse. Both send overloads follow the same path. They build a URL from the request string
 * and open the connection. They apply timeouts, the method, the default Accept-Charset and
 * Accept-Language, then the request's own headers. They log the outgoing request, write any POST
 * body, then read the status, body and headers and log those. The setters change instance defaults
 * that every later send uses. A response is either fully buffered as bytes or, in stream mode,
 * left open so the caller owns the stream and connection.
 */
package cn.com.fennetec.shop.utils.download;

import android.text.TextUtils;

import com.welravio.rcs.util.LogF;

import cn.com.fennetec.shop.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

class HttpClient {
	public static final int DEFAULT_BUFFER_SIZE = 8192;
	public static final int DEFAULT_CONNECT_TIMEOUT = 10 * 1000;
	public static final int DEFAULT_READ_TIMEOUT = 60 * 1000;

	private final String fTag = "HttpClient";
	/**
	 * Line separator used to break the debug log into one line per header.
	 */
	private final String fCR = System.getProperties().getProperty("line.separator");
	private int mBufferSize = DEFAULT_BUFFER_SIZE;
	private int mConnectTimeout = DEFAULT_CONNECT_TIMEOUT;
	private int mReadTimeout = DEFAULT_READ_TIMEOUT;
	private String mAcceptLanguage;
	private String mAcceptCharset;
	/**
	 * Every HTTPS connection opened by this client gets this platform default verifier.
	 */
	private final HostnameVerifier mHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

	// CMWapProxy
	private static final Proxy PROXY_CMWAP = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("10.0.0.172", 80));
	private static final String SCHENE_NAME_HTTPS = "https";

	/**
	 * Setting a JVM-wide system property turns keep-alive off for all HttpURLConnection use in the
	 * process, not only for this client, each time an instance is created.
	 */
	public HttpClient() {
		// Disable HTTP keep-alive
		System.setProperty("http.keepAlive", "false");
	}

	public void setDefaultAcceptLanguage(String aLanguage) {
		mAcceptLanguage = aLanguage;
	}

	/**
	 * Sent as Accept-Charset when non-empty, and also used to decode the POST body for the log. It
	 * must be a charset name Java knows, or that log line throws UnsupportedEncodingException
	 * before the body is written.
	 */
	public void setDefaultAcceptCharset(String aCharset) {
		mAcceptCharset = aCharset;
	}

	public void setDefaultConnectTimeout(int aMillis) {
		mConnectTimeout = aMillis;
	}

	public void setDefaultReadTimeout(int aMillis) {
		mReadTimeout = aMillis;
	}

	/**
	 * Sets both the buffer length and the per-read limit when a response is buffered, so it is
	 * expected to be positive.
	 */
	public void setDefaultBufferSize(int aByteSize) {
		mBufferSize = aByteSize;
	}

	/**
	 * Returns null without connecting when the URL has no "://". Plain HTTP goes through the fixed
	 * proxy when aCMWapProxy is true. Unlike the one-argument send, it stores the content length
	 * in the response and logs every body in full.
	 */
	public HttpResponse send(HttpRequest aRequest, boolean aCMWapProxy) throws IOException {
		InputStream iIS = null;
		ByteArrayOutputStream iBAOS = null;
		HttpURLConnection iHC = null;
		OutputStream iOS = null;
		URL httpsUrl = null;
		boolean iKeepOpen = false;

		try {
			httpsUrl = getURLOfSpecificSymbol(aRequest.getUrl());
			if (httpsUrl == null) {
				return null;
			}

			iHC = openConnection(httpsUrl, aCMWapProxy);
			// A request timeout of 0 means the client default applies. For example,
			// getReadTimeout() == 0 gives 60000 ms unless setDefaultReadTimeout changed it.
			iHC.setConnectTimeout(aRequest.getConnectTimeout() == 0 ? mConnectTimeout : aRequest.getConnectTimeout());
			iHC.setReadTimeout(aRequest.getReadTimeout() == 0 ? mReadTimeout : aRequest.getReadTimeout());
			iHC.setRequestMethod(aRequest.getRequestMethod());
			iHC.setDoInput(true);

			byte[] iData = null;
			// The method is read back from the connection, so a body goes out only for exactly
			// "POST". A GET request's body is ignored.
			if (HttpRequest.POST.equals(iHC.getRequestMethod())) {
				iHC.setDoOutput(true);
				iData = aRequest.getBody();
				if (iData != null) {
					// An empty but non-null body gets no Content-Length, yet it still opens the
					// output stream below and writes zero bytes.
					if (iData.length > 0) {
						iHC.setRequestProperty("Content-Length", String.valueOf(iData.length));
					}
				}
			}

			if (!TextUtils.isEmpty(mAcceptCharset)) {
				iHC.setRequestProperty("Accept-Charset", mAcceptCharset);
			}
			if (!TextUtils.isEmpty(mAcceptLanguage)) {
				iHC.setRequestProperty("Accept-Language", mAcceptLanguage);
			}

			// These are applied after the defaults and after the proxy's Accept header, so a
			// request header with the same name replaces them.
			final Map<String, String> iHeaders = aRequest.getHeaders();
			if (iHeaders != null) {
				if (!iHeaders.isEmpty()) {
					for (Entry<String, String> entry : iHeaders.entrySet()) {
						iHC.setRequestProperty(entry.getKey(), entry.getValue());
					}
				}
			}

			StringBuffer iTempBuilder = new StringBuffer();
			iTempBuilder.append("send.url = ").append(iHC.getURL().toString());
			iTempBuilder.append(", requestMethod = ").append(iHC.getRequestMethod());
			iTempBuilder.append(", connectTimeout = ").append(iHC.getConnectTimeout());
			iTempBuilder.append(", readTimeout = ").append(iHC.getReadTimeout());

			Map<String, List<String>> headers = iHC.getRequestProperties();
			if (!headers.isEmpty()) {
				iTempBuilder.append(fCR);
			}
			for (Entry<String, List<String>> entry : headers.entrySet()) {
				iTempBuilder.append("    ");
				if (entry.getKey() != null) {
					iTempBuilder.append(entry.getKey()).append(": ");
				}
				for (String value : entry.getValue()) {
					iTempBuilder.append(value);
				}
				iTempBuilder.append(fCR);
			}
			if (iData != null) {
				iTempBuilder.append(fCR);
				iTempBuilder.append("bytes.length = ").append(Utils.formatSize(iData.length)).append(", bytes = ").append(
						TextUtils.isEmpty(mAcceptCharset) ? new String(iData) : new String(iData, mAcceptCharset));
			}
			LogF.d(fTag, iTempBuilder.toString());
			iTempBuilder.setLength(0);

			// The body is written only after logging and before getResponseCode, which completes
			// the exchange.
			if (iData != null) {
				iOS = iHC.getOutputStream();
				iOS.write(iData);
				iOS.flush();
			}

			HttpResponse iResponse = new HttpResponse();

			int iResponseCode = iHC.getResponseCode();
			iResponse.setResponseCode(iResponseCode);
			// Statuses of 400 and up skip the body, since getInputStream throws for them. The
			// response then carries only the code and headers.
			if (HttpURLConnection.HTTP_BAD_REQUEST <= iResponseCode) {
				iIS = null;
				iData = null;
			} else {
				// HttpURLConnection reports -1 here when the server sends no length.
				iResponse.setContentLength(iHC.getContentLength());
				iIS = iHC.getInputStream();

				// Buffered mode reads to end of stream into memory. Stream mode hands the open
				// stream over and leaves iData null, so no body is logged.
				if (!aRequest.isNeedStream()) {
					iBAOS = new ByteArrayOutputStream();
					byte[] buffer = new byte[mBufferSize];
					int length = -1;
					while ((length = iIS.read(buffer, 0, mBufferSize)) != -1) {
						iBAOS.write(buffer, 0, length);
					}
					iBAOS.flush();
					iData = iBAOS.toByteArray();
					iResponse.setBytes(iData);
				} else {
					iResponse.setInputStream(iIS);
					iData = null;
				}
			}

			Map<String, List<String>> iHeaderFields = iHC.getHeaderFields();
			iTempBuilder.append("send.responseCode = ").append(iResponseCode);
			iTempBuilder.append(", url = ").append(iHC.getURL().toString());

			if (!iHeaderFields.isEmpty()) {
				iTempBuilder.append(fCR);
			}
			for (Entry<String, List<String>> entry : iHeaderFields.entrySet()) {
				iTempBuilder.append("    ");
				// HTTP/1.1
				if (entry.getKey() != null) {
					iTempBuilder.append(entry.getKey()).append(": ");
				}
				for (String value : entry.getValue()) {
					iTempBuilder.append(value);
				}
				iTempBuilder.append(fCR);
			}

			if (iData != null) {
				iTempBuilder.append(fCR);
				iTempBuilder.append("result.length = " + Utils.formatSize(iData.length) + ", result = " + new String(iData));
			}
			LogF.d(fTag, iTempBuilder.toString());
			iTempBuilder.setLength(0);

			iResponse.setHeaderFields(iHeaderFields);

			// Only a stream actually handed over keeps resources open. An exception before this
			// line leaves iKeepOpen false, so the finally block closes everything even in stream
			// mode.
			iKeepOpen = aRequest.isNeedStream() && iIS != null;
			return iResponse;
		} finally {
			// Streamed responses stay open for the caller
			if (!iKeepOpen) {
				if (iOS != null) {
					iOS.close();
				}
				if (iBAOS != null) {
					iBAOS.close();
				}
				if (iIS != null) {
					iIS.close();
				}
				if (iHC != null) {
					iHC.disconnect();
				}
			}
		}
	}

	/**
	 * Same flow without proxy support. The URL comes from parseURL, which throws
	 * MalformedURLException instead of returning null, and the response gets no content length.
	 */
	public HttpResponse send(HttpRequest aRequest) throws IOException {
		InputStream iIS = null;
		ByteArrayOutputStream iBAOS = null;
		HttpURLConnection iHC = null;
		OutputStream iOS = null;
		boolean iKeepOpen = false;

		try {
			URL httpsUrl = parseURL(aRequest.getUrl());
			if (SCHENE_NAME_HTTPS.equals(httpsUrl.getProtocol().toLowerCase())) {
				initSslContext();
				iHC = (HttpsURLConnection) httpsUrl.openConnection();
				((HttpsURLConnection) iHC).setHostnameVerifier(mHostnameVerifier);
			} else {
				iHC = (HttpURLConnection) httpsUrl.openConnection();
			}

			iHC.setConnectTimeout(aRequest.getConnectTimeout() == 0 ? mConnectTimeout : aRequest.getConnectTimeout());
			iHC.setReadTimeout(aRequest.getReadTimeout() == 0 ? mReadTimeout : aRequest.getReadTimeout());
			iHC.setRequestMethod(aRequest.getRequestMethod());
			iHC.setDoInput(true);

			byte[] iData = null;
			if (HttpRequest.POST.equals(iHC.getRequestMethod())) {
				iHC.setDoOutput(true);
				iData = aRequest.getBody();
				if (iData != null) {
					if (iData.length > 0) {
						iHC.setRequestProperty("Content-Length", String.valueOf(iData.length));
					}
				}
			}

			if (!TextUtils.isEmpty(mAcceptCharset)) {
				iHC.setRequestProperty("Accept-Charset", mAcceptCharset);
			}
			if (!TextUtils.isEmpty(mAcceptLanguage)) {
				iHC.setRequestProperty("Accept-Language", mAcceptLanguage);
			}

			final Map<String, String> iHeaders = aRequest.getHeaders();
			if (iHeaders != null) {
				if (!iHeaders.isEmpty()) {
					for (Entry<String, String> entry : iHeaders.entrySet()) {
						iHC.setRequestProperty(entry.getKey(), entry.getValue());
					}
				}
			}

			StringBuffer iTempBuilder = new StringBuffer();
			iTempBuilder.append("send.url = ").append(iHC.getURL().toString());
			iTempBuilder.append(", requestMethod = ").append(iHC.getRequestMethod());
			iTempBuilder.append(", connectTimeout = ").append(iHC.getConnectTimeout());
			iTempBuilder.append(", readTimeout = ").append(iHC.getReadTimeout());

			Map<String, List<String>> headers = iHC.getRequestProperties();
			if (!headers.isEmpty()) {
				iTempBuilder.append(fCR);
			}
			for (Entry<String, List<String>> entry : headers.entrySet()) {
				iTempBuilder.append("    ");
				if (entry.getKey() != null) {
					iTempBuilder.append(entry.getKey()).append(": ");
				}
				for (String value : entry.getValue()) {
					iTempBuilder.append(value);
				}
				iTempBuilder.append(fCR);
			}
			if (iData != null) {
				iTempBuilder.append(fCR);
				iTempBuilder.append("bytes.length = ").append(Utils.formatSize(iData.length)).append(", bytes = ").append(
						TextUtils.isEmpty(mAcceptCharset) ? new String(iData) : new String(iData, mAcceptCharset));
			}
			LogF.d(fTag, iTempBuilder.toString());
			iTempBuilder.setLength(0);

			if (iData != null) {
				iOS = iHC.getOutputStream();
				iOS.write(iData);
				iOS.flush();
			}

			HttpResponse iResponse = new HttpResponse();

			int iResponseCode = iHC.getResponseCode();
			iResponse.setResponseCode(iResponseCode);
			if (HttpURLConnection.HTTP_BAD_REQUEST <= iResponseCode) {
				iIS = null;
				iData = null;
			} else {
				iIS = iHC.getInputStream();

				if (!aRequest.isNeedStream()) {
					iBAOS = new ByteArrayOutputStream();
					byte[] buffer = new byte[mBufferSize];
					int length = -1;
					while ((length = iIS.read(buffer, 0, mBufferSize)) != -1) {
						iBAOS.write(buffer, 0, length);
					}
					iBAOS.flush();
					iData = iBAOS.toByteArray();
					iResponse.setBytes(iData);
				} else {
					iResponse.setInputStream(iIS);
					iData = null;
				}
			}

			Map<String, List<String>> iHeaderFields = iHC.getHeaderFields();
			iTempBuilder.append("send.responseCode = ").append(iResponseCode);
			iTempBuilder.append(", url = ").append(iHC.getURL().toString());

			if (!iHeaderFields.isEmpty()) {
				iTempBuilder.append(fCR);
			}
			for (Entry<String, List<String>> entry : iHeaderFields.entrySet()) {
				iTempBuilder.append("    ");
				// HTTP/1.1
				if (entry.getKey() != null) {
					iTempBuilder.append(entry.getKey()).append(": ");
				}
				for (String value : entry.getValue()) {
					iTempBuilder.append(value);
				}
				iTempBuilder.append(fCR);
			}

			if (iData != null) {
				iTempBuilder.append(fCR);
				// Only text content is logged in full
				boolean isNotText = false;
				// Any Content-Type value that is null, empty or not "text/" swaps the logged body
				// for a placeholder. For example, "application/json" is hidden while "text/html;
				// charset=utf-8" is logged, and a missing header logs the body in full.
				String iResult = new String(iData);
				if (iHeaderFields != null) {
					if (iHeaderFields.containsKey("Content-Type")) {
						for (String contentType : iHeaderFields.get("Content-Type")) {
							isNotText = contentType != null && !contentType.startsWith("text/");
							if (isNotText || contentType == null || contentType.length() == 0) {
								iResult = "[..................]";
								break;
							}
						}
					}
				}

				iTempBuilder.append("result.length = " + Utils.formatSize(iData.length) + ", result = " + iResult);
			}
			LogF.d(fTag, iTempBuilder.toString());
			iTempBuilder.setLength(0);

			iResponse.setHeaderFields(iHeaderFields);

			iKeepOpen = aRequest.isNeedStream() && iIS != null;
			return iResponse;
		} finally {
			// Streamed responses stay open for the caller
			if (!iKeepOpen) {
				if (iOS != null) {
					iOS.close();
				}
				if (iBAOS != null) {
					iBAOS.close();
				}
				if (iIS != null) {
					iIS.close();
				}
				if (iHC != null) {
					iHC.disconnect();
				}
			}
		}
	}

	public static URL parseURL(String address) throws MalformedURLException {
		URL url = null;
		if (address != null) {
			address = address.trim();

			int index1 = address.indexOf("://");
			int index2 = address.indexOf("/", index1 + 3);
			if (index2 < 0) {
				index2 = address.length();
			}

			if (index1 > 0 && index2 > 0) {
				String protocol = address.substring(0, index1);
				String host = address.substring(index1 + 3, index2);
				int port = -1;
				// The last colon marks the port. A non-numeric port such as "h:x" is printed and
				// ignored, leaving host "h:x" and port -1.
				if (host.contains(":")) {
					try {
						port = Integer.parseInt(host.substring(host.lastIndexOf(':') + 1));
						host = host.substring(0, host.lastIndexOf(':'));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				String file = address.substring(index2);
				url = new URL(protocol, host, port, file);
			}
		}
		// Input with no scheme, an empty scheme or a null address falls back to the URL string
		// constructor.
		return url == null ? new URL(address) : url;
	}

	// Installs a TLS context backed by the platform's default trust managers
	private void initSslContext() {
		try {
			SSLContext iSC = SSLContext.getInstance("TLS");

			iSC.init(null, null, new SecureRandom());
			// This replaces the process-wide default socket factory on every HTTPS send, so it
			// affects all HttpsURLConnections created later. On failure it logs and the earlier
			// factory stays.
			HttpsURLConnection.setDefaultSSLSocketFactory(iSC.getSocketFactory());
		} catch (Exception e) {
			LogF.e(fTag, "trustAllHosts.Exception : ", e);
		}
	}

	private URL getURLOfSpecificSymbol(String urlName) {
		URL returnStr = null;
		urlName = urlName.trim();
		int pos = urlName.indexOf("://");
		if (pos != -1) {
			String http = urlName.substring(0, pos);
			urlName = urlName.substring(pos + 3);
			pos = urlName.indexOf("/");
			if (pos < 0) {
				pos = urlName.length();
			}
			String address = urlName.substring(0, pos);

			urlName = urlName.substring(pos);
			int portPosition = address.indexOf(":");
			String hostName = "";
			int port = -1;
			if (portPosition == -1) {
				hostName = address;
			} else {
				hostName = address.substring(0, portPosition);
				portPosition++;
				String portAddress = address.substring(portPosition);
				// A non-numeric port throws NumberFormatException, which is not caught here and
				// leaves send.
				port = Integer.parseInt(portAddress);
			}
			try {
				returnStr = new URL(http, hostName, port, urlName);
			} catch (Exception e) {
				e.printStackTrace();
				LogF.e(fTag, e.toString());
				returnStr = null;
			}
		}
		return returnStr;
	}

	/**
	 * The proxy applies only to plain "http" with the flag set. HTTPS always connects directly and
	 * ignores aCMWapProxy.
	 */
	private HttpURLConnection openConnection(URL aURL, boolean aCMWapProxy) throws IOException {
		HttpURLConnection iHC;

		// CMWAP - pass connection thru CMWAP proxy
		if ("http".equals(aURL.getProtocol().toLowerCase()) && aCMWapProxy) {
			iHC = (HttpURLConnection) aURL.openConnection(PROXY_CMWAP);
			iHC.setRequestProperty("Accept", "*/*");
		} else {
			if (SCHENE_NAME_HTTPS.equals(aURL.getProtocol().toLowerCase())) {
				initSslContext();
				iHC = (HttpsURLConnection) aURL.openConnection();
				((HttpsURLConnection) iHC).setHostnameVerifier(mHostnameVerifier);
			} else {
				iHC = (HttpURLConnection) aURL.openConnection();
			}
		}

		return iHC;
	}
}

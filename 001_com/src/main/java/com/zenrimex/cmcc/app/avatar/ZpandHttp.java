/*
 * Wraps one HttpURLConnection for native callers that build a request in steps. open() creates the
 * connection and, for HTTPS, installs process-wide TLS defaults; setProperty, setConfig and
 * setBody then collect headers, a multipart boundary and body parts. connect() does the network
 * work on a new thread: it writes the POST body through sendData, stores the whole response in
 * _resStr and reports the status through native notifyStatus. getBody() returns what the last
 * completed exchange stored, so callers read it after that notification.
 */
package com.zenrimex.cmcc.app.avatar;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class ZpandHttp {
	// platform verifier, captured before open() replaces the default
	private static final HostnameVerifier sDefaultHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

	private HttpURLConnection _httpConn;
	private String _method;
	private int _connId;
	private String _boundary;
	private List<Map<String, String>> _list;
	private String _resStr;
	/**
	 * Taken from the caller's Content-Length header; sendData fixes the streaming length to it, so
	 * it must equal every byte written, separators included.
	 */
	private int _contentLength;

	private myX509TrustManager trustManager = new myX509TrustManager();
	
	private myHostnameVerifier hostnameVerifier = new myHostnameVerifier();

	/**
	 * Passes both checks to the first X509TrustManager of the platform default factory, which uses
	 * the system trust store because it is given a null KeyStore. If none is found, every check
	 * throws CertificateException and no issuers are reported.
	 */
	class myX509TrustManager implements X509TrustManager {
		private X509TrustManager defaultTrustManager;

		myX509TrustManager() {
			try {
				TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				factory.init((KeyStore) null);
				for (TrustManager tm : factory.getTrustManagers()) {
					if (tm instanceof X509TrustManager) {
						defaultTrustManager = (X509TrustManager) tm;
						break;
					}
				}
			} catch (GeneralSecurityException e) {
				e.printStackTrace();
			}
		}

		public void checkClientTrusted(X509Certificate[] chain, String oType) throws CertificateException {
			if (defaultTrustManager == null) {
				throw new CertificateException("No default trust manager");
			}
			defaultTrustManager.checkClientTrusted(chain, oType);
		}

		public void checkServerTrusted(X509Certificate[] chain, String oType) throws CertificateException {
			if (defaultTrustManager == null) {
				throw new CertificateException("No default trust manager");
			}
			defaultTrustManager.checkServerTrusted(chain, oType);
		}

		public X509Certificate[] getAcceptedIssuers() {
			return defaultTrustManager != null ? defaultTrustManager.getAcceptedIssuers() : new X509Certificate[0];
		}
	}
	
	class myHostnameVerifier implements HostnameVerifier {
		public boolean verify(String urlHostName, SSLSession session) {
			// Uses the verifier captured at class load, because after open() installs this object,
			// asking HttpsURLConnection for its default would return this verifier and recurse.
			return sDefaultHostnameVerifier.verify(urlHostName, session);
		}
	}
	
	/**
	 * Only configures the connection; nothing goes over the network until connect(). Returns false
	 * on any exception, such as a malformed URL.
	 */
	public boolean open(int connId, String url, boolean bSSL, boolean bPost) {
		try {
			_connId = connId;
			if (bSSL) {
				SSLContext ctx = null;
				try {
					ctx = SSLContext.getInstance("TLS");
					ctx.init(null, new X509TrustManager[] { trustManager }, null);
				} catch (GeneralSecurityException e) {
					e.printStackTrace();
				}
				if (ctx != null) {
					// These defaults are static, so they apply to every HttpsURLConnection created
					// later in the process, not only to this one.
					HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
				}
				HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
			}
			_httpConn = (HttpURLConnection)(new URL(url)).openConnection();
			_method = bPost ? "POST" : "GET";
			_httpConn.setRequestMethod(_method);
			_httpConn.setRequestProperty("Accept-Encoding", "identity");

			if (bPost) {
				_list = new ArrayList<Map<String, String>>();
				_httpConn.setDoOutput(true);
				_httpConn.setDoInput(true);
				_httpConn.setUseCaches(false); 	
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Disconnects on a separate thread so the caller does not block, then clears the field;
	 * disconnect() does the same synchronously and keeps the field.
	 */
	public void close() {
		if (_httpConn != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						_httpConn.disconnect();
						_httpConn = null;
					} catch (Exception e) {
						e.printStackTrace();
					}						
				}
			}).start();
		}
	}
	
	/**
	 * Needs a prior open(). A non-numeric Content-Length throws NumberFormatException after the
	 * header is already set.
	 */
	public void setProperty(String key, String value) {		
		_httpConn.setRequestProperty(key, value);
		if (key.equals("Content-Length"))
			_contentLength = Integer.valueOf(value);
	}
	
	/**
	 * Only the boundary key changes state; without a boundary, sendData writes the parts back to
	 * back.
	 */
	public void setConfig(String key, String value) {
		if (key.equals("boundary"))
			_boundary = value;
		else if (key.equals("filename")) {
		}
	}
	
	/**
	 * Queues one part in call order and needs a prior open() with bPost true, which creates the
	 * list; with bFile true, content is a file path whose bytes are sent.
	 */
	public void setBody(String head, String content, boolean bFile) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("Header", head);
		map.put("Content", content);
		map.put("IsFile", bFile + "");		
		_list.add(map);
	}
	
	/**
	 * Each part gets CRLF, two dashes, the boundary and CRLF, then its header, then its content,
	 * and the body ends with CRLF, two dashes, the boundary and two dashes. For boundary abc and
	 * one part with header H and content xy that is 9 + 1 + 2 + 9 = 21 bytes. Strings use the
	 * platform default charset.
	 */
	private void sendData() throws Exception {
		if (_httpConn != null) {
			_httpConn.setFixedLengthStreamingMode(_contentLength);
			OutputStream outputStream = new BufferedOutputStream(_httpConn.getOutputStream());
			for (int i = 0; i < _list.size(); i ++) {
				Map<String, String> map = _list.get(i);
				StringBuilder sb = new StringBuilder();
				if (_boundary != null && _boundary.length() > 0) {
					sb.append("\r\n--");
					sb.append(_boundary);
					sb.append("\r\n");
				}
				sb.append(map.get("Header"));
				outputStream.write(sb.toString().getBytes());
				boolean bFile = Boolean.valueOf(map.get("IsFile")).booleanValue();
				if (bFile) {
					File file = new File(map.get("Content"));
					InputStream inputStream = new BufferedInputStream(new FileInputStream(file));
					byte[] buff = new byte[1024];
					int bytes;
					while ((bytes = inputStream.read(buff)) != -1) {
						outputStream.write(buff, 0, bytes);
					}
					inputStream.close();
				} else {
					outputStream.write(map.get("Content").getBytes());
				}
			}
			if (_boundary != null && _boundary.length() > 0) {
				StringBuilder sb = new StringBuilder();
				sb.append("\r\n--");
				sb.append(_boundary);
				sb.append("--");
				outputStream.write(sb.toString().getBytes());
			}
			outputStream.close();
		}
	}
	
	public String getBody() {		
		return _resStr;
	}
	
	/**
	 * Returns at once, so the result arrives only through notifyStatus. status stays -1 if
	 * anything fails before the response code is read, such as writing the body.
	 */
	public void connect() {
		if (_httpConn != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {					
					int status = -1;					
					try {		
						if (_method.equals("POST"))	
							sendData();

						_httpConn.connect();
						status = _httpConn.getResponseCode();
						// For codes of 400 and above getInputStream throws, so _resStr keeps its
						// old value while the real status is still reported.
						InputStream inputStream = new BufferedInputStream(_httpConn.getInputStream());
						ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
						byte[] buff = new byte[1024];
						int bytes;
						while ((bytes = inputStream.read(buff)) != -1) {
							byteStream.write(buff, 0, bytes);
						}
						// decode once so multi-byte characters split across reads stay intact
						_resStr = new String(byteStream.toByteArray(), "utf-8");
						inputStream.close();
					} catch (Exception e) {
						e.printStackTrace();
					}						
					notifyStatus(_connId, status);
				}
			}).start();
		}
	}
	
	public void disconnect() {
		if (_httpConn != null) {
			_httpConn.disconnect();
		}
	}
	
	private native static void notifyStatus(int connId, int httpStatus);
}

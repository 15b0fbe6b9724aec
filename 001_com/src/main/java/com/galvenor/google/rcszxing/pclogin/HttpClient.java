/*
 * Sends one HTTP or HTTPS request described by an HttpRequest over HttpURLConnection and returns
 * an HttpResponse holding the status code, the headers, and either the whole body or the open body
 * stream. Both send methods follow the same path: turn the URL text into a URL, open a connection,
 * and apply timeouts and the method. They then add the client-wide Accept-Charset/Accept-Language
 * values and the request's own headers, write the POST body, and read the response. They differ in
 * URL parsing and connection setup. send(HttpRequest, boolean) goes through getURLOfSpecificSymbol
 * and openConnection, which can route plain http through a fixed proxy, while send(HttpRequest)
 * uses parseURL and always connects directly. The setters change defaults shared by every later
 * send on the same instance, and the constructor turns off keep-alive for the whole process.
 */
package com.galvenor.google.rcszxing.pclogin;

import android.text.TextUtils;

import cn.com.prinofen.zxing.util.FileUtil;

import com.ixvono.common.utils.LogF;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

/**
 * A very simple HTTP Client used to send requests and get responses
 */
public class HttpClient {
	
    private final String tag = HttpClient.class.getSimpleName();
    private final String lineSeparator = System.getProperties()
			.getProperty("line.separator");	

	/**
	 * Bytes read per pass when a response body is buffered (8 * 1024 = 8192). setDefaultBufferSize
	 * replaces it and the value must be positive, since the read loop asks for up to this many
	 * bytes and stops only when read returns -1.
	 */
	public static final int DEFAULT_BUFFER_SIZE = 8 * 1024;

	/**
	 * Fallback timeouts in milliseconds (10 s to connect, 60 s to read), used whenever the
	 * HttpRequest carries 0 for the matching timeout.
	 */
	public static final int DEFAULT_CONNECT_TIMEOUT = 10 * 1000;
	public static final int DEFAULT_READ_TIMEOUT = 60 * 1000;

	private static final String SCHENE_NAME_HTTPS = "https";
    
	/**
	 * Fixed HTTP proxy that openConnection uses only for plain http URLs when the caller passes
	 * hasHeader as true.
	 */
	private static final Proxy PROXY_CMWAP = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("10.0.0.172", 80));
	
	/**
	 * Client-wide header values. When non-empty they are set on every request before the request's
	 * own headers, so a request header with the same name replaces them.
	 */
	private String mAcceptLanguage;
	private String mAcceptCharset;

	private int mBufferSize = DEFAULT_BUFFER_SIZE;
	private int mConnectTimeout = DEFAULT_CONNECT_TIMEOUT;
	private int mReadTimeout = DEFAULT_READ_TIMEOUT;
	
	public HttpClient() {
		// http.keepAlive is a process-wide system property, so this turns off connection reuse for
		// every HttpURLConnection in the app, not only for this client's.
		System.setProperty("http.keepAlive", "false");
	}
	
	/** 设置下载请求的默认响应语言 */
	public void setDefaultAcceptLanguage(String acceptLanguage) {
		this.mAcceptLanguage = acceptLanguage;
	}
	
	/** 设置下载请求的默认字符编码 */
	public void setDefaultAcceptCharset(String acceptCharset) {
		this.mAcceptCharset = acceptCharset;
	}
	
	/** 连接主机超时（单位：毫秒）*/
	public void setDefaultConnectTimeout(int connectTimeout) {
		this.mConnectTimeout = connectTimeout;
	}
	
	/** 从主机读取数据超时（单位：毫秒）*/
	public void setDefaultReadTimeout(int readTimeout) {
		this.mReadTimeout = readTimeout;
	}
	
	/** 设置默认的字节数组缓冲大小 */
	public void setDefaultBufferSize(int bufferSize) {
		this.mBufferSize = bufferSize;
	}
    
    /**
     * Returns null without connecting when the URL text has no "://" or the URL cannot be built,
     * and a non-numeric port after the first ':' throws NumberFormatException out of this method.
     * With isNeedStream false the body is fully read and everything is closed in finally. With it
     * true the caller receives the open stream and must close it, since nothing is closed here.
     */
    public HttpResponse send(HttpRequest httpReq, boolean hasHeader) throws IOException {
        URL mUrl = null;
        HttpURLConnection huc = null;
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        OutputStream os = null;
        
        try {
            mUrl = getURLOfSpecificSymbol(httpReq.getUrl());
            if(mUrl == null){
            	return null;
            }
            
            huc = openConnection(mUrl, hasHeader);
            
            // A request timeout of 0 means "use the client default": a getConnectTimeout() of 0
            // gives 10000 ms, while 5000 gives 5000 ms.
            huc.setConnectTimeout(httpReq.getConnectTimeout() == 0 ? 
            		mConnectTimeout : httpReq.getConnectTimeout());
            huc.setReadTimeout(httpReq.getReadTimeout() == 0 ? 
            		mReadTimeout : httpReq.getReadTimeout());

            huc.setRequestMethod(httpReq.getRequestMethod());
            huc.setDoInput(true);
            
            byte[] bytes = null;
            // Only POST sends a body; for other methods bytes stays null, so no output stream is
            // opened even if the request carries one. A non-null but empty body still opens the
            // output stream and writes zero bytes, with no Content-Length header.
            if ("POST".equals(huc.getRequestMethod())) {
            	huc.setDoOutput(true);

            	// 准备请求实体
            	bytes = httpReq.getBody();
            	if(bytes != null && bytes.length > 0) {
            		huc.setRequestProperty("Content-Length", 
            				String.valueOf(bytes.length));
            	}
            }
            
            // 设置请求编码
            if(!TextUtils.isEmpty(mAcceptCharset)) {
            	huc.setRequestProperty("Accept-Charset", mAcceptCharset);
            }

            // 设置请求语言
            if(!TextUtils.isEmpty(mAcceptLanguage)) {
            	huc.setRequestProperty("Accept-Language", mAcceptLanguage);
            }
            
            // Applied after the client-wide values; setRequestProperty replaces an earlier value
            // for the same key, so request headers win over Accept-Charset, Accept-Language and
            // the proxy path's Accept.
            Map<String, String> requestProperties = httpReq.getHeaders();
            if(requestProperties != null && !requestProperties.isEmpty()) {
            	for(Map.Entry<String, String> entry : requestProperties.entrySet()) {
            		huc.setRequestProperty(entry.getKey(), entry.getValue());
            	}
            }
            
			StringBuffer log = new StringBuffer();
            log.append("send.url = ").append(huc.getURL().toString())
            		.append(", requestMethod = ").append(huc.getRequestMethod())
            		.append(", connectTimeout = ").append(huc.getConnectTimeout())
            		.append(", readTimeout = ").append(huc.getReadTimeout());
            Map<String, List<String>> map = huc.getRequestProperties();
            if (!map.isEmpty()) {
				log.append(lineSeparator);
			}
			for (Map.Entry<String, List<String>> entry : map.entrySet()) {
				log.append("    ");
				if (entry.getKey() != null) {
					log.append(entry.getKey()).append(": ");
				}
				List<String> list = entry.getValue();
				for (String string : list){
					log.append(string);
				}
				log.append(lineSeparator);
			}
			if(bytes != null){
				log.append(lineSeparator);
				log.append("bytes.length = " + FileUtil.formatSize(bytes.length) + ", bytes = " + (TextUtils.isEmpty(mAcceptCharset) ? new String(bytes) : new String(bytes, mAcceptCharset)));
			}
			log.setLength(0);
            
			// The body has to be written before getResponseCode, which completes the request and
			// reads the status line.
			if(bytes != null) {
	        	os = huc.getOutputStream();
	        	os.write(bytes);
	        	os.flush();
			}
        	
			// 获取服务端的响应具体内容
            HttpResponse rsp = new HttpResponse();
            // The exchange happens here at the latest, so connect or read timeouts that were not
            // hit while writing the body surface here as an IOException.
            int responseCode = huc.getResponseCode();
            rsp.setResponseCode(responseCode);
            
            byte[] result = null;
            int len = 0;
            // 获取响应码,只有在400以内才有成功的数据
            if (400 > responseCode) {
            	rsp.setContentLength(huc.getContentLength());
            	is = huc.getInputStream();
            	
            	/** 不是流的情况下，直接以字节数组的方式返回 */
            	if (!httpReq.isNeedStream()) {
            		baos = new ByteArrayOutputStream();
            		byte[] cache = new byte[mBufferSize];
					
            		// Copies the body in chunks of up to mBufferSize bytes until read returns -1
            		// at end of stream; a 20000-byte body takes at least three reads with the
            		// default 8192-byte buffer.
            		while((len = is.read(cache, 0, mBufferSize)) != -1){
            			baos.write(cache, 0, len);
            		}
            		
            		baos.flush();
            		result = baos.toByteArray();
            		rsp.setBytes(result);
            	} else {	// 流的情况，直接返回流变量，Response的使用者自行进行流数据操作
            		// The stream stays open and the connection connected, because finally skips
            		// all cleanup in stream mode.
            		rsp.setInputStream(is);
            	}

            }
            
            // Header fields are stored for every status code, including 4xx and 5xx where no body
            // was read.
            Map<String, List<String>> headerFields = huc.getHeaderFields();

			StringBuffer responseLog = new StringBuffer();
			responseLog.append("send.responseCode = ").append(responseCode).append(", url = ");
			responseLog.append(huc.getURL().toString());
    		if (!headerFields.isEmpty()) {
    			responseLog.append(lineSeparator);
			}
			for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
				responseLog.append("    ");
				if (entry.getKey() != null) {
					responseLog.append(entry.getKey()).append(": ");
				}
				for (String string : entry.getValue()) {
					responseLog.append(string);
				}
				responseLog.append(lineSeparator);
			}
			if (result != null) {
				responseLog.append(lineSeparator);
				responseLog.append("result.length = " + FileUtil.formatSize(result.length) + ", result = " + new String(result));
			}
			responseLog.setLength(0);
            
            rsp.setHeaderFields(headerFields);
            
            return rsp;
        } finally {
        	/** 如果是流的话，不进行流的关闭操作，由调用者进行关闭操作 */
        	if (!httpReq.isNeedStream()) {
        		if (os != null) {
        			os.close();
        		}
                if (baos != null) {
                    baos.close();
                }
                if (is != null) {
                    is.close();
                }
                if (huc != null) {
                    huc.disconnect();
                }
        	}
        }
    }
    
	/**
	 * Same flow as the two-argument send, but the URL comes from parseURL, which tolerates a
	 * non-numeric port, and https is set up inline rather than through openConnection, so plain
	 * http always connects directly. Unlike the other send it never returns null, lets
	 * MalformedURLException from parseURL propagate, and does not set the response's content
	 * length.
	 */
	public HttpResponse send(HttpRequest httpReq) throws IOException {
	    InputStream is = null;
	    ByteArrayOutputStream baos = null;
	    HttpURLConnection huc = null;
	    OutputStream os = null;
	    
	    try {
	        URL mUrl = parseURL(httpReq.getUrl());
	        
	        // The https branch installs the default TLS socket factory before openConnection so
	        // the new connection picks it up, then attaches the hostname verifier.
	        if (SCHENE_NAME_HTTPS.equals(mUrl.getProtocol().toLowerCase())) {
				/* HTTPS */
				trustAllHosts();
				HttpsURLConnection https = (HttpsURLConnection) mUrl.openConnection();
				https.setHostnameVerifier(mHostnameVerifier);
				huc = https;
			} else {
				/* HTTP */
				huc = (HttpURLConnection) mUrl.openConnection();
			}
	        
	        huc.setConnectTimeout(httpReq.getConnectTimeout() == 0 ? 
	        		mConnectTimeout : httpReq.getConnectTimeout());
	        huc.setReadTimeout(httpReq.getReadTimeout() == 0 ? 
	        		mReadTimeout : httpReq.getReadTimeout());

	        huc.setRequestMethod(httpReq.getRequestMethod());
	        huc.setDoInput(true);
	        
	        byte[] bytes = null;
	        if ("POST".equals(huc.getRequestMethod())) {
	        	huc.setDoOutput(true);

	        	// 准备请求实体
	        	bytes = httpReq.getBody();
	        	if(bytes != null && bytes.length > 0) {
	        		huc.setRequestProperty("Content-Length", 
	        				String.valueOf(bytes.length));
	        	}
	        }
	        
	        // 设置请求编码
	        if(!TextUtils.isEmpty(mAcceptCharset)) {
	        	huc.setRequestProperty("Accept-Charset", mAcceptCharset);
	        }

	        // 设置请求语言
	        if(!TextUtils.isEmpty(mAcceptLanguage)) {
	        	huc.setRequestProperty("Accept-Language", mAcceptLanguage);
	        }
	        
	        Map<String, String> requestProperties = httpReq.getHeaders();
	        if(requestProperties != null && !requestProperties.isEmpty()) {
	        	for(Map.Entry<String, String> entry : requestProperties.entrySet()) {
	        		huc.setRequestProperty(entry.getKey(), entry.getValue());
	        	}
	        }
	        
			StringBuffer requestLog = new StringBuffer();
	        requestLog.append("send.url = ").append(huc.getURL().toString())
	        		.append(", requestMethod = ").append(huc.getRequestMethod())
	        		.append(", connectTimeout = ").append(huc.getConnectTimeout())
	        		.append(", readTimeout = ").append(huc.getReadTimeout());
	        Map<String, List<String>> map = huc.getRequestProperties();
	        if (!map.isEmpty()) {
	        	requestLog.append(lineSeparator);
			}
			for (Map.Entry<String, List<String>> entry : map.entrySet()) {
				requestLog.append("    ");
				if (entry.getKey() != null) {
					requestLog.append(entry.getKey()).append(": ");
				}
				List<String> list = entry.getValue();
				for (String string : list){
					requestLog.append(string);
				}
				requestLog.append(lineSeparator);
			}
			if(bytes != null){
				requestLog.append(lineSeparator);
			}
			requestLog.setLength(0);
	        
			if(bytes != null) {
	        	os = huc.getOutputStream();
	        	os.write(bytes);
	        	os.flush();
			}
	    	
			// 获取服务端的响应具体内容
	        HttpResponse rsp = new HttpResponse();
	        int responseCode = huc.getResponseCode();
	        rsp.setResponseCode(responseCode);
	        
	        byte[] result = null;
	        int len = 0;
	        // 获取响应码,只有在400以内才有成功的数据
	        if (400 > responseCode) {
	        	is = huc.getInputStream();
	    	
	        	/** 不是流的情况下，直接以字节数组的方式返回 */
	        	if (!httpReq.isNeedStream()) {
	        		baos = new ByteArrayOutputStream();
	        		byte[] cache = new byte[mBufferSize];

	        		while((len = is.read(cache, 0, mBufferSize)) != -1){
	        			baos.write(cache, 0, len);
	        		}

	        		baos.flush();
	        		result = baos.toByteArray();
	        		rsp.setBytes(result);
	        	} else {	// 流的情况，直接返回流变量，Response的使用者自行进行流数据操作
	        		rsp.setInputStream(is);
	        	}

	        }
        
		Map<String, List<String>> headerFields = huc.getHeaderFields();

		StringBuffer responseLog = new StringBuffer();
		responseLog.append("send.responseCode = ").append(responseCode)
				.append(", url = ");
		responseLog.append(huc.getURL().toString());
		if (!headerFields.isEmpty()) {
			responseLog.append(lineSeparator);
		}
		for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
			responseLog.append("    ");
			if (entry.getKey() != null) {
				responseLog.append(entry.getKey()).append(": ");
			}
			List<String> list = entry.getValue();
			for (String string : list) {
				responseLog.append(string);
			}
			responseLog.append(lineSeparator);
		}
		if (result != null) {
			responseLog.append(lineSeparator);
			String resultContent = new String(result);
			// 非文本内容不输出
			if (headerFields != null
					&& headerFields.containsKey("Content-Type")) {
				List<String> list = headerFields.get("Content-Type");
				for (String v : list) {
					len = 0;
					boolean isHidden = false;
					if (null != v) {
						isHidden = v.startsWith("text/") ? false : true;
						len = v.length();
					}
					if (isHidden || null == v || len == 0) {
						resultContent = "[..................]";
                           break;
					}
				}
			}
            responseLog.append("result.length = " + FileUtil.formatSize(result.length) + ", result = " + resultContent);
           }
           responseLog.setLength(0);
        
           rsp.setHeaderFields(headerFields);
        
           return rsp;
        } finally {
        	/** 如果是流的话，不进行流的关闭操作，由调用者进行关闭操作 */
        	if (!httpReq.isNeedStream()) {
        		if (os != null) {
        			os.close();
        		}
                if (baos != null) {
                    baos.close();
                }
                if (is != null) {
                    is.close();
                }
                if (huc != null) {
                    huc.disconnect();
                }
        	}
        }
    }
	
	/**
	 * 去除URL中多余的空格，并解析出协议、主机、端口和路径
	 * @param urlString 待剔除的URL
	 * @return URL
	 * @throws MalformedURLException 
	 */
	public static URL parseURL(String urlString) throws MalformedURLException {
		URL url = null;
		
		if(urlString != null){
			urlString = urlString.trim();
			
			int protocolPos = urlString.indexOf("://");
			
			if (protocolPos > 0) {
				int hostPos = urlString.indexOf("/", protocolPos + 3);
				if (hostPos < 0) {
					hostPos = urlString.length();
				}
				
				if(hostPos > 0){
					String protocol = urlString.substring(0, protocolPos);
					String host = urlString.substring(protocolPos + 3, hostPos);
					
					int port = -1;
					if(host.contains(":")){
						try {
							port = Integer.parseInt(host.substring(host.lastIndexOf(':') + 1));
							host = host.substring(0,host.lastIndexOf(':'));
						} catch (NumberFormatException e) {
							//Host与Port个数不对
						}
					}
					
					String file = urlString.substring(hostPos);
					url = new URL(protocol, host, port, file);
				}
			} 
		}
		 
		if(url == null){
			url = new URL(urlString);
		}
		
		return url;
	}
	
	/**
	 * Builds a TLS context whose trust managers come from the default TrustManagerFactory
	 * initialised with a null KeyStore, which selects the platform's default trust store. It
	 * installs that context's socket factory as the process-wide default for HttpsURLConnection.
	 * It runs before every https connection is opened, and only connections created afterwards use
	 * it. On failure it logs, and the earlier default factory stays in place.
	 */
	private void trustAllHosts() {
		// Install a socket factory that validates certificate chains against the system trust store
		try {
			TrustManagerFactory trustManagerFactory = TrustManagerFactory
					.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagerFactory.init((KeyStore) null);

			SSLContext sslContext = SSLContext.getInstance("TLS");
			
			sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());

			HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
		} catch (Exception e) {
			LogF.e(tag, "trustAllHosts.Exception : ", e);
		}
	}
	
	/**
	 * Passes each check to whatever default HostnameVerifier is current at verification time, so a
	 * later change to the default also applies to connections using this instance.
	 */
	private final HostnameVerifier mHostnameVerifier = new HostnameVerifier() {
		
		@Override
		public boolean verify(String hostname, SSLSession session) {
			return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
		}
	};
	
	/**
	 * 去除url里面的空格，并解析出协议、主机、端口和路径
	 * @param cmd 待剔除的URL
	 * @return URL
	 */
	private URL getURLOfSpecificSymbol(String cmd) {
		URL url = null;
		cmd = cmd.trim();
		
		int indexOfSpecificSymbol = cmd.indexOf("://");

		if (indexOfSpecificSymbol == -1) {
			return null;
		}

		String specificSymbol = cmd.substring(0, indexOfSpecificSymbol);
		cmd = cmd.substring(indexOfSpecificSymbol + 3);

		indexOfSpecificSymbol = cmd.indexOf("/");
		if (indexOfSpecificSymbol == -1) {
			// 主机后没有路径
			indexOfSpecificSymbol = cmd.length();
		}
		String hostPort = cmd.substring(0, indexOfSpecificSymbol);
		String file = cmd.substring(indexOfSpecificSymbol);

		String host = null;
		int port = -1;
		indexOfSpecificSymbol = hostPort.indexOf(":");
		if (indexOfSpecificSymbol == -1) {
			host = hostPort;
		} else {
			host = hostPort.substring(0, indexOfSpecificSymbol);
			port = Integer.parseInt(hostPort
					.substring(indexOfSpecificSymbol + 1));
		}

		try {
			url = new URL(specificSymbol, host, port, file);
		} catch (Exception e) {
			LogF.e(tag, e.toString());
		}
		return url;
	}
	
	private HttpURLConnection openConnection(URL url, boolean hasHeader) throws IOException {
		HttpURLConnection huc = null;
		
		if ("http".equals(url.getProtocol().toLowerCase()) && hasHeader) {
			huc = (HttpURLConnection)url.openConnection(PROXY_CMWAP);
			huc.setRequestProperty("Accept", "*/*");
		} else if (SCHENE_NAME_HTTPS.equals(url.getProtocol().toLowerCase())) {
			trustAllHosts();
			HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
			https.setHostnameVerifier(mHostnameVerifier);
			huc = https;
		} else {
			huc = (HttpURLConnection) url.openConnection();
		}
		
		return huc;
	}
}

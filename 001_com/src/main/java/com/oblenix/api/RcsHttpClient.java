/*
 * Sends XML requests by HTTP POST on a shared thread pool and reports each outcome through a
 * callback as a result code, a description and the raw response text. getInstance creates one
 * shared client on first use. post logs the request, then a pooled task adds identity and token
 * headers from ObleNixFactory.instance and sends it. It either parses the generalinfo element of a
 * 200 reply or maps status codes and exception classes to fixed result codes, and callbacks run on
 * the pool thread.
 */
package com.oblenix.api;

import android.util.Log;

import com.galvenor.rcspublicaccountapi.bean.GeneralInfo;
import com.galvenor.rcspublicaccountapi.bean.ResultCode;
import com.oblenix.api.tools.GeneralinfoBuilder;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.zip.GZIPInputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class RcsHttpClient
{
	private static RcsHttpClient instance;
	private ThreadPoolExecutor threadPool;
	
	
	public static RcsHttpClient getInstance()
	{
		// Builds the client on the first call and returns that same object on later calls.
		if(instance==null)
			instance = new RcsHttpClient();
		return instance;
	}
	
	RcsHttpClient()
	{
		// A cached pool starts a new thread when none is idle and reuses idle ones, so concurrent
		// posts do not queue behind each other.
		threadPool = (ThreadPoolExecutor) Executors.newCachedThreadPool();
	}
	
	public void post(final String url,final String msgname,final String xml,final ObleNixImpl.RcsResponse callback)
	{
		Log.d("http post("+msgname+"):url", url);
		Log.d("http post("+msgname+"):request", xml);
		// Returns at once; the callback fires later from the pool thread.
		threadPool.submit(new Runnable()
		{
			@Override
			public void run()
			{
				// A new client is made for every request, so connections are not shared between
				// posts.
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(url);
				httppost.addHeader("Accept-Encoding","gzip");
				httppost.addHeader("Content-Type","text/xml");
				httppost.addHeader("version","1.0.0");
				httppost.addHeader("X-3GPP-Intended-Identity", ObleNixFactory.instance.getIdentity());
				httppost.addHeader("Authorization", ObleNixFactory.instance.getToken());
				HttpParams httpParameters = new BasicHttpParams();  
				// Connect timeout is 15 * 1000 = 15000 ms and read timeout 30000 ms; running past
				// either lands in the exception handler below.
				HttpConnectionParams.setConnectionTimeout(httpParameters, 15*1000);  
				HttpConnectionParams.setSoTimeout(httpParameters, 30*1000);
				httppost.setParams(httpParameters);
				try
				{
					httppost.setEntity(new StringEntity(xml, HTTP.UTF_8));
				}
				catch (java.nio.charset.UnsupportedCharsetException e1)
				{
					e1.printStackTrace();
				}
				HttpResponse response;
				try
				{
					response = httpClient.execute(httppost);
					switch (response.getStatusLine().getStatusCode())
					{
						case 200:{
							HttpEntity entity = response.getEntity();
							// The encoding check ignores case, and the unzipped stream is wrapped
							// with length -1 because its size is not known in advance.
							if (entity.getContentEncoding() != null && entity.getContentEncoding().getValue().toLowerCase().contains("gzip"))
								entity = new InputStreamEntity(new GZIPInputStream(entity.getContent()), -1);
							// Newlines are stripped before storing and parsing, so "<a>\n<b/></a>"
							// becomes "<a><b/></a>".
							String str = EntityUtils.toString(entity,HTTP.UTF_8).replaceAll("\n", "");
							ObleNixImpl.lastXml = str;
							Log.d("http post("+msgname+"):response xml", str+" ");
							StringReader stringReader = new StringReader(str);  
				             InputSource is = new InputSource(stringReader);  
							// 不解析DTD和外部实体
							DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
							try {
								// If the parser does not support this feature, the exception is
								// ignored and parsing goes on with default settings.
								factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
							} catch (ParserConfigurationException ignored) {
							}
							Document doc = factory.newDocumentBuilder().parse(is);
				             Element ele = doc.getDocumentElement();
							// Only the first generalinfo element is read; item(0) gives null when
							// there is none.
							Node node1 = ele.getElementsByTagName("generalinfo").item(0);
							GeneralInfo info = new GeneralinfoBuilder().builder(node1);
							callback.rcsResponse(info.getResult(), info.getDesc(), str);
						} break;
						// All four statuses give the same token result code with empty response
						// text.
						case 400:
						case 401:
						case 403:
						case 413:
							callback.rcsResponse(ResultCode._103116, "重新获取token", "");
							break;
					default:
						callback.rcsResponse(ResultCode._100000, "未知错误", "");
						break;
					}
				}
				catch (Exception e)
				{
					// Classes are compared exactly, so a subclass of a listed exception falls
					// through to the unknown-error branch, as do parse errors and exceptions
					// thrown by the callback itself.
					if (e.getClass() == HttpHostConnectException.class) {
						callback.rcsResponse(ResultCode._100003, "网络连接异常", "");
					}
					else if (e.getClass() == SocketTimeoutException.class) {
						callback.rcsResponse(ResultCode._100002, "操作超时", "");
					}
					else if ((e.getClass() == ClientProtocolException.class) 
							|| (e.getClass() == ConnectTimeoutException.class) 
							|| (e.getClass() == ConnectionPoolTimeoutException.class)) {
						callback.rcsResponse(ResultCode._100001, "系统忙", "");
					}
					else {
						callback.rcsResponse(ResultCode._100000, "未知错误", "");
					}
				}
			}
		});
	}

	/**
	 * Returns true only if every character is a digit, so "123" gives true and "12a" false; an
	 * empty string gives true because the loop never runs.
	 */
	private boolean isNumeric(String str){
		   int i = str.length();
		   while(--i >= 0){
		    if (!Character.isDigit(str.charAt(i))){
		    return false;
		    }
		   }
		   return true;
	}
}

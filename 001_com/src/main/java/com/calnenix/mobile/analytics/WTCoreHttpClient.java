package com.calnenix.mobile.analytics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;

/**
 * Runs the HTTP GET and POST requests to the data collector using 
 * <code>HttpURLConnection</code> / <code>HttpsURLConnection</code>.<br/><br/> 
 * 
 * It sets the necessary headers such as <code>WT-Client-Time</code>, and can gzip
 * the POST payload before sending it.
 * 
 */
class WTCoreHttpClient
{
	/**
	 * A value of -1 means no caller-supplied connect timeout, so the configured default from
	 * getConnection stays in force.
	 */
	private int requestTimeOut = -1;
	/**
	 * Set by getURLByPost and cleared by the plain post overload. Only while it is true does
	 * requestTimeOut replace the connect timeout. This is instance state, so concurrent calls on
	 * one client share it.
	 */
	private boolean getDataByPost = false;
		
	/**
	 * Immutable result of a GET: the status code, the status message and the body read as UTF-8.
	 */
	protected static class Response
	{
		private int responseCode;
		private String message;
		private String body;
		
		protected Response(int responseCode, String message, String body)
		{
			this.responseCode = responseCode;
			this.message = message;
			this.body = body;
		}
		
		protected int getResponseCode()
		{
			return responseCode;
		}
		
		protected String getMessage()
		{
			return message;
		}
		
		protected String getBody()
		{
			return body;
		}
	}
	
	/**
	 * Executes the HTTP GET request for the url passed in
	 * @param url the url to send the request to 
	 * @return Response, the data returned by the request (or null on error)
	 */
	protected Response get(URL url)
	{	
		WTCoreLog.i("Starting GET to: " + url.toString());
		
		URLConnection conn = null;
		InputStream is = null;
		Response response = null; 
		
		try
		{
			conn = getConnection(url);
			conn.setRequestProperty("Connection", "Close");
			conn.setRequestProperty("WT-Client-Time", String.valueOf(new Date().getTime()));
			
			int responseCode;
			String responseMessage;
			
			// The casts follow the URL scheme, so only http and https URLs are expected here. Any
			// other scheme fails the cast and ends in the null return.
			if (url.getProtocol().equals("https")){
				((HttpsURLConnection) conn).setRequestMethod("GET");
				// getResponseCode sends the request, so every header must be set before this
				// point.
				responseCode = ((HttpsURLConnection)conn).getResponseCode();
				responseMessage = ((HttpsURLConnection)conn).getResponseMessage();
			}else{
				((HttpURLConnection) conn).setRequestMethod("GET");
				responseCode = ((HttpURLConnection)conn).getResponseCode();
				responseMessage = ((HttpURLConnection)conn).getResponseMessage();
			}
			
			WTCoreLog.d("Response code: " + responseCode);
			
			String responseBody;
							
			try
			{			
				is = conn.getInputStream();
				responseBody = readStream(is);
			}
			catch (IOException ioe)
			{
				// Responses in the 400/500 range cause the inputStream method to die. 
				if (url.getProtocol().equals("https")){
					is = ((HttpsURLConnection) conn).getErrorStream();
				}else{
					is = ((HttpURLConnection) conn).getErrorStream();
				}

				// getErrorStream can return null, for example when there is no body. readStream
				// would then throw, and the outer catch turns that into a null return.
				responseBody = readStream(is);
			}
			
			response = new Response(responseCode, responseMessage, responseBody); 
		}
		catch(Exception e)
		{
			WTCoreLog.e("Error getting data from " + url.toString(), e);
		}
		finally
		{
			// Close failures are ignored so that cleanup never hides the result or the earlier
			// error.
			if (is != null) try { is.close(); } catch (Exception e) { ; }
			if (conn != null) try {
				if (url.getProtocol().equals("https")){
					((HttpsURLConnection)conn).disconnect();
				}else{
					((HttpURLConnection)conn).disconnect();
				}
			} catch (Exception e) { ; }
		}
		
		return response;
	}
	
	protected void post(URL url, byte[] data, String mimeType, boolean sendKeepAliveHeader) throws WTCoreEventSendDataException, WTCoreEventSendException
	{
		// Clears the flag left by getURLByPost, so plain posts keep the default connect timeout.
		getDataByPost = false;
		post(url, data, mimeType, false, sendKeepAliveHeader);
	}
	
	protected void postCompressed(URL url, byte[] data, String mimeType, boolean sendKeepAliveHeader) throws WTCoreEventSendDataException, WTCoreEventSendException
	{
		post(url, data, mimeType, true, sendKeepAliveHeader);
	}
	
	/**
	 * Executes the HTTP POST request for the url passed in
	 * @param url the url to send the request to 
	 * @param inData the payload of the post 
	 * @return the response body (or null if there is none)
	 */
	private String post(URL url, byte[] inData, String mimeType, boolean compress, boolean sendKeepAliveHeader) throws WTCoreEventSendDataException, WTCoreEventSendException
	{					
		WTCoreLog.i("Starting POST to: " + url.toString());
		
		// Compression happens before the debug hook and before the length is fixed, so both see
		// the gzipped bytes.
		byte[] data = compress ? gzip(inData) : inData; 
		WTDebugHook.getInstance().debugEvent(WTDebugHook.WTDebugEventType.HTTP_POST, data);
		
		URLConnection conn = null;
		OutputStream os = null;
		InputStream is = null;
		String response = null; 
		int responseCode = 0;
		
		try{			
			conn = getConnection(url);
			
			if (url.getProtocol().equals("https")){
				((HttpsURLConnection) conn).setRequestMethod("POST");
				((HttpsURLConnection) conn).setFixedLengthStreamingMode(data.length);
			}else{
				((HttpURLConnection) conn).setRequestMethod("POST");
				((HttpURLConnection) conn).setFixedLengthStreamingMode(data.length);
			}
			
			conn.setDoOutput(true);
			// The connect timeout can only change before getOutputStream, which opens the
			// connection.
			if(getDataByPost && -1 != requestTimeOut){
				conn.setConnectTimeout(requestTimeOut);
			}
			conn.setRequestProperty("Connection", sendKeepAliveHeader ? "Keep-Alive" : "Close");
			conn.setRequestProperty("Content-Encoding", compress? "gzip" : "identity");
			conn.setRequestProperty("Content-Type", mimeType);
			conn.setRequestProperty("WT-Client-Time", String.valueOf(new Date().getTime()));

			os = conn.getOutputStream();
			os.write(data);
			os.flush();
		}
		catch(NullPointerException e)
		{
			WTCoreLog.e("Data not sent - " + e.getMessage());
			throw e;
		}
		catch(Exception e)
		{
			WTCoreLog.e("Data not sent - " + e.getMessage());
			throw new WTCoreEventSendException(e.getMessage());
		}
		
		// This runs only after the whole body has been written. Failures from here on are
		// classified by status code rather than as write errors.
		try
		{
			if (url.getProtocol().equals("https")){
				responseCode = ((HttpsURLConnection)conn).getResponseCode();
			}else{
				responseCode = ((HttpURLConnection)conn).getResponseCode();
			}

			WTCoreLog.d("Response code: " + responseCode);
									
			// Any status outside 200 to 299, including 1xx and 3xx, is treated as a failure.
			if ((200 > responseCode) || (299 < responseCode))
			{
				String responseErrorBody = "<none>";
				if (url.getProtocol().equals("https")){
					is = ((HttpsURLConnection) conn).getErrorStream();
				}else{
					is = ((HttpURLConnection) conn).getErrorStream();
				}
				if (is != null)
				{
					responseErrorBody = readStream(is);					
				}
				
				WTCoreLog.d("Response body: " + responseErrorBody);
				
				// Response codes outside the 2xx range drop the post immediately
				WTCoreEventSendDataException e = new WTCoreEventSendDataException("http post responseCode:"+ responseCode); 
				// Status 400 to 499 is logged as a client error. Every other failure status is
				// logged as a server error, and both throw.
				if (400 <= responseCode && 499 >= responseCode)
				{
					WTCoreLog.e("Client Error: ", e);
				}
				else
				{
					WTCoreLog.e("Server error", e);
				}
				
				throw e;
			}
			
			is = conn.getInputStream();
			response = readStream(is);
			
			if (response == null)
			{
				WTCoreLog.d("Response body empty");
			}
			else if (500 > response.length())
			{				
				WTCoreLog.d("Response body: " + response);
			}
			else
			{
				// Logging is capped at the first 500 characters of the body.
				WTCoreLog.d("Response body: " + response.substring(0, 500) + " ...");
			}
		}
		catch(WTCoreEventSendDataException e)
		{
			WTCoreLog.d("Event send data exception. Event dropped", e);
			throw e; 
		}
		catch(NullPointerException e)
		{		
			WTCoreLog.e("Error posting data to - " + e.getMessage());
			throw new WTCoreEventSendDataException(e.getMessage());
		}
		catch(Exception e)
		{
			// Reaching this point with status exactly 200 means the body failed to read. That case
			// is swallowed, and the method returns whatever response holds, possibly null.
			if (200 != responseCode)
			{
				WTCoreLog.e("Error posting data. responseCode=" + responseCode + "error=" + e.getMessage());
				throw new WTCoreEventSendException(e.getMessage());
			}
		}
		finally
		{
			if (os != null) try { os.close(); } catch (Exception e) { ; }
			if (is != null) try { is.close(); } catch (Exception e) { ; }
			if (conn != null) try {
				if (url.getProtocol().equals("https")){
					((HttpsURLConnection)conn).disconnect();
				}else{
					((HttpURLConnection)conn).disconnect();
				}
			} catch (Exception e) { ; }
		}
		
		return response;
	}
	
	/*
	 *  Uncompressed POST that returns the response body, using the given connect timeout
	 *  (unless it is -1).
	 */
	protected String getURLByPost(URL url, byte[] data, String mimeType, boolean sendKeepAliveHeader, int requestCacheTimeOut)throws WTCoreEventSendDataException, WTCoreEventSendException 
	{
		requestTimeOut = requestCacheTimeOut;
		getDataByPost = true;
		return post(url, data, mimeType, false, sendKeepAliveHeader);
	}
	
	/**
	 * Reads <code>InputStream</code> variables in as <code>String</code>'s.
	 * @param is InputStream to read and convert 
	 * @return String the InputStream arg as assumed UTF-8
	 */
	private String readStream(InputStream is) 
	throws IOException
	{		
		String string = "";		
		ByteArrayOutputStream bOutput = new ByteArrayOutputStream();		
		byte[] buffer = new byte[1024];
		
		int readSize = 0;
		int writePos = 0;
		
		while(readSize != -1)		
		{
			readSize = is.read(buffer);
			
			if (readSize == -1)
			{
				break;
			}
			
			if (readSize > 0)
			{
				bOutput.write(buffer, 0, readSize);				
			}
							
			writePos = writePos + readSize;
			// The buffer is reallocated each pass, although the copied bytes never depend on it.
			buffer = new byte[1024];
		}
		
		if (writePos > 0)
		{
			byte[] allBytes = bOutput.toByteArray();
			string = new String(allBytes, "UTF-8");
		}

		bOutput.flush();
		bOutput.close();		
		
		return string;
	}
	
	/**
	 * Gzip utility. Pass in a byte[] to compress.
	 * @param uncompressed byte[] of data to compress 
	 * @return byte[] of compressed data 
	 */
	private byte[] gzip(byte[] uncompressed)
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
	    GZIPOutputStream gzipOut = null;
	    
	    try
	    {
	      gzipOut = new GZIPOutputStream(bos);
	      gzipOut.write(uncompressed);	    
	    }
	    catch (IOException e)
	    {
	      WTCoreLog.e("uncompressed", e);
	    }
	    finally
	    {
	        if (gzipOut != null)
	        {
	          try
	          {
	        	  gzipOut.close();
	          }
	          catch (IOException e)
	          {
	        	  WTCoreLog.e("uncompressed", e);
	          }
	        }
	      }
	    
	    return bos.toByteArray();
	}
	
	/**
	 * Utility for creating the <code>URLConnection</code> object common for both 
	 * GET and POST requests. Headers and other HTTP settings that are common for either type of request
	 * are set from this method.
	 * @param url the url to open a connection to
	 * @return URLConnection the configured connection
	 * @throws Exception when the connection cannot be opened or configured
	 */
	private URLConnection getConnection(URL url)
	throws Exception
	{
		URLConnection conn = url.openConnection();
		conn.setConnectTimeout((Integer)WTCoreConfigSetting.HTTP_CONNECT_TIMEOUT_MILLIS.getParsedValue());
		conn.setReadTimeout((Integer)WTCoreConfigSetting.HTTP_READ_TIMEOUT_MILLIS.getParsedValue());
		
		conn.setDoInput(true);
		conn.setUseCaches(false);
		conn.setRequestProperty("Accept", "*/*");
		conn.setRequestProperty("User-Agent", WTCoreClientInfo.getUserAgent());
		return conn;
	}
}

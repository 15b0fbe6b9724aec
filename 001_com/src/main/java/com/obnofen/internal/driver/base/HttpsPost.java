/*
 * Posts a text payload over HTTPS and returns the response body, or an empty array on any failure.
 * Before each post, a new TLS socket factory is installed as the process-wide default for
 * HttpsURLConnection. The connection is then opened, the payload written and the reply read
 * through HttpTool.readFromInputStream.
 */
package com.obnofen.internal.driver.base;

import android.util.Log;

import com.obnofen.internal.mapcore.MapCore;

import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class HttpsPost {

	
	/**
	 * Passing null key and trust managers makes the context use the platform's default managers,
	 * with fresh randomness for each new context.
	 */
	public static SSLContext getSSLContext() throws Exception{
	   		SSLContext sslContext = SSLContext.getInstance("TLS");
	        sslContext.init(null, null, new SecureRandom());
	        return sslContext;
	   }
	/**
	 * The installed factory becomes the default for every HttpsURLConnection opened afterwards in
	 * the process, not only here. If building the context fails with a GeneralSecurityException,
	 * the previous default stays.
	 */
	public static void initHttpsURLConnection() throws Exception {
		SSLContext sslcontext = null;
        try {
        	sslcontext = getSSLContext();
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        if(sslcontext != null)
        	HttpsURLConnection.setDefaultSSLSocketFactory(sslcontext.getSocketFactory());
	}
	

	/**
	 * Only status 200 yields a body, and every exception is logged and turns into the empty
	 * result.
	 */
	public static byte[] post(String url, String data) {
		byte[] buf = new byte[0];
		try {
			HttpsPost.initHttpsURLConnection();
			HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();

			connection.setRequestMethod("POST");
	        connection.setConnectTimeout(3000);
	        connection.setReadTimeout(10000);
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.addRequestProperty("Content-type", "text/plain;charset=utf-8");				
			connection.addRequestProperty("User-NetType",DeviceTool.GetNetworkType());
			connection.addRequestProperty("User-Version",MapCore.getSDKVersion());
			connection.addRequestProperty("User-Imei",DeviceTool.getIMEI());
			connection.addRequestProperty("User-Imsi",DeviceTool.getIMSI());
			OutputStream os = connection.getOutputStream();
			// Closing the stream before getResponseCode ensures the whole payload is sent before
			// the status is awaited.
			if (os != null) {
				Log.i("download", "https post write");
				os.write(data.getBytes());
				os.flush();
				os.close();
			}
			// A non-200 reply is read from the error stream only so it can be logged.
			int code = connection.getResponseCode();
			if (code == 200) {
				buf = HttpTool.readFromInputStream(connection.getInputStream(), connection.getContentEncoding());
			} else {//打印错误信息
				byte[] error = HttpTool.readFromInputStream(connection.getErrorStream(), connection.getContentEncoding());
				Log.e("download", "Https Post Code=" + code + "!Error=" + new String(error, "UTF-8"));
			}

			connection.disconnect();
		
		} catch (MalformedURLException e) {
			Log.e("download", "https post MalformedURLException:" + Log.getStackTraceString(e));
		} catch (IOException e) {
			Log.e("download", "https post IOException:" + Log.getStackTraceString(e));
		}catch(Exception e)
		{
			Log.e("download", "https post Exception:" + Log.getStackTraceString(e));
		}

		return buf;
	}

}

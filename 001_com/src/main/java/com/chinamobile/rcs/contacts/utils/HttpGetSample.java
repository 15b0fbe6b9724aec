/*
 * Talks to a two-dimension-code card server over plain HTTP: it fetches the user's code card,
 * whose body carries a `<flag>` value and base64 `<data>`; it sends a new flag with PUT, reads the
 * flag back, and writes decoded image bytes to a cache file. `sendGet` and `sendPut` are the
 * shared transports, and the other methods build a URL from `host`, `port` and a `tel:+86`
 * identity built from the account phone number, plus the same four request headers. The static
 * `host` and `port` are shared state: `getTwoDimensionCode` and `setBusinessInfo` reload them from
 * `OtherSP`, while `getSetting` uses whatever values they last held. A flag of `0` or `1` is
 * stored as the business checkbox state in `MyProfileSP`.
 */
package com.chinamobile.rcs.contacts.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import com.chinamobile.rcs.contacts.App;
import com.chinamobile.rcs.contacts.EditMyTwoDimensionCodeActivity;
import com.chinamobile.rcs.contacts.MyProfileDetailActivity;
import com.chinamobile.rcs.contacts.config.OtherSP;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.welravio.rcs.core.account.AccountManager2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpGetSample {

	private static final String TAG = "HttpGetSample";
	/**
	 * These defaults stay in use until `getTwoDimensionCode` or `setBusinessInfo` overwrites them
	 * from `OtherSP`, and `getSetting` reads them without reloading.
	 */
	private static String host = "203.0.113.78";
	private static String port = "8186";


	/**
	 * Returns the response body as text, or whatever was read before an exception, so it is empty
	 * rather than null on failure. The timeout sets only the connect timeout in milliseconds, and
	 * a non-HTTP URL fails at the `HttpURLConnection` cast and also yields "".
	 */
	public static String sendGet(String url, Map<String, String> headers,int timeout) {

		StringBuffer result = new StringBuffer();
		BufferedReader in = null;
		try {
			URL realUrl = new URL(url);
			URLConnection connection = realUrl.openConnection();
			if (headers != null) {
				for (String key : headers.keySet()) {
					String value = headers.get(key);
					connection.setRequestProperty(key, value);
				}
			}
			connection.setConnectTimeout(timeout);
			connection.connect();
			LogUtils.d(TAG, "sendGet responseCode:"+((HttpURLConnection)connection).getResponseCode());
			// 获取所有响应头字段
			Map<String, List<String>> map = connection.getHeaderFields();

			// 遍历所有的响应头字段
			for (String key : map.keySet()) {
				// `HttpURLConnection` reports the status line under a null key, so that entry
				// prints without a key prefix.
				System.out.println((key == null ? "" : key + ":") + map.get(key).get(0));
			}

			in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			String line;
			// `readLine` strips line terminators, so each line gets a "\n" back and a non-empty
			// result always ends with one.
			while ((line = in.readLine()) != null) {
				result.append(line + "\n");
			}
		} catch (Exception e) {
			LogUtils.d(TAG, "sendGet() exception=" + e.toString());
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ex) {
					LogUtils.d(TAG, "sendGet() IOException=" + ex.toString());
				}
			}
		}
		return result.toString();
	}

	/**
	 * Sends `<flag>1</flag>` when `flag` is true and `<flag>0</flag>` otherwise, UTF-8 encoded. It
	 * returns the HTTP status, or -1 if anything throws; because `getInputStream` throws on error
	 * statuses, a 4xx or 5xx reply also returns -1, even though its code was already logged. The
	 * response body is read but not returned.
	 */
	public static int sendPut(String url, Map<String, String> headers,int timeout,boolean flag) {

		StringBuffer result = new StringBuffer();
		BufferedReader bufferedReader = null;
		
		// 0 表示关闭 1 表示打开
		OutputStream out = null;
		byte[] input = null;
		int responseCode=-1;
		
		
		
		try {
			URL restURL = new URL(url);
			/*
			 * Http put请求
			 */
			HttpURLConnection connection = (HttpURLConnection) restURL.openConnection();
			
			if (headers != null) {
				for (String key : headers.keySet()) {
					String value = headers.get(key);
					connection.setRequestProperty(key, value);
				}
			}
			
			// The method and `setDoOutput(true)` must be set before `getOutputStream` opens the
			// connection, or the body cannot be written as a PUT.
			connection.setRequestMethod("PUT");
			connection.setConnectTimeout(timeout);
			connection.setDoOutput(true);

			String xmlIn = "";
			String strflag = flag?"<flag>1</flag>":"<flag>0</flag>";
				xmlIn = strflag;
			// 消息体
			input = xmlIn.getBytes("utf-8");
			
			// 获取URLConnection对象对应的输出流
			out = connection.getOutputStream();
			// 发送请求参数
			out.write(input);
			connection.connect();
			connection.getHeaderFields();
			LogUtils.i(TAG, "sendPut responseCode:"+connection.getResponseCode());

			bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				result.append(line + "\n");
			}

			// This reads the status after the body has been consumed, so it returns the code
			// already received rather than making a new request.
			responseCode = connection.getResponseCode();
		} catch (Exception e) {
			System.out.println("发送PUT请求出现异常！" + e);
			e.printStackTrace();
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
		return responseCode;
	}

	// Base64字符串转化成图片
	public static void base64code2img(Context context, String imgStr,String path,boolean bsInfo) {
		// Decodes `imgStr` and writes it to one of two fixed cache files chosen by `bsInfo`: the
		// code-card path when false, the business-info path when true. `path` is only created as a
		// directory, and an existing file is replaced. Malformed base64 or any I/O error is logged
		// and swallowed.
		try {
			// 对字节数组Base64解码
			byte[] bytes = Base64.decode(imgStr,Base64.DEFAULT);

			// 调整异常数据
			for (int i = 0; i < bytes.length; ++i) {
				if (bytes[i] < 0) {
					bytes[i] += 256;
				}
			}

			// 生成图片
			File file = new File(path);
			if (!file.exists()){
				file.mkdirs();
			}
			File imageFile = null;
			if (!bsInfo){
				imageFile = new File(MyProfileUtils.get2DCodeCachePath(context));
			}else{
				imageFile = new File(MyProfileUtils.get2DCodeCacheBsInfoPath(context));
			}

			// 如果存在同名的文件 先删除
			if (imageFile != null && imageFile.exists()) {
				imageFile.delete();
			}
			FileOutputStream out = new FileOutputStream(imageFile);
			out.write(bytes);
			out.flush();
			out.close();
			LogUtils.i(TAG, "Base64字符串转化成图片 ok.");
		} catch (Exception e) {
			LogUtils.i(TAG, "Base64字符串转化成图片 error. ex=" + e.toString());
		}
	}

	public static String getRemoteData(Context context,String url,String tokenP){
		// the token goes only to the QR card server; a card naming another host keeps its own vCard
		if (!OtherSP.getQRcardHost(context).equalsIgnoreCase(Uri.parse(url).getHost())) {
			return "";
		}
		String publicUserID = "";

		publicUserID = String.format("tel:+86%s", AccountManager2.getInstance().getPhoneNumber(context));

		// A null `tokenP` is concatenated as the text `UA token="null"`. Only a masked form is
		// logged below.
		String token = "UA token=\"" + tokenP + "\"";
		LogUtils.i(TAG, "====publicUserID====>>>" + publicUserID);
		LogUtils.i(TAG, "====token====>>>" + (tokenP == null ? "null" : "***"));
		String intendedID = "\"" + publicUserID + "\"";
		Map<String, String> header = new HashMap<String, String>();
		header.put("X-3GPP-Intended-Identity", intendedID);
		header.put("Content-Type", "application/vnd.oma.cab-pcc+xml");
		header.put("Authorization", token);
		header.put("If-None-Match", "222");
		// Uses a 10-second connect timeout and returns the raw body, which is "" on failure.
		String responseContent= sendGet(url, header,10*1000);
		LogUtils.d(TAG, "====getRemoteData responseContent====>>>" + responseContent);

		return responseContent;

	}

	// 获取二维码
	public static String getTwoDimensionCode(final Activity context) {
		// Reloads `host` and `port` into the static fields that `getSetting` also depends on. The
		// test phone number goes to port 8080 instead of the stored port.
		host = OtherSP.getQRcardHost(context);
		port = OtherSP.getQRcardPort(context);
		String myPhone=AccountManager2.getInstance().getPhoneNumber(context);
		String publicUserID = String.format("tel:+86%s", myPhone);
		String url  =  String.format("http://%s:%s/services/pcc-TwoDimensionCodeCard/users/%s/pcc_twodimensioncode_card", host,port,publicUserID);
		if(MyProfileDetailActivity.testPhone.equals(myPhone)){
			url  =  String.format("http://%s:%s/services/pcc-TwoDimensionCodeCard/users/%s/pcc_twodimensioncode_card", host,"8080",publicUserID);
		}
		LogUtils.d(TAG,url);
		String token = "UA token=\"" +EditMyTwoDimensionCodeActivity.tdCodeToken +"\"";

		String intendedID = "\"" + publicUserID + "\"";
		Map<String, String> header = new HashMap<String, String>();

		header.put("X-3GPP-Intended-Identity", intendedID);

		header.put("Content-Type", "application/vnd.oma.cab-pcc+xml");
		LogUtils.d(TAG, "token=***");
		header.put("Authorization", token);

		header.put("If-None-Match", "222");
		final String responseContent = sendGet(url, header,10*1000);
		LogUtils.d(TAG, "getTwoDimensionCode responseContent" +responseContent);
		String base64_img =null;
		// `sendGet` returns "" on failure, so a body of six characters or fewer is treated as a
		// failed fetch and the method returns null.
		if(responseContent!=null && responseContent.length()>6){


			try{
				// `<flag>` is six characters long, so `+6` starts just after the tag; for
				// `<flag>1</flag>` at index 0, this gives substring(6, 7) = "1". A missing
				// `</flag>` gives an end of -1, which throws and makes the method return null. A
				// value other than `0` or `1` leaves the stored state unchanged.
				String flag = responseContent.substring(responseContent.indexOf("<flag>") + 6, responseContent.indexOf("</flag>"));
				if(flag.equals("0")){
					MyProfileSP.saveBussinessCheckboxState(App.getAppContext(),false);
				}else if (flag.equals("1")){
					MyProfileSP.saveBussinessCheckboxState(App.getAppContext(),true);
				}

			}catch (Exception e){
				// Toasts are posted through `runOnUiThread` so that they appear on the UI thread
				// from whatever thread this method runs on.
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						BaseToast.makeText(context, "二维码解析失败:"+responseContent, 1000).show();
					}
				});
				LogUtils.d(TAG, "getTwoDimensionCode e="+e.toString());
				return null;
			}

			try{
				// `<data>` is also six characters long. If the tags are missing the method still
				// returns null, but only after the flag above has already been saved.
				base64_img = responseContent.substring(responseContent.indexOf("<data>") + 6, responseContent.indexOf("</data>"));
			}catch (Exception e){
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						BaseToast.makeText(context, "二维码解析失败:"+responseContent, 1000).show();
					}
				});
				LogUtils.d(TAG, "getTwoDimensionCode e="+e.toString());
				base64_img =null;
			}
		}else{
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					BaseToast.makeText(context, "二维码获取失败", 1000).show();
				}
			});
		}


		return base64_img;
	}

	/**
	 * type 0 关闭 1 打开
	 */
	public static int setBusinessInfo(Context context, boolean type){
		// Targets the card's `/~~/pcc-content` resource with a 60-second connect timeout. It
		// returns the status from `sendPut`, or -1, with `true` sending flag 1.
		host = OtherSP.getQRcardHost(context);
		port = OtherSP.getQRcardPort(context);
		String myPhone=AccountManager2.getInstance().getPhoneNumber(context);
		String publicUserID = String.format("tel:+86%s", myPhone);
		String url  =  String.format("http://%s:%s/services/pcc-TwoDimensionCodeCard/users/%s/pcc_twodimensioncode_card/~~/pcc-content", host,port,publicUserID);
		if(MyProfileDetailActivity.testPhone.equals(myPhone)){
			url  =  String.format("http://%s:%s/services/pcc-TwoDimensionCodeCard/users/%s/pcc_twodimensioncode_card/~~/pcc-content", host,"8080",publicUserID);
		}
		String token = "UA token=\"" + EditMyTwoDimensionCodeActivity.tdCodeToken +"\"";
		String intendedID = "\"" + publicUserID + "\"";
		Map<String, String> header = new HashMap<String, String>();

		header.put("X-3GPP-Intended-Identity", intendedID);

		header.put("Content-Type", "application/vnd.oma.cab-pcc+xml");
		header.put("Authorization", token);

		header.put("If-None-Match", "222");
		return sendPut(url, header,60*1000,type);

	}

	/**
	 * Reads the stored flag back without reloading `host` and `port`. For the test phone number it
	 * uses port 8085 and the card path without `/~~/pcc-content`.
	 */
	public static void getSetting(Context context){
		String myPhone=AccountManager2.getInstance().getPhoneNumber(context);
		String publicUserID = String.format("tel:+86%s", myPhone);
		String url  =  String.format("http://%s:%s/services/pcc-TwoDimensionCodeCard/users/%s/pcc_twodimensioncode_card/~~/pcc-content", host,port,publicUserID);
		if(MyProfileDetailActivity.testPhone.equals(myPhone)){
			url  =  String.format("http://%s:%s/services/pcc-TwoDimensionCodeCard/users/%s/pcc_twodimensioncode_card", host,"8085",publicUserID);
		}
		String token = "UA token=\"" + EditMyTwoDimensionCodeActivity.tdCodeToken +"\"";
		String intendedID = "\"" + publicUserID + "\"";
		Map<String, String> header = new HashMap<String, String>();

		header.put("X-3GPP-Intended-Identity", intendedID);

		header.put("Content-Type", "application/vnd.oma.cab-pcc+xml");
		header.put("Authorization", token);

		header.put("If-None-Match", "222");
		String responseContent = sendGet(url, header,60*1000);
		LogUtils.d(TAG, "responseContent" +responseContent);

		// These checks ensure both tags are present and in order, so the `substring` call below
		// cannot throw. An empty flag yields "", which matches neither branch and leaves the
		// stored state as it was.
		if(responseContent!=null && responseContent.length()>6 && responseContent.indexOf("<flag>") >= 0
				&& responseContent.indexOf("</flag>") >= responseContent.indexOf("<flag>") + 6) {
			String flag = responseContent.substring(responseContent.indexOf("<flag>") + 6, responseContent.indexOf("</flag>"));
			if (flag.equals("0")){
				MyProfileSP.saveBussinessCheckboxState(App.getAppContext(),false);
			}else if (flag.equals("1")){
				MyProfileSP.saveBussinessCheckboxState(App.getAppContext(),true);
			}
		}


	}

}

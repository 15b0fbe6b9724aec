/*
 * Fetches, caches and switches a per-user QR code card over HTTP. The signed-in user's number from
 * LoginDaoImpl names both the cached PNG file and the server path "tel:+86<number>". The server's
 * scheme, host and port come from the "url_scQRCode" URL, and the static host and port fields are
 * rewritten from it on each request. updateQRcode gets a token if none is given, then on a worker
 * thread calls getTwoDimensionCode, which GETs the card XML, stores its flag in the
 * "business_checkbox_state" preference and returns the data text; base64code2img then writes that
 * text to the cache path. initQRBusinessInfo reads the flag with getSetting and, when it is not
 * on, PUTs flag 1 through setBusinessInfo.
 */
package com.galvenor.prinofen.zixing.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.chinamobile.app.utils.RxAsyncHelper;
import android.util.Base64;
import com.cmcc.cmrcs.android.ui.utils.UrlConfig.UrlHandler;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.cmccauth.AuthWrapper;
import com.ixvono.core.db.LoginDaoImpl;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

public class QueryQRCodeUtil {

	private static final String TAG = "QueryQRCodeUtil";
	/**
	 * getTwoDimensionCode, setBusinessInfo and getSetting overwrite host and port from the
	 * configured URL before building a request, so these initial values hold only until the first
	 * such call.
	 */
	private static String host = "203.0.113.10";
	private static String port = "80";
	public static final String DEBUG_TAG="dev--qrcode";

	/**
	 * Falls back to "http" when the configured URL parses with no scheme, so the formatted request
	 * URL still begins with a scheme.
	 */
	private static String schemeOf(URI uri) {
		String scheme = uri.getScheme();
		return TextUtils.isEmpty(scheme) ? "http" : scheme;
	}

	/**
	 * The cache file is the login user plus ".png" in the QR code folder; the existence check, the
	 * delete path, getLocal2dCodeNoQuery and base64code2img all use this name, so changing it
	 * moves every one of them.
	 */
	public static String get2DCodeCachePath(Context c) {
		return FileUtil.QR_CODE_FILE_PATH + LoginDaoImpl.getInstance().queryLoginUser(c) + ".png";
	}

	/**
	 * Same name with "COPY" before the extension; only deleteLocalTwoDimensionCode uses it, as the
	 * rename target.
	 */
	private static String get2DCodeCopyFilePath(Context c) {
		return FileUtil.QR_CODE_FILE_PATH + LoginDaoImpl.getInstance().queryLoginUser(c) + "COPY.png";
	}

	/**
	 * Reads the cached PNG with no network call; the result is null when the file is missing or
	 * BitmapFactory cannot decode it.
	 */
	public static Bitmap getLocal2dCodeNoQuery(Context context) {
		Bitmap bitmap = null;
    	if(!TextUtils.isEmpty(get2DCodeCachePath(context))){
			File file = new File(get2DCodeCachePath(context));
			if (file.exists()) {
				bitmap = BitmapFactory.decodeFile(get2DCodeCachePath(context));
			}
    	}
    	return bitmap;
    }

	/**
	 * 本地判断二维码是否存在
	 * 
	 * @param context
	 * @return true 二维码文件存在 ；false 二维码文件不存在
	 */
	public static boolean isTwodimensionCodeExist(Context context) {
		// Only existence is checked, so an empty or damaged file still counts as present.
		String path = get2DCodeCachePath(context);
		File file = new File(path);
		if (file.exists()) {
			return true;
		} else {
			LogF.d(DEBUG_TAG, "qrcode is not exit,path = " + path);
			return false;
		}
	}

	/**
	 * Returns true when there is no cached file, so callers cannot tell "nothing to delete" from
	 * "deleted".
	 */
	public static boolean deleteLocalTwoDimensionCode(Context context){
		File file = new File(get2DCodeCachePath(context));
		if (file.exists()) {
		    // The cached file is renamed rather than deleted, which frees the cache path; the
		    // MediaStore row keyed by the old path is then removed, and after a successful rename
		    // a scan broadcast registers the renamed file.
		    File fileCp = new File(get2DCodeCopyFilePath(context));
		    boolean isRename = file.renameTo(fileCp);//重命名
            int reultDelete = context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[]{get2DCodeCachePath(context)});
		
		    if(isRename){
		    	//发送广播同步媒体库
	            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);  
	            Uri uri2 = Uri.fromFile(fileCp);  
	            intent.setData(uri2);  
	            context.sendBroadcast(intent); 
		    }else if(file.exists()){
		    	return file.delete();
		    }
		    // Reached after a successful rename, or when the file vanished after the rename
		    // attempt.
		    return true;
		}else{
			return true;
		}
	}
	
    /**
     * mkdir creates only the last folder level; the path is returned whether or not creation
     * succeeded.
     */
    public static String getTwoDimensionPath(){
    	String path = FileUtil.QR_CODE_FILE_PATH;
    	File file = new File(path);
    	if(!file.exists()){
    		file.mkdir();
    	}
    	return path;
    }
    
	/** * 向指定URL发送GET方法的请求 * @param url 发送请求的URL * @return URL所代表远程资源的响应结果 */
	public static String sendGet(String url, Map<String, String> hashMap, int outTime) {
		StringBuffer result = new StringBuffer();
		BufferedReader in = null;
		try {
			String urlName = url;
			URL realUrl = new URL(urlName);
			// 打开和URL之间的连接
			URLConnection conn = realUrl.openConnection();
			if (hashMap != null) {
				for (String s : hashMap.keySet()) {
					conn.setRequestProperty(s, hashMap.get(s));
				}
			}
			conn.setConnectTimeout(outTime);
			// 建立实际的连接
			conn.connect();
			// The cast requires an HTTP or HTTPS URL; any other connection type throws here and
			// the method returns "". Calling getResponseCode also sends the request.
			LogF.d(TAG, "sendGet responseCode:" + ((HttpURLConnection) conn).getResponseCode());
			// 获取所有响应头字段
			Map<String, List<String>> map = conn.getHeaderFields();
			// 遍历所有的响应头字段
			for (String key : map.keySet()) {
				// The header entry with a null key holds the status line, so it is printed without
				// a "key:" prefix.
				System.out.println((key == null ? "" : key + ":") + map.get(key).get(0));
			}
			// 定义BufferedReader输入流来读取URL的响应
			in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			String line;
			while ((line = in.readLine()) != null) {
				result.append(line + "\n");
			}
		} catch (Exception e) {
			LogF.d(TAG, "sendGet() exception", e);
		}
		// 使用finally块来关闭输入流
		finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException ex) {
				LogF.e(TAG, ex.getMessage());
			}
		}
		return result.toString();
	}
	
	/**
	 * Returns the HTTP status code, or -1 when anything throws. The body is "<flag>1</flag>" when
	 * on is true and "<flag>0</flag>" otherwise. The response body is read but not returned.
	 */
	public static int sendPut(String url, Map<String, String> hashMap, int outTime,boolean on) {
		StringBuffer result = new StringBuffer();
		BufferedReader in = null;
		int code = -1;
		try {
			URL realUrl = new URL(url);
			// 打开和URL之间的连接
			HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();

			if (hashMap != null) {
				for (String s : hashMap.keySet()) {
					conn.setRequestProperty(s, hashMap.get(s));
				}
			}
			conn.setRequestMethod("PUT");
			conn.setConnectTimeout(outTime);
			conn.setDoOutput(true);
			String xml = null;
			if(on){
				xml = "<flag>1</flag>";
			}else{
				xml = "<flag>0</flag>";
			}
			byte[] data = (xml).getBytes("utf-8");
			// Opening the output stream already connects, so the later connect() call has no
			// further effect.
			OutputStream outStream = conn.getOutputStream();
			outStream.write(data);
			// 建立实际的连接
			conn.connect();

			// 获取所有响应头字段
			Map<String, List<String>> map = conn.getHeaderFields();
			// 遍历所有的响应头字段
			for (String key : map.keySet()) {
				System.out.println((key == null ? "" : key + ":") + map.get(key).get(0));
				System.out.print(key + ": ");
				System.out.println(map.get(key).get(0));
			}
			LogF.i(TAG, "sendPut responseCode:" + conn.getResponseCode());

			// 定义BufferedReader输入流来读取URL的响应
			in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			String line;
			while ((line = in.readLine()) != null) {
				result.append(line + "\n");
			}
			// The code is only read after the body has been read, so a status that makes
			// getInputStream throw leaves code at -1.
			code = conn.getResponseCode();
		} catch (Exception e) {
			LogF.e(TAG, "发送PUT请求出现异常！", e);
		}
		// 使用finally块来关闭输入流
		finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException ex) {
				LogF.e(TAG, "IOException", ex);
			}
		}
		return code;
	}
	
    
    /**
     * imgFilePath is used only to create the folder; the image is always written to
     * get2DCodeCachePath. Returns false on invalid Base64 or a failed write, and invalid Base64
     * returns before the old cached file is touched.
     */
    public static boolean base64code2img(Context context,String base64,String imgFilePath){
		byte[] b;
		try {
			b = Base64.decode(base64, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			LogF.e(TAG, "Base64字符串转化成图片 error.", e);
			return false;
		}
		for (int i = 0; i < b.length; ++i) {
			if (b[i] < 0) {// 调整异常数据
				b[i] += 256;
			}
		}

		// 生成图片
		File fPath = new File(imgFilePath);
		if (!fPath.exists()) {
			fPath.mkdirs();
		}
		// The old cached image is deleted only after decoding succeeded, so a bad payload keeps
		// the previous image.
		String fPathName = get2DCodeCachePath(context);
		File destFile = new File(fPathName);
		if (destFile.exists()) {
			destFile.delete();
		}

		destFile = new File(fPathName);

		try (FileOutputStream out = new FileOutputStream(destFile)){
			out.write(b);
			out.flush();
			out.close();
			LogF.i(TAG, "Base64字符串转化成图片 ok.");
			return true;
		} catch (Exception e) {
			LogF.e(TAG, "Base64字符串转化成图片 error.");
			return false;
		}
    }
  
    
    public static String getRemoteData(Context c, String url, String authToken) {
        // the token goes only to the QR card server; a card naming another host keeps its own vCard
        if (!TextUtils.equals(Uri.parse(UrlHandler.getUrl(c, "url_scQRCode")).getHost(), Uri.parse(url).getHost())) {
            return "";
        }
        // For user 12345 this gives "tel:+8612345", which is sent in quotes as the identity
        // header.
        String publicUserID = String.format("tel:+86%s", LoginDaoImpl.getInstance().queryLoginUser(c));
        String token = "UA token=" + "\"" + authToken + "\"";
		LogF.i(TAG, "publicUserID " + publicUserID);
		// The token itself is never logged, only whether it is empty.
		LogF.i(TAG, "token " + (TextUtils.isEmpty(authToken) ? "empty" : "***"));

		int outTime = 60 * 1000;
        Map<String, String> map = new HashMap<>();
        map.put("X-3GPP-Intended-Identity", "\"" + publicUserID + "\"");
        map.put("Content-Type", "application/vnd.oma.cab-pcc+xml");
        map.put("Authorization", token);
        map.put("If-None-Match", "222");
        
        String responseh = sendGet(url, map, outTime);
		LogF.i(TAG, "getRemoteData responseContent " + responseh);
        return responseh;
    }
    
    /**
     * Returns the card's data text, or "error" when the data element is empty. It returns null for
     * an unparseable URL, a response of six characters or fewer, or a missing flag or data tag.
     */
    public static String getTwoDimensionCode(Context c, String authToken) {
    	String url = UrlHandler.getUrl(c, "url_scQRCode");
		URI uri = null;
		try {
			uri = new URI(url);
			// Rewrites the shared host and port fields, which the request URL below reads.
			host = uri.getHost();
			int getPort = uri.getPort();
			port = String.valueOf(getPort);
		} catch (URISyntaxException e) {
			LogF.e(TAG, "getTwoDimensionCode", e);
			return null;
		}
		String mobile = LoginDaoImpl.getInstance().queryLoginUser(c);
        String publicUserID = String.format("tel:+86%s", mobile);
                       
        String requestUrl = String.format("%s://%s:%s/services/pcc-TwoDimensionCodeCard/users/%s" +
        		"/pcc_twodimensioncode_card", schemeOf(uri), host, port, publicUserID);
        LogF.d(TAG, requestUrl);

        String token = "UA token=" + "\"" + authToken + "\"";

        int outTime = 60 * 1000;
        Map<String, String> map = new HashMap<>();
        map.put("X-3GPP-Intended-Identity", "\"" + publicUserID + "\"");
        map.put("Content-Type", "application/vnd.oma.cab-pcc+xml");
        map.put("Authorization", token);
        map.put("If-None-Match", "222");
        
        
        LogF.d(TAG, "requestUrl " + requestUrl + "," + "requestHeader " + map.keySet());

        String responseContent = sendGet(requestUrl, map, outTime);
        LogF.d(TAG, "getTwoDimensionCode responseContent" + responseContent);
        String qrCode = null;
        // The length check screens out the empty string that sendGet returns on failure.
        if (responseContent != null && responseContent.length() > 6) {
            // 解析xml
            try {
            	// Six is the length of "<flag>". If "</flag>" is absent, indexOf gives -1,
            	// substring throws, and the method returns null before reading the data. A flag
            	// other than 0 or 1 leaves the preference unchanged.
            	String flag = responseContent.substring(responseContent.indexOf("<flag>") + 6, responseContent.indexOf("</flag>"));
            	if(flag.equals("0")){
            		SharePreferenceUtils.setParam(c, "business_checkbox_state", false);
            	}else if(flag.equals("1")){
					SharePreferenceUtils.setParam(c, "business_checkbox_state", true);
            	}
                
            } catch (Exception e) {
            	LogF.e(TAG, "解析失败:" + responseContent);
            	LogF.e(TAG, "", e);
                return null;
            }
            try {
                // Same parsing for "<data>"; a missing tag gives null. Empty content becomes
                // "error", which updateQRAsync passes on to base64code2img like any other result.
                qrCode = responseContent.substring(responseContent.indexOf("<data>") + 6, responseContent.indexOf("</data>"));
                if (TextUtils.isEmpty(qrCode))
                    qrCode = "error";
                
            } catch (Exception e) {
           	LogF.e(TAG, "解析失败: responseContent " + responseContent);
            	LogF.e(TAG, "", e);
                qrCode = null;
            }
        }else{
        	LogF.e(TAG, "获取失败:" + responseContent);
        }

        return qrCode;
     
    }
    
    /**
     * PUTs the flag to the pcc-content sub-resource of the same card URL, with a 20-second connect
     * timeout. Returns sendPut's status code, or -1 when the configured URL does not parse.
     */
    public static int setBusinessInfo(Context c, boolean businessInfoActive, String authToken){
    	String url = UrlHandler.getUrl(c, "url_scQRCode");
		URI uri = null;
		try {
			uri = new URI(url);
			host = uri.getHost();
			int getPort = uri.getPort();
			port = String.valueOf(getPort);
		} catch (URISyntaxException e) {
			LogF.e(TAG, "setBusinessInfo", e);
			return -1;
		}
		String mobile = LoginDaoImpl.getInstance().queryLoginUser(c);
        String publicUserID = String.format("tel:+86%s", mobile);
                       
        String requestUrl = String.format("%s://%s:%s/services/pcc-TwoDimensionCodeCard/users/%s" +
        		"/pcc_twodimensioncode_card/~~/pcc-content", schemeOf(uri), host, port, publicUserID);

        String token = "UA token=" + "\"" + authToken + "\"";

        int outTime = 20 * 1000;
        Map<String, String> map = new HashMap<>();
        map.put("X-3GPP-Intended-Identity", "\"" + publicUserID + "\"");
        map.put("Content-Type", "application/vnd.oma.cab-pcc+xml");
        map.put("Authorization", token);
        map.put("If-None-Match", "222");
        
        int code = sendPut(requestUrl, map, outTime,businessInfoActive);
        return code;
    }
    
    /**
     * 获取个人名片业务设置是否开启
     * 
     * @param c
     * @param authToken
     * @return false -- 未设置或关闭
     * true -- 开启
     */
    public static boolean getSetting(Context c, String authToken){
    	// Returns true only for flag "1". The preference is written only for flag 0 or 1, and any
    	// exception, including a missing tag, gives false.
    	try{
			String mobile = LoginDaoImpl.getInstance().queryLoginUser(c);
	        String publicUserID = String.format("tel:+86%s", mobile);

			String url = UrlHandler.getUrl(c, "url_scQRCode");
			URI uri = new URI(url);
			host = uri.getHost();
			int getPort = uri.getPort();
			
			port = String.valueOf(getPort);
	        String requestUrl = String.format("%s://%s:%s/services/pcc-TwoDimensionCodeCard/users/%s/" +
	        		"pcc_twodimensioncode_card/~~/pcc-content", schemeOf(uri), host, port, publicUserID);

	        String token = "UA token=" + "\"" + authToken + "\"";

	        int outTime = 20 * 1000;
	        Map<String, String> map = new HashMap<>();
	        map.put("X-3GPP-Intended-Identity", "\"" + publicUserID + "\"");
	        map.put("Content-Type", "application/vnd.oma.cab-pcc+xml");
	        map.put("Authorization", token);
	        map.put("If-None-Match", "222");
	        
	        String responseContent = sendGet(requestUrl, map, outTime);
			LogF.i(TAG, "responseContent" + responseContent);
	        if (responseContent != null && responseContent.length() > 6){
            	String flag = responseContent.substring(responseContent.indexOf("<flag>") + 6, responseContent.indexOf("</flag>"));
            	if(flag.equals("0")){
            		SharePreferenceUtils.setParam(c, "business_checkbox_state", false);
            		return false;
            	}else if(flag.equals("1")){
					SharePreferenceUtils.setParam(c, "business_checkbox_state", true);
    				return true;
            	}
	        }
    	}catch (Exception e){
			LogF.e(TAG, "getSetting failed" + e.getMessage());
    	}
    	return false;
    }

	/**
	 * On a non-empty token, getSetting runs directly inside the callback. Because false also
	 * covers network and parse failures, any such failure leads to an enabling PUT.
	 */
	public static void initQRBusinessInfo(final Context c) {
		AuthWrapper instance = AuthWrapper.getInstance(c.getApplicationContext());
		instance.getRcsAuth(new AuthWrapper.RequestTokenListener() {
			@Override
			public void onSuccess(String token) {
				LogF.d(TAG, "initQRBusinessInfo  token " + (TextUtils.isEmpty(token) ? "empty" : "***"));
				if (token != null && token.length() > 0) {
					Boolean setting = QueryQRCodeUtil.getSetting(c, token);
					LogF.d(TAG, "getSetting " + setting);
					if (!setting) {
						QueryQRCodeUtil.enableQRBusinessInfo(c, token);
					}
				}
			}

			@Override
			public void onFail(int resultCode) {
				LogF.d(TAG, "initQRBusinessInfo  onFail " + resultCode);
			}

			@Override
			public void onSuccess(String faceAddress, String userId) {
				LogF.d(TAG, "initQRBusinessInfo  onSuccess, return");
			}
		});
	}

	/**
	 * Fetches its own token only when given an empty one; initQRBusinessInfo always passes a
	 * non-empty token, so in that path the else branch runs.
	 */
	private static void enableQRBusinessInfo(final Context c, final String authToken) {

		String token = authToken;
		if (TextUtils.isEmpty(token)) {
			AuthWrapper instance = AuthWrapper.getInstance(c.getApplicationContext());
			instance.getRcsAuth(new AuthWrapper.RequestTokenListener() {
				@Override
				public void onSuccess(String token) {
					if (token != null && token.length() > 0) {
						setupQrBusinessInfo(c, token);
					}
				}

				@Override
				public void onFail(int resultCode) {

				}

				@Override
				public void onSuccess(String faceAddress, String userId) {
				}
			});
		} else {
			setupQrBusinessInfo(c, token);
		}

	}

	/**
	 * Runs setBusinessInfo(true) through RxAsyncHelper with debound(1000L). The preference is set
	 * to true only on status 200; any other code, including -1, leaves it as it was.
	 */
	private static void setupQrBusinessInfo(final Context c, final String authToken) {
		new RxAsyncHelper<String>("").debound(1000L).runInThread(new Func1<String, Object>() {
			@Override
			public Object call(String s) {
				int ret = setBusinessInfo(c.getApplicationContext(), true, authToken);
				if (ret == 200) {
					LogF.d(TAG, "setupQrBusinessInfo success");
					SharePreferenceUtils.setParam(c, "business_checkbox_state", true);
				}
				return null;
			}

		}).subscribe();
	}

	/**
	 * Uses the same token pattern as enableQRBusinessInfo; the failure callbacks are empty, so a
	 * failed token request means no update happens.
	 */
	public static void updateQRcode(Context c, String userAuth) {
		String token = userAuth;
		if (TextUtils.isEmpty(token)) {
			AuthWrapper instance = AuthWrapper.getInstance(c.getApplicationContext());
			instance.getRcsAuth(new AuthWrapper.RequestTokenListener() {
				@Override
				public void onSuccess(String token) {
					if (token != null && token.length() > 0) {
						updateQRAsync(c, token);
					}
				}

				@Override
				public void onFail(int resultCode) {

				}

				@Override
				public void onSuccess(String faceAddress, String userId) {

				}
			});
		} else {
			updateQRAsync(c, token);
		}
	}

	private static void updateQRAsync(final Context c, final String authToken) {
		new RxAsyncHelper<String>("").debound(1000L).runInThread(new Func1<String, Object>() {
			@Override
			public Object call(String s) {
				// A null result from a network or parse failure leaves the cached image as it is.
				// Any non-null result reaches base64code2img, which replaces the cache file only
				// when the text decodes as Base64.
				String result = getTwoDimensionCode(c, authToken);
				if (result != null) {
					base64code2img(c, result, getTwoDimensionPath());
					LogF.d(TAG, "updateQRAsync");

				}
				return null;
			}
		}).subscribe();
	}

}

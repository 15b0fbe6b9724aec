/*
 * Static entry points that run login and payment flows over Volley and report each outcome through
 * a callback supplied by the caller. Both login methods store the token, post a request and pass a
 * successful response to dealLoginForMoneyRsp. That handler decrypts resp_msg with a key derived
 * from the stored token, copies the returned settings into UrlParamsUtils static state, then
 * deletes log files older than five days. The QR scan method fetches merchant info and opens
 * RPPayingMerchantActivity. The third-party pay method maps a function flag to a request type,
 * fetches a cash token, registers a MyPayBack listener and hands off to HebaoSDK.
 */
package com.obvalin.redpaper.strategy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.obvalin.redpaper.R;
import com.obvalin.redpaper.bean.BaseReqBusiParams;
import com.obvalin.redpaper.bean.Bean4Msisdn;
import com.obvalin.redpaper.bean.CallbackForHebao;
import com.obvalin.redpaper.bean.Response4HBCashToken;
import com.obvalin.redpaper.bean.Response4LoginEncrypt;
import com.obvalin.redpaper.bean.Response4MerchantInfo;
import com.obvalin.redpaper.bean.cash.CashLoginParams;
import com.obvalin.redpaper.hebao.HebaoReslutCode;
import com.obvalin.redpaper.hebao.HebaoSDK;
import com.obvalin.redpaper.hebao.callback.MyCallBack;
import com.obvalin.redpaper.hebao.callback.MyPayBack;
import com.obvalin.redpaper.hebao.callback.RPPayCallback;
import com.obvalin.redpaper.network.RPJsonObjectRequest;
import com.obvalin.redpaper.network.RPResponseCode;
import com.obvalin.redpaper.network.UrlPath;
import com.obvalin.redpaper.sdk.IPayCallback;
import com.obvalin.redpaper.ui.RPPayingMerchantActivity;
import com.obvalin.redpaper.utils.DataManager;
import com.obvalin.redpaper.utils.LocationProviderUtils;
import com.obvalin.redpaper.utils.LogF;
import com.obvalin.redpaper.utils.MyImageLoaderUtils;
import com.obvalin.redpaper.utils.SdkInitManager4Red;
import com.obvalin.redpaper.utils.SystemUtils;
import com.obvalin.redpaper.utils.UIUtils;
import com.obvalin.redpaper.utils.UrlParamsUtils;
import com.obvalin.redpaper.utils.XmlUtils;
import com.google.gson.Gson;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** SDK的实现策略层
 * 
 * 
 */
public class SdkManagerImpStrategy {
	/**
	 * Tag used by every LogF call in this class and also handed to RPPayCallback.
	 */
	private static final String TAG = "RP_SDK_SdkManagerImpStrategy";
	/**
	 * 通过 token 登录，响应与好钱包登录共用同一处理
	 * 
	 */
	public static void loginByTokenForFlow(final Context mContext, String token, final  SdkInitManager4Red.Authorize_WAY way, final ILoginRspCallback callback) {
		// 加载皮肤图片用
		final ImageView imgView = new ImageView(mContext);
		if (callback == null || mContext == null) {
			callback.onFail(-1, "callback is null!");
			throw new RuntimeException(mContext.getString(R.string.login_0));
		}
		RequestQueue mQueue = UIUtils.getRequestQueue(mContext);
		// The token must be stored before the response arrives, because dealLoginForMoneyRsp reads
		// it back through UrlParamsUtils.getToken to build its decryption key.
		UrlParamsUtils.setToken(token);

		// Only the common parameters are sent here: the business params are an empty
		// BaseReqBusiParams and the request time is null, whereas the cash login passes
		// SystemUtils.getRquestTime().
		String data = UrlParamsUtils.genCommonParams(mContext, UrlPath.userLoginByToken, null, new BaseReqBusiParams());
		// The URL is the static base requestUrl and the path's toString joined by "/".
		RPJsonObjectRequest jsonObjectRequest = new RPJsonObjectRequest(Method.POST,
				UrlParamsUtils.requestUrl + "/" + UrlPath.userLoginByToken.toString(), data, new Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						LogF.d(TAG, "loginByTokenForFlow success");
						dealLoginForMoneyRsp(mContext, imgView, response, callback);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// The text before the first colon of the error's toString is the error
						// class name. For a TimeoutError it is "com.android.volley.TimeoutError".
						// Timeout and no-connection errors only get an extra log line; every error
						// still ends in onFail(-1, login_1).
						String temp = error.toString().split(":")[0];
						if (temp.equals("com.android.volley.TimeoutError") || temp.equals("com.android.volley.NoConnectionError")) {
							LogF.d(TAG, "loginByTokenForFlow err =" + temp);
						}
						// Clearing the retry map matters later: dealLoginForMoneyRsp checks
						// DataManager.getRetrySize() to decide whether a token error shows a
						// toast.
						DataManager.clearRetryMap();
						LogF.d(TAG, "loginByTokenForFlow error, temp  =" + (error != null ? error.getMessage() : ""));
						callback.onFail(-1, mContext.getString(R.string.login_1));
					}
				});
		// Headers are set before the request is queued; the listeners above run later, when Volley
		// delivers the result.
		UrlParamsUtils.setHeader(jsonObjectRequest);
		mQueue.add(jsonObjectRequest);
	}

	/**
	 * 好钱包登录
	 * 
	 */
	public static void loginByTokenForMoney(final Context context, final String token,
			final SdkInitManager4Red.Authorize_WAY way, final ILoginRspCallback callback) {
		if (callback == null || context == null) {
			callback.onFail(-1, "callback is null!");
			throw new RuntimeException(context.getString(R.string.login_0));
		}
		// Validation happens here; the request itself is built in sendCashLoginRequest.
		sendCashLoginRequest(context, token, way, callback);
	}

	/** 发送好钱包登录请求
	 */
	private static void sendCashLoginRequest(final Context mContext, String token,
			final SdkInitManager4Red.Authorize_WAY way, final ILoginRspCallback callback) {
		// Its only use is as the target of the displayImage calls in dealLoginForMoneyRsp, so that
		// skin images get fetched.
		final ImageView imgView = new ImageView(mContext);// 显示图片用
		RequestQueue mQueue = UIUtils.getRequestQueue(mContext);
		UrlParamsUtils.setToken(token);

		// The params describe the device. SystemUtils.getLocalMacAddress fills DEVICEID, MAC,
		// TERMLID, TERML_ID and TERML_MAC, while APP_NM and IP go out as empty strings.
		CashLoginParams clParams = new CashLoginParams();
		clParams.APP_NM = "";
		clParams.IP = "";
		clParams.UA = "Android" + SystemUtils.getModelName() + "," + SystemUtils.getManufacturerName();
		clParams.PLAT = "3";
		clParams.VERSION = String.valueOf(SystemUtils.getVersionCode(mContext));
		clParams.DEVICEID = SystemUtils.getLocalMacAddress();
		clParams.IMSI = SystemUtils.getImsi(mContext);
		clParams.MAC = SystemUtils.getLocalMacAddress();
		clParams.TERMLID = SystemUtils.getLocalMacAddress();
		clParams.WIFI_SSID = SystemUtils.getWifiSSID(mContext);
		clParams.ROUT_MAC = SystemUtils.getWifiMacAddress(mContext);
		clParams.OSVER = "android";
		clParams.OSVER_NO = SystemUtils.getOSV();
		clParams.TERML_ID = SystemUtils.getLocalMacAddress();
		clParams.IMEI = SystemUtils.getIMEICode(mContext);
		clParams.TERML_MAC = SystemUtils.getLocalMacAddress();
		clParams.MBL_MODAL = SystemUtils.getModelName();
		clParams.MBL_BRD = SystemUtils.getManufacturerName();
		clParams.TERML_ATTR = "0";
		// The coordinates are whatever LocationProviderUtils returns at the moment of the call.
		clParams.LNG_TD = LocationProviderUtils.getLongitude();
		clParams.LAT_TD = LocationProviderUtils.getLatitude();
		// Unlike the token-only login, a request time is passed into genCommonParams.
		String requestTime = SystemUtils.getRquestTime();
		String data = UrlParamsUtils.genCommonParams(mContext, UrlPath.userLoginByTokenForMoney, requestTime, clParams);
		RPJsonObjectRequest jsonObjectRequest = new RPJsonObjectRequest(Method.POST,
				UrlParamsUtils.requestUrl + "/" + UrlPath.userLoginByTokenForMoney.toString(), data,
				new Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						LogF.d(TAG, "sendCashLoginRequest success");
						// A non-empty body goes to the shared handler; an empty body fails with -2
						// and login_2.
						if (!TextUtils.isEmpty(response.toString())) {
							dealLoginForMoneyRsp(mContext, imgView, response, callback);
						} else {
							LogF.e(TAG, "sendCashLoginRequest response is is empty!");
							callback.onFail(-2, mContext.getString(R.string.login_2));
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// The log and retry-map clearing are guarded against a null error, but
						// onFail(-1, login_1) is reached either way.
						if (volleyError != null) {
							String temp = volleyError.toString().split(":")[0];
							if (temp.equals("com.android.volley.TimeoutError")
									|| temp.equals("com.android.volley.NoConnectionError")) {
								LogF.e(TAG, "sendCashLoginRequest err =" + temp);
							}
							DataManager.clearRetryMap();
							LogF.e(TAG, "sendCashLoginRequest error, temp =" + volleyError.getMessage());
						}
						callback.onFail(-1, mContext.getString(R.string.login_1));
					}
				});
		UrlParamsUtils.setHeader(jsonObjectRequest);
		mQueue.add(jsonObjectRequest);
	}

	/**
	 * 好钱包，扫描二维码，请求商家信息
	 */
	public static void payingByScanQRCode(final Context context, String resid, String randomid, final SdkInitManager4Red.CallBack4InitFinish callback) {
		// The response is handled on Volley's callback; this method returns straight away.
		DataManager.getMercInfo(context, resid, randomid, new Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					LogF.d(TAG, "payingByScanQRCode success, response : " + response.toString());
					// A code of 10000 opens the merchant screen with the bean as the
					// "Extra_Merchant_Info" extra, and onSuccess runs only after startActivity.
					// Any other code passes the server's code and message to onFailure.
					Response4MerchantInfo bean = new Gson().fromJson(response.toString(), Response4MerchantInfo.class);
					if (bean != null) {
						if (bean.code == 10000) {
							Intent intent = new Intent(context, RPPayingMerchantActivity.class);
							intent.putExtra("Extra_Merchant_Info", bean);
							context.startActivity(intent);
							callback.onSuccess();
						} else {
							callback.onFailure(bean.code, bean.message);
						}
					} else {
						callback.onFailure(-1, context.getResources().getString(R.string.login_1));
					}
				} catch (Exception e) {
					LogF.e(TAG, "payingByScanQRCode Exception = ", e);
					callback.onFailure(-1, context.getResources().getString(R.string.login_1));
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				LogF.e(TAG, "payingByScanQRCode error = " + volleyError.getMessage());
				DataManager.clearRetryMap();
				// On a network error the user gets a bad_network toast, keyed by the context's
				// class name, before the failure callback.
				UIUtils.showToast(context, context.getClass().getName(), context.getResources().getString(R.string.bad_network));
				callback.onFailure(-1, context.getResources().getString(R.string.login_1));
			}
		});
	}
	
	/**
	 * 第三方业务 合作商支付
	 */
	public static void payForThirdPartyBusiness(final Activity activity, int myFunctionFlag, String merId, final String orderId, String tokenKey, final IPayCallback iPayCallback) {
		LogF.d(TAG, "payForThirdPartyBusiness" + " functionType = " + myFunctionFlag + " ,mercid = " + merId + " ,orderNo = " + orderId);
		int type;// 由 functionType 换算出请求用的类型
		// Flag 13 maps to type 8, 12 to 9 and 1 to 10. Any other flag fails at once with no
		// request sent.
		if (myFunctionFlag == 13) {
			type = 8;
		} else if (myFunctionFlag == 12) {
			type = 9;
		} else if (myFunctionFlag == 1) {
			type = 10;
		} else {
			iPayCallback.onPaidFailed("Unsupport functionType");
			return;
		}

		// The mapped type goes to the token request, while HebaoSDK later receives the original
		// myFunctionFlag.
		DataManager.getHbTokenForThirdPartyBusiness(activity, type, merId, orderId, tokenKey, new Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				LogF.i(TAG, "payForThirdPartyBusiness" +" success");
				try {
					if (RPResponseCode.isResponseRight(response)) {
						
						// onOrderTheEnd is called on each outcome of the token request: right
						// response, server error, JSON error and network error. It runs before
						// onPaidSuccess or onPaidFailed, which on the success path come later from
						// the pay result.
						iPayCallback.onOrderTheEnd();
						
						Response4HBCashToken cashToken = new Gson().fromJson(response.toString(), Response4HBCashToken.class);
						
						LogF.d(TAG, "payForThirdPartyBusiness" +" cashToken received");
						// The listener goes onto the MyPayBack singleton before
						// rechargeFormThirdBusiness is called, so it is in place when the result
						// comes back. A later payment call replaces it.
						MyPayBack.getInstance().setMyCallBack(new MyCallBack() {
							@Override
							public void payResult(String result) {
								LogF.i(TAG, "payForThirdPartyBusiness payResult result = " + result);
								try{
									// The result is XML that XmlUtils parses into CallbackForHebao
									// objects under "RESULT". Only the first one is read. On
									// success it is re-serialized to JSON with Gson for the
									// caller; otherwise its RESULT_CODE goes into the failure
									// message.
									List<Object> datas = XmlUtils.parse(result, CallbackForHebao.class, "RESULT");
									
									if(datas!=null && datas.size() >=1){
										CallbackForHebao callback = (CallbackForHebao)datas.get(0);
										if (HebaoReslutCode.callbackSuccess(callback.RESULT_CODE)) {
											String payingSuccessReuslt = new Gson().toJson(callback);
											iPayCallback.onPaidSuccess(payingSuccessReuslt);
										} else {
											iPayCallback.onPaidFailed("Paying failed, result_code = " + callback.RESULT_CODE);
										}
									}else{
										iPayCallback.onPaidFailed("Parse payResult data is null");
									}
								}catch(Exception e){
									LogF.e(TAG, "payForThirdPartyBusiness" +" payResult Exception = ", e);
									iPayCallback.onPaidFailed("Parse payResult data failed");
								}
							}
						});
						// The HebaoSDK call gets the original function flag, not the mapped type.
						HebaoSDK.rechargeFormThirdBusiness(activity, cashToken, myFunctionFlag, new RPPayCallback(TAG));
						
					} else {
						iPayCallback.onOrderTheEnd();
						
						// response.getString throws JSONException when "message" is absent, which
						// the catch below reports as "Parse HbToken data failed".
						String message = response.getString("message");
						LogF.e(TAG, "payForThirdPartyBusiness" +" failed : " + message);
						iPayCallback.onPaidFailed(message);
					}
				} catch (JSONException e) {
					iPayCallback.onOrderTheEnd();
					
					LogF.e(TAG, "payForThirdPartyBusiness JSONException : ", e);
					iPayCallback.onPaidFailed("Parse HbToken data failed");
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				LogF.e(TAG, "payForThirdPartyBusiness error = " + error.getMessage());
				iPayCallback.onOrderTheEnd();
				iPayCallback.onPaidFailed("paying failed, error info: " + error.getMessage());
			}
		});
	}

	
	
	
	
	// **************************************  私有方法  ********************************************************
	
	/** 处理 好钱包登录请求 的响应
	 */
	private static void dealLoginForMoneyRsp(Context mContext, ImageView imgView, JSONObject response, ILoginRspCallback callback) {
		// The decryption key comes from formatTime applied to the stored token, and formatSrc
		// turns resp_msg into plaintext JSON. A missing resp_msg, empty plaintext or missing
		// msisdn each end in onFail(-2, login_2).
		Gson gson = new Gson();
		// 解密
		String tempToken = UrlParamsUtils.getToken();
		String src = SystemUtils.formatTime(tempToken);
		Response4LoginEncrypt loginEncrypt = gson.fromJson(response.toString(), Response4LoginEncrypt.class);
		if (loginEncrypt == null || TextUtils.isEmpty(loginEncrypt.resp_msg)) {
			LogF.e(TAG, "dealLoginForMoneyRsp loginEncrypt is null or resp_msg is empty!");
			callback.onFail(-2, mContext.getString(R.string.login_2));
			return;
		}
		String formatResponse = SystemUtils.formatSrc(src, loginEncrypt.resp_msg);
		if (TextUtils.isEmpty(formatResponse)) {
			LogF.e(TAG, "dealLoginForMoneyRsp formatResponse is empty !");
			callback.onFail(-2, mContext.getString(R.string.login_2));
			return;
		}

		// Only code 10000 parses the decrypted JSON. The codes in the next branch are handled as
		// token or login errors, and all other codes take the last branch.
		if (loginEncrypt.code == 10000) { // 解析返回值
			Bean4Msisdn bean = gson.fromJson(formatResponse, Bean4Msisdn.class);
			if (bean == null || TextUtils.isEmpty(bean.msisdn)) {
				callback.onFail(-2, mContext.getString(R.string.login_2));
				return;
			}

			// The block under nv is optional. Inside it, iud, um and the gm*, H5Url and urlString
			// fields are always copied. ret, reslist and gears are copied only when non-null, and
			// entranceList only when non-empty, so the values stored before stay in place for
			// anything skipped.
			if (bean.nv != null) {// 红包入口皮肤图
				UrlParamsUtils.setIsRedCanUse(bean.nv.iud);
				UrlParamsUtils.setRedCanNotUseMsg(bean.nv.um);
				if (bean.nv.ret != null) {
					UrlParamsUtils.setAskRechargeAgainMsg(bean.nv.ret);
				}
				if (bean.nv.reslist != null) {
					UrlParamsUtils.setmSkins(bean.nv.reslist);
					int size = bean.nv.reslist.size();
					LogF.d(TAG, "dealLoginForMoneyRsp bean.reslist, size : " + size);
					if (size > 0) {
						for (int i = 0; i < size; i++) {
							// Every skin URL is loaded into the same off-screen ImageView, so each
							// load replaces the previous one in that view.
							MyImageLoaderUtils.getImageLoader(mContext).displayImage(bean.nv.reslist.get(i).u, imgView);
						}
					}
				}

				if (bean.nv.gears != null) {
					UrlParamsUtils.setStall(bean.nv.gears);
				}
				if (bean.nv.entranceList != null && bean.nv.entranceList.size() > 0) {
					UrlParamsUtils.setmEntranceList(bean.nv.entranceList);
				}

				UrlParamsUtils.setGmn(bean.nv.gmn);
				UrlParamsUtils.setGms1(bean.nv.gms1);
				UrlParamsUtils.setGms2(bean.nv.gms2);
				UrlParamsUtils.setGmchn(bean.nv.gmchn);
				UrlParamsUtils.setGmchs1(bean.nv.gmchs1);
				UrlParamsUtils.setGmchs2(bean.nv.gmchs2);
				UrlParamsUtils.setH5Url(bean.nv.H5Url);
				UrlParamsUtils.setUrlString(bean.nv.urlString);
			}
			// The msisdn is stored before onSuccess, so the caller can read it from UrlParamsUtils
			// in its callback. Log cleanup runs after the callback returns.
			UrlParamsUtils.setMsisdn(bean.msisdn);
			callback.onSuccess();
			File globelPath = new File(getGlobalpath());
			deleteExpiredLog(globelPath);
		} else if (loginEncrypt.code == 40002 || loginEncrypt.code == 30007 || loginEncrypt.code == 40004 || loginEncrypt.code == 40005 || loginEncrypt.code == 40007 || loginEncrypt.code == 40008 || loginEncrypt.code == 40006 || loginEncrypt.code == 40014 || loginEncrypt.code == 30021 || loginEncrypt.code == 30022 || loginEncrypt.code == 30029) {
			if (DataManager.getRetrySize() != 0) {
				if (UrlParamsUtils.getIsFirstLogin()) {// 需要刷新Token时 第一次不弹出错误提示
					UrlParamsUtils.setIsFirstLogin(false);
				} else {
					UrlParamsUtils.setIsFirstRefToken(true);
					// 弹出错误提示
					UIUtils.showToast(mContext, mContext.getClass().getName(), loginEncrypt.message);
				}
			}
			callback.onFail(-1, mContext.getString(R.string.login_2));
		} else {
			// For any unlisted code the retry map is cleared before failing.
			DataManager.clearRetryMap();
			LogF.d(TAG, "dealLoginForMoneyRsp errorCode=" + loginEncrypt.code);
			callback.onFail(-1, mContext.getString(R.string.login_2));
		}
	}

	/** 获取全局 文件夹路径
	 */
	private static String getGlobalpath() {
		// ****写日志专用
		final String LOG_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "RCS" + File.separator + "log" + File.separator + "redPaper" + File.separator + "logs" + File.separator;// 日志存储的路径
		return LOG_PATH;
	}

	/** 删除过期的文件
	 */
	private static void deleteExpiredLog(File folder) {
		// 从本地读取所有的文件名
		File[] files = folder.listFiles();
		// listFiles returns null when the folder is missing or is not a directory, and then
		// nothing is deleted.
		if (files != null) {
			SimpleDateFormat sdf = null;
			// 遍历所有的文件
			for (File file : files) {
				// The date is the text after the first "-" in the file name. A name without "-"
				// throws ArrayIndexOutOfBoundsException, and the generic catch logs it.
				// DateFormat.parse reads from the start of that text, so characters after the
				// eight date digits do not make it fail.
				sdf = new SimpleDateFormat("yyyyMMdd");
				try {
					if (file.getName().split("-")[1] != null) {
						Date d = sdf.parse(file.getName().split("-")[1]);
						// nd is 86,400,000 ms, which fits in int arithmetic. Integer division
						// truncates: a file 5 days and 23 hours old gives diff 5 and is kept,
						// while one 6 days old gives 6 and is deleted.
						long nd = 1000 * 24 * 60 * 60;
						long diff = (new Date().getTime() - d.getTime()) / nd;
						// 超过5天删除掉
						if (diff > 5) {
							file.delete();
						}
					}
				} catch (ParseException e) {
					LogF.d(TAG, e.getMessage());
				} catch (Exception e) {
					LogF.d(TAG, e.getMessage());
				}

			}
		}
	}
}

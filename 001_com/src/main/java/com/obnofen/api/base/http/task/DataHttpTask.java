/*
 * Adds signed query parameters and device headers to BaseHttpTask and turns the raw exchange into
 * a DataResponse. request() calls sendRequest, maps URL errors, I/O errors and unexpected status
 * codes to SearchStatus error codes, and passes the body of a 200 (or -1) response to
 * processResult. processResult gets the same SearchStatus, so subclasses can record decoding
 * errors into the status the caller receives.
 */
package com.obnofen.api.base.http.task;

import android.content.Context;
import android.os.Build;

import com.obnofen.api.base.http.DataResponse;
import com.obnofen.api.base.http.HttpResponse;
import com.obnofen.api.base.model.AppInfo;
import com.obnofen.api.base.model.DeviceInfo;
import com.obnofen.api.base.util.AppInfoManager;
import com.obnofen.api.base.util.DeviceInfoManager;
import com.obnofen.api.base.util.DeviceUtil;
import com.obnofen.api.base.util.SDKMD5;
import com.obnofen.api.services.model.SearchStatus;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.util.Map;

/**
 * 给定搜索状态SearchStatus的请求任务
 */
public abstract class DataHttpTask<TResult> extends BaseHttpTask {

	protected Context	mContext	= null;

	public DataHttpTask(Context context) {
		this.mContext = context;
	}

	@Override
	public void onPrepareParams(Map<String, String> params) {
		AppInfo appInfo = AppInfoManager.getInstance().getAppInfo(mContext);
		String ts = String.valueOf(System.currentTimeMillis());
		// The ts value used in the hash is the same one sent as a parameter, so both come from a
		// single clock reading. Fields are joined with "+", giving packageName+sha1+ts+sdkKey.
		String scode = SDKMD5.toMD5(appInfo.packageName + "+" + appInfo.sha1 + "+" + ts + "+" + appInfo.sdkKey, false);

		params.put("key", appInfo.sdkKey);
		params.put("ts", ts);
		params.put("scode", scode);
	}
	
	@Override
	public void onPrepareRequestHeader(Map<String, String> headers) {
		DeviceInfo deviceInfo = DeviceInfoManager.getInstance().getDeviceInfo(mContext);
		
		String abi = "";
		// SUPPORTED_ABIS only exists from API 21 on. Older devices fall back to CPU_ABI, and index
		// 0 is the device's preferred ABI.
		if (Build.VERSION.SDK_INT >= 21) {
			abi = Build.SUPPORTED_ABIS[0];
		} else {
			abi = Build.CPU_ABI;
		}
		String userAgent = "obnofen_services_api/1.1.4" + "(Android " + Build.VERSION.RELEASE + ";" + Build.MANUFACTURER
				+ ";" + Build.MODEL + ";" + abi + ";" + ")" + "(" + Build.FINGERPRINT + ")";
		headers.put("User-Imei", deviceInfo.imei);
		headers.put("User-Imsi", deviceInfo.imsi);
		headers.put("User-Version", "1.1.4");
		headers.put("User-Agent", userAgent);
		headers.put("User-NetType", DeviceUtil.getNetworkMainType(mContext));
	}

	/**
	 * Never throws for network failures. The caller reads getStatus() for errors, and the result
	 * stays null whenever processResult is not reached.
	 */
	public DataResponse<TResult> request() {

		DataResponse<TResult> dataResponse = new DataResponse<TResult>();
		SearchStatus searchStatus = dataResponse.getStatus();
		HttpResponse response;

		try {
			response = super.sendRequest();

			int resultCode = response.getRespCode();
			// getResponseCode returns -1 when the reply is not valid HTTP; such a body is still
			// handed to processResult. Any other code, such as 302, gives error 1000004 with the
			// code appended to the message.
			if (HttpURLConnection.HTTP_OK == resultCode || -1 == resultCode) {
				TResult result = this.processResult(response.getData(), searchStatus);
				dataResponse.setResult(result);
			} else {
				searchStatus.setErrorCodeWithMsg(1000004, "请求服务发生错误" + response.getRespCode());
			}

			// The raw response is kept even on a status error. After an exception it stays null.
			dataResponse.setResponse(response);
		} catch (MalformedURLException e) {
			searchStatus.setErrorCodeWithMsg(1000002, "URL格式错误");
		} catch (IOException e) {
			searchStatus.setErrorCodeWithMsg(1000003, "请求IO错误");
		}

		return dataResponse;
	}

	protected abstract TResult processResult(byte[] bytes, SearchStatus searchStatus);
}

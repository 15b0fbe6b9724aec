/*
 * Queries a server about the offline phone-mark cache through three requests that share one
 * controller: checkNeedUpdate, startUpdateLocalData and getNewCacheAndDownload. Each sets the type
 * field before makeRequest and post, so the overridden makeRequestData and parseResponseData both
 * branch on the same request kind. parseResponseData stores its result in a field (isNeedUpdate,
 * updateCacheBean or update), and the caller reads that field back only when post produced a
 * successful response. Calls on one instance share type and these result fields.
 */
package com.zentezo.strangecallssdk.controller;

import android.content.Context;
import android.text.TextUtils;

import com.zentezo.strangecallssdk.bean.MarkNumber;
import com.zentezo.strangecallssdk.bean.UpdateCacheBean;
import com.zentezo.strangecallssdk.data.Constant;
import com.zentezo.strangecallssdk.data.RequestData;
import com.zentezo.strangecallssdk.https.HttpProcess;
import com.zentezo.strangecallssdk.utils.AppUtil;
import com.zentezo.strangecallssdk.utils.EncryptUtil;
import com.zentezo.strangecallssdk.utils.StrangeCallsSdkSetting;
import com.zentezo.strangecallssdk.utils.StrangeLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckNeedUpdateController extends BaseController {
	
	private UpdateCacheBean updateCacheBean;
	private int type;
	public static final int CHECK_TYPE = 0;
	public static final int UPDATE_TYPE = 1;
	public static final int NEW_CACHE_TYPE = 2;

	private int isNeedUpdate = 0;
	private String update;
	
	/**
	 * Both values are read from settings once, when the instance is built, so later changes to the
	 * stored values are not seen by this instance.
	 */
	private String newVersion = setting.getString("new_version");
	private String versionID = setting.getString("offLine_version");

	public CheckNeedUpdateController(Context context) {
		super(context);
	}

	@Override
	public void parseResponseData(JSONObject responseData) {
		if(responseData != null) {
			if(type == CHECK_TYPE) {
	            // A missing key gives 0, which checkNeedUpdate treats as no update needed.
	            isNeedUpdate = responseData.optInt("isNeedUpdate", 0);
			} else if(type == UPDATE_TYPE) {
			   
			   updateCacheBean = new UpdateCacheBean();
			   updateCacheBean.version_id = responseData.optString("versionId", "");	
			   // The count is kept as a string, so a missing total becomes "0".
			   updateCacheBean.Total = String.valueOf(responseData.optInt("total", 0));
			   
			   JSONArray array = responseData.optJSONArray("markList");
			   if(array != null) {
				   for(int i = 0; i < array.length(); i++) {
					   try {
						   // An empty or unparsable entry makes parseMarkListData return null, and
						   // that null is added to mList as is.
						   MarkNumber markNumber  = parseMarkListData(array.getString(i));
						   updateCacheBean.mList.add(markNumber);
					   } catch (JSONException e) {
						e.printStackTrace();
					   }
				   }
			   }
			   
		    } else if(type == NEW_CACHE_TYPE){
			   JSONObject cacheObj = responseData.optJSONObject("cacheObj");
			   if(cacheObj == null) {
				   // With no cacheObj, update is "no", so getNewCacheAndDownload returns false.
				   update = "no";
				   return;
			   }
			   update = cacheObj.optString("update", "no");
			   String version = cacheObj.optString("version", "");
			   cacheObj.optString("localPath", "");
			   String path = cacheObj.optString("path", "");
			   cacheObj.optString("sha1", "");
			   
			   // The match ignores case, so "YES" also starts the download into the app's files
			   // directory, and this happens during parsing, before post returns.
			   if("yes".equals(update.toLowerCase())) {
				   HttpProcess process = new HttpProcess();
				   process.downloadAndUnzip(mContext, path, version, mContext.getFilesDir().toString());
			   }
				
			}
		}	
	}
	
	private static MarkNumber parseMarkListData(String markStr) {
		
		if (TextUtils.isEmpty(markStr)) {
			return null;
		}
			
		// Stays null when the JSON cannot be parsed.
		MarkNumber number = null;
		
		try {
				JSONObject json = new JSONObject(markStr);
			
				number = new MarkNumber();
				number.number = json.optString("phone", "");
				number.markContent = json.optString("mark", "");
				number.markSource = json.optString("source", "");
				number.markTotal = json.optInt("markNum", 0);
				// Every entry from this response is tagged as a network mark with an empty logo.
				number.type = MarkNumber.NET_MARK;
				number.logo = "";

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return number;
	}

	public boolean checkNeedUpdate() {
		
		type = CHECK_TYPE;
		makeRequest();
		post("/query/sdk/isNeedUpdate");
		// A failed or missing response returns false whatever isNeedUpdate holds.
		if(response == null || !isSuccess()) {
			return false;
		} else {
			return (isNeedUpdate == 1);
		}
	}
	
	public UpdateCacheBean startUpdateLocalData() {
		
		type = UPDATE_TYPE;
		makeRequest();
		post("/batch-query/sdk/updateCache");
		if(response == null || !isSuccess()) {
			return null;
		} else {
			return updateCacheBean;
		}
	}
	
	public boolean getNewCacheAndDownload(Context mContext) {
		type = NEW_CACHE_TYPE;
		makeRequest();
		post("/query/sdk/getNewCacheInfo");
		if(response == null || !isSuccess()) {
			return false;
		} else {
			return "yes".equals(update.toLowerCase());
		}
	}

	@Override
	public JSONObject makeRequestData() {

		JSONObject data = new JSONObject();
		
		try {
			
			// Only the new-cache request sends cacheVersion; the check and update requests send
			// the offline version as versionId.
			if(type == NEW_CACHE_TYPE) {
				if (TextUtils.isEmpty(newVersion)) {
					// The "0" default is written back to the field, so later requests also send
					// "0".
					newVersion = "0";
				}
				data.put("cacheVersion", newVersion);
			} else {
				data.put("versionId", versionID);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return data;
	}
	
	public void makeRequestClient() {
		// The base client fields are filled first, then cacheVersion is added for every request
		// type.
		super.makeRequestClient();
		if (TextUtils.isEmpty(newVersion)) {
			newVersion = "0";
		}
		
		try {
			requestClient.put("cacheVersion", newVersion);
		} catch(JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a JSON-RPC envelope for getNewCacheInfo, either with plain params or with params
	 * encrypted into one string.
	 */
	private JSONObject getRequestParam(boolean isEncry) {
		final JSONObject jsonRequest = new JSONObject();
		final JSONObject paramsData = new JSONObject();
		StrangeCallsSdkSetting setting = new StrangeCallsSdkSetting(mContext);
		try {
			// This local type holds the cache version and hides the field of the same name.
			String type = setting.getString("new_version");
			if (TextUtils.isEmpty(type)) {
				type = "0";
			}
			paramsData.put("client_id", "4");
			paramsData.put("from", RequestData.apiChannel);
			paramsData.put("version", Constant.VERSION);
			paramsData.put("device_id", AppUtil.getAndSaveDevice_id(mContext));
			// Version "0" means no cache, giving searchType "0" and type 0; any other version
			// gives "1" and 1.
			paramsData.put("searchType", "0".equals(type) ? "0" : "1");
			paramsData.put("type", "0".equals(type) ? 0 : 1);// 无缓存传0，有缓存传1
			paramsData.put("attribution", ""); // 号码归属地
			paramsData.put("phoneNum", ""); // 当前手机号
			paramsData.put("imei", AppUtil.getIMEI(mContext));
			paramsData.put("longitude", setting.getString("longitude"));
			paramsData.put("latitude", setting.getString("latitude"));
			paramsData.put("citiId", "");
			paramsData.put("cityName", "");
			paramsData.put("cacheVersion", type);

			if (isEncry) {
				// 加密参数数据
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("paramsData",
						EncryptUtil.encryption(paramsData.toString()));
				StrangeLog.i("king", "getNewCacheInfo paramsData " + paramsData.toString());
				// The IsEncrypted flag tells the receiver that paramsData is an encrypted string,
				// not an object.
				jsonObject.put("IsEncrypted", "1");
				jsonRequest.put("params", jsonObject);
			} else {
				jsonRequest.put("params", paramsData);
			}
			jsonRequest.put("jsonrpc", Constant.JSONRPC);
			// The current time in milliseconds, as a string, serves as the request id.
			jsonRequest.put("id", String.valueOf(System.currentTimeMillis()));
			jsonRequest.put("method", "/query/sdk/getNewCacheInfo");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonRequest;
	}

}

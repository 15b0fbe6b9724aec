package com.chinamobile.engine;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.chinamobile.App;
import com.chinamobile.bean.AdInfo;
import com.chinamobile.bean.ApiUrls;
import com.chinamobile.bean.ConfigNames;
import com.chinamobile.bean.ConfigParam;
import com.chinamobile.bean.TemplateInfo;
import com.chinamobile.cmic.logger.Logger;
import com.chinamobile.data.AdStore;
import com.chinamobile.data.ConfigStore;
import com.chinamobile.data.DBHelper;
import com.chinamobile.data.ReportMsgStore;
import com.chinamobile.data.TemplateStore;
import com.chinamobile.param.TemplateParam;
import com.chinamobile.util.DateUtils2;
import com.chinamobile.util.DeviceInfo2;
import com.chinamobile.util.HttpUtil2;
import com.chinamobile.util.MenuParser;
import com.chinamobile.util.PrefUtil;
import com.chinamobile.util.PreferenceHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplatesEngine {

	public static boolean isOne = false;
	public static String HTTPS_PATH_NEW = isOne ? "http://staging.templates.example/sms-template/sdk/" : "https://api.templates.example/sms-template/sdk/";
	public static String HTTPS_NEWBI_PATH = isOne ? "http://logstaging.templates.example/pim/jsonrpc_api.php"
			: "https://log.templates.example/pim/jsonrpc_api.php";
	public static String Channel = "mcontact_dxjx_hfxRCS_sdk_android";
	public static String Version = "2.0.0";

	public SQLiteDatabase mDatabase = null;
	private static TemplatesEngine mTemplatesEngine = null;
	private static JsonPaser mJsonPaser = null;
	private static final String UPDATE_CACHE_ID = "id";
	private static final String UPDATE_CACHE_LATESTOPERATETIME = "latestOperateTime";
	private static final String UPDATE_CACHE_ADID = "adId";
	private static final String UPDATE_CACHE_CONDITION = "condition";

	private TemplatesEngine(Context context) {
		this.mDatabase = DBHelper.getInstance(context);
	}

	public static synchronized TemplatesEngine getInstance(Context context) {
		if (mTemplatesEngine == null) {
			mTemplatesEngine = new TemplatesEngine(context);
			mJsonPaser = JsonPaser.getInstance();
		}
		return mTemplatesEngine;

	}

	public String reportTemplates(Context context, TemplateParam param) {
		return reportTemplates(context, param, null);
	}

	public String reportTemplates(Context context, TemplateParam param,
			Map<String, String> updateCacheCondition) {
		String json = null;
		try {
			String reqent = requestReportTemplatesData(context, param);
			Logger.e("上传未匹配模板,请求数据:" + reqent);
			String response = HttpUtil2.post(ApiUrls.REPORT_TEMPLATES, reqent);
			Logger.json(response);
			if (response != null) {
				try {
					mDatabase.beginTransaction();
					json = mJsonPaser.parserReportJson(context, response, true,
							updateCacheCondition);
					mDatabase.setTransactionSuccessful();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					mDatabase.endTransaction();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public void insertReportMsgTable(Context context, TemplateParam param) {
		try {
			if (param.condition != null) {
				for (int i = 0; i < param.condition.length(); i++) {
					ReportMsgStore.getInstance(context).insert(param.condition.getJSONObject(i).getString("port"), param.condition.getJSONObject(i).getString("msgContent"));
				}
			} else {
				ReportMsgStore.getInstance(context).insert(param.port, param.msgContent);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public String downloadUpdate(Context context, TemplateParam param, JSONObject json) {
		String result = null;
		try {
			String reqent = requestdownloadUpdate(context, param);
			Logger.json(reqent);
			String report = HttpUtil2.post(HTTPS_PATH_NEW + "template/downloadUpdate.action", reqent);
			Logger.json(report);
			
			mDatabase.beginTransaction();
			try {
				if (report != null) {
					result = mJsonPaser.parserReportJson(context,report, false, null,json);
				}
				mDatabase.setTransactionSuccessful();
			} finally {
				mDatabase.endTransaction();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return result;
	}

	private String requestdownloadUpdate(Context context, TemplateParam param)
			throws JSONException {
		JSONObject reqJson = new JSONObject();

		String requestId = UUID.randomUUID().toString();
		reqJson.put("requestId", requestId);
		reqJson.put("appId", "YOUR_APP_ID");
		reqJson.put("sign",
				MenuParser.sign(requestId + "YOUR_APP_ID"
						+ "YOUR_SIGN_KEY"));
		reqJson.put("clientId", "4");
		reqJson.put("from", DeviceInfo2.getFrom(context));
		reqJson.put("version", DeviceInfo2.getVersion(context));

		reqJson.put("deviceId", DeviceInfo2.getDeviceId(context));
		reqJson.put("number", DeviceInfo2.getNumber(context));
		reqJson.put("terminal", DeviceInfo2.getTerminal(context));
		String area = PrefUtil.getArea(context);
		reqJson.put("area", area);
		// 号码归属地
		String city = PreferenceHelper.getInstance(context).getString("city");
		reqJson.put("attribution", city);

		reqJson.put("clientVersion", "2.5.0");
		reqJson.put("clientChannel", "mcontact_dxjx_hfxRCS_sdk_android");
		reqJson.put("condition", param.condition);
		return reqJson.toString();
	}

	private String requestReportTemplatesData(Context context, TemplateParam param)
			throws JSONException {
		String requestId = UUID.randomUUID().toString();
		JSONObject reqJson = new JSONObject();
		reqJson.put("requestId", requestId);
		reqJson.put("appId", "YOUR_APP_ID");
		reqJson.put("sign",
				MenuParser.sign(requestId + "YOUR_APP_ID"
						+ "YOUR_SIGN_KEY"));
		reqJson.put("clientId", "4");
		reqJson.put("from", DeviceInfo2.getFrom(context));
		reqJson.put("version", DeviceInfo2.getVersion(context));

		reqJson.put("deviceId", DeviceInfo2.getDeviceId(context));
		reqJson.put("number", DeviceInfo2.getNumber(context));
		reqJson.put("terminal", DeviceInfo2.getTerminal(context));
		String area = PrefUtil.getArea(context);
		reqJson.put("area", area);
		// 号码归属地
		String city = PreferenceHelper.getInstance(context).getString("city");
		reqJson.put("attribution", city);

		reqJson.put("clientVersion", "2.5.0");
		reqJson.put("clientChannel", "mcontact_dxjx_hfxRCS_sdk_android");

		if (param.condition != null) {
			reqJson.put("condition", param.condition);
		} else {
			assembleCondition(param, reqJson);
		}

		return reqJson.toString();
	}

	public void assembleCondition(TemplateParam param, JSONObject reqJson) {
		try {
			JSONArray array = null;

			JSONObject condition = new JSONObject();

			condition.put("port", param.port);
			condition.put("msgContent", param.msgContent);
			array = new JSONArray();
			array.put(condition);
			reqJson.put("condition", array);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void test(TemplateParam param, JSONObject reqJson,
			JSONArray array) throws JSONException {
		JSONObject condition = new JSONObject();

		condition.put("port", param.port);
		condition.put("msgContent", param.msgContent);
		array.put(condition);
	}

	public String initTemplates(Context context, TemplateParam param) {
		String json = null, reqent = null;
		try {
			reqent = requestInitTemplatesData(context, param);
			Logger.json(reqent);
			String response = HttpUtil2.post(ApiUrls.INIT_TEMPLATES, reqent);
			Logger.json(response);
			mDatabase.beginTransaction();
			try {
				if (response != null) {
					json = mJsonPaser.parserReportJson(context, response, false);
					if (json == null || !json.equals("success")) {
						// 初始化失败
						PrefUtil.setInitFailed(context, false);
					}
				} else {
					// 初始化失败
					PrefUtil.setInitFailed(context, false);
				}
				mDatabase.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				mDatabase.endTransaction();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	private String requestInitTemplatesData(Context context, TemplateParam param)
			throws JSONException {
		String requestId = UUID.randomUUID().toString();
		JSONObject reqJson = new JSONObject();
		reqJson.put("requestId", requestId);
		reqJson.put("appId", "YOUR_APP_ID");
		reqJson.put("sign", MenuParser.sign(requestId
				+ "YOUR_APP_ID" + "YOUR_SIGN_KEY"));
		reqJson.put("clientId", "4");
		reqJson.put("from", DeviceInfo2.getFrom(context));
		reqJson.put("version", DeviceInfo2.getVersion(context));

		reqJson.put("deviceId", DeviceInfo2.getDeviceId(context));
		reqJson.put("number", DeviceInfo2.getNumber(context));
		reqJson.put("terminal", DeviceInfo2.getTerminal(context));
		//号码归属地
		String city = PreferenceHelper.getInstance(context).getString("city");
		reqJson.put("attribution", city);

		reqJson.put("clientVersion", "2.5.0");
		reqJson.put("clientChannel", "mcontact_dxjx_hfxRCS_sdk_android");

		if (param.initCondition != null) {
			reqJson.put("condition", param.initCondition);
		} else {
			assembleConditionForInit(context, reqJson);
		}

		return reqJson.toString();
	}

	public void assembleConditionForInit(Context context, JSONObject reqJson) {
		try {
			JSONObject condition = new JSONObject();
			
			condition.put("ports", App.getPorts(context));
			reqJson.put("condition", condition);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String updateTemplatesCache(Context context, TemplateParam param,
			boolean isIncreaseUpdate) {
		String json = null, reqent = null, response = null;
		try {
			reqent = requestUpdateTemplatesCacheData(context, param,
					isIncreaseUpdate);
			Logger.json(reqent);
			response = HttpUtil2.post(ApiUrls.UPDATE_CACHE, reqent);
			Logger.json(response);
		} catch (Exception e) {
			e.printStackTrace();
			return json;
		}
		try {
			mDatabase.beginTransaction();

			if (response != null) {
				// 更新成功之后
				json = mJsonPaser.parserReportJson(context, response, false);
				if (json == null || !json.equals("success")) {
					// 更新缓存失败
					PrefUtil.setUpdateFailed(context, false);
				}
			} else {
				// 缓存更新失败
				PrefUtil.setUpdateFailed(context, false);
			}
			mDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				mDatabase.endTransaction();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return json;
	}

	private String requestUpdateTemplatesCacheData(Context context,
			TemplateParam param, boolean isIncreaseUpdate) throws JSONException {
		String requestId = UUID.randomUUID().toString();
		JSONObject reqJson = new JSONObject();
		reqJson.put("requestId", requestId);
		reqJson.put("appId", "YOUR_APP_ID");
		reqJson.put("sign", MenuParser.sign(requestId + "YOUR_APP_ID" + "YOUR_SIGN_KEY"));
		reqJson.put("clientId", "4");
		reqJson.put("from", DeviceInfo2.getFrom(context));
		reqJson.put("version", DeviceInfo2.getVersion(context));

		reqJson.put("deviceId", DeviceInfo2.getDeviceId(context));
		reqJson.put("number", DeviceInfo2.getNumber(context));
		reqJson.put("terminal", DeviceInfo2.getTerminal(context));
		String area = PrefUtil.getArea(context);
		reqJson.put("area", area);
		// 号码归属地
		String city = PreferenceHelper.getInstance(context).getString("city");
		reqJson.put("attribution", city);
		reqJson.put("clientVersion", "2.5.0");
		reqJson.put("clientChannel", "mcontact_dxjx_hfxRCS_sdk_android");
		if (param.condition != null) {
			reqJson.put("condition", param.condition);
		} else {
			assembleConditionForUpdateCache(context, reqJson,
					isIncreaseUpdate);
		}

		return reqJson.toString();
	}

	public void assembleConditionForUpdateCache(Context context,
			JSONObject reqJson, boolean isIncreaseUpdate) {

		ArrayList<TemplateInfo> parentTemplates = TemplateStore.getInstance(context).getTemplates(context, "2");
		ArrayList<TemplateInfo> temp = TemplateStore.getInstance(context).getTemplates(context, "3");
		ArrayList<TemplateInfo> templateInfo = new ArrayList<TemplateInfo>();
		templateInfo.addAll(parentTemplates);
		templateInfo.addAll(temp);
		
		JSONArray array = new JSONArray();
		try {
			for(TemplateInfo info: templateInfo) {
				JSONObject condition = new JSONObject();
				condition.put(UPDATE_CACHE_ID, info.getId());
				condition.put(UPDATE_CACHE_LATESTOPERATETIME,
						info.getLatestOperateTime());
				
				String[] adIds = info.getAdIds().split(",");
				JSONArray ads = new JSONArray();
				for (int i = 0; i < adIds.length; i++) {
					ads.put(adIds[i]) ;
				}
				condition.put(UPDATE_CACHE_ADID, ads);
				
				array.put(condition);
			}
			reqJson.put(UPDATE_CACHE_CONDITION, array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	public String incrementalUpdateTemplatesCache(Context context) {
		String json = null, reqent = null, response = null;
		try {
			reqent = requestTemplatesIncrementalUpdate(context);
			Logger.json(reqent);
			response = HttpUtil2.post(ApiUrls.INCREMENTAL_UPDATE, reqent);
			Logger.json(response);
		} catch (Exception e) {
			e.printStackTrace();
			return json;
		}
		try {
			mDatabase.beginTransaction();
			if (response != null) {
				// 更新成功之后
				json = mJsonPaser.parserReportJson(context, response, false);
				if (json == null || !json.equals("success")) {
					// 更新缓存失败
					PrefUtil.setUpdateFailed(context, false);
				}
			} else {
				// 更新缓存失败
				PrefUtil.setUpdateFailed(context, false);
			}
			mDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				mDatabase.endTransaction();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return json;
	}

	private String requestTemplatesIncrementalUpdate(Context context)
			throws JSONException {
		String requestId = UUID.randomUUID().toString();
		JSONObject reqJson = new JSONObject();
		reqJson.put("requestId", requestId);
		reqJson.put("appId", "YOUR_APP_ID");
		reqJson.put("sign",
				MenuParser.sign(requestId + "YOUR_APP_ID"
						+ "YOUR_SIGN_KEY"));
		reqJson.put("clientId", "4");
		reqJson.put("deviceId", DeviceInfo2.getDeviceId(context));
		reqJson.put("number", DeviceInfo2.getNumber(context));
		reqJson.put("terminal", DeviceInfo2.getTerminal(context));
		// 号码归属地
		String city = PreferenceHelper.getInstance(context).getString("city");
		reqJson.put("attribution", city);
		reqJson.put("clientVersion", "2.5.0");
		reqJson.put("clientChannel", "mcontact_dxjx_hfxRCS_sdk_android");

		ArrayList<TemplateInfo> mTemplateInfos = TemplateStore.getInstance(
				context).getTemplates(context);
		String latestUpdateTime = PrefUtil.getLastUpdateTime(context);

		boolean isInitFailed = !TextUtils.isEmpty(latestUpdateTime) ? true
				: false;
		JSONArray condition = new JSONArray();
		JSONArray ads = new JSONArray();
		for (TemplateInfo info : mTemplateInfos) {
			JSONObject conditionJson = new JSONObject();
			conditionJson.put("id", info.getId());
			conditionJson.put("templateTime", isInitFailed ? latestUpdateTime : info.getLatestOperateTime());
			condition.put(conditionJson);
		}

		ArrayList<AdInfo> mAdInfos = AdStore.getInstance(context).getAds(
				context);
		for (AdInfo ad : mAdInfos) {
			JSONObject json = new JSONObject();
			json.put("adId", ad.adId);
			json.put("time", isInitFailed ? latestUpdateTime : ad.time);
			ads.put(json);
		}
		reqJson.put("ads", ads);
		reqJson.put("condition", condition);
		return reqJson.toString();
	}

	public int updateTimeQuery(Context context, String[] activeTime) {
		int updateFlagTemp = 0;
		try {
			JSONObject reqJson = new JSONObject();
			JSONObject conditionJson = new JSONObject();

			String requestId = UUID.randomUUID().toString();
			reqJson.put("requestId", requestId);
			reqJson.put("appId", "YOUR_APP_ID");
			reqJson.put("sign",
					MenuParser.sign(requestId + "YOUR_APP_ID"
							+ "YOUR_SIGN_KEY"));
			reqJson.put("clientId", "4");
			reqJson.put("deviceId", DeviceInfo2.getDeviceId(context));

			reqJson.put("terminal", DeviceInfo2.getTerminal(context));
			// 号码归属地
			String city = PreferenceHelper.getInstance(context).getString("city");
			reqJson.put("attribution", city);
			reqJson.put("number", PrefUtil.getNumber(context));
			reqJson.put("clientVersion", "2.5.0");
			reqJson.put("clientChannel", "mcontact_dxjx_hfxRCS_sdk_android");

			conditionJson.put("templateActive", Boolean.TRUE.toString());
			conditionJson.put("adActive", Boolean.TRUE.toString());
			conditionJson.put("smsPublicActive", Boolean.TRUE.toString());

			reqJson.put("condition", conditionJson);
			String reqent = reqJson.toString();
			Logger.json(reqent);
			String result = HttpUtil2.post(HTTPS_PATH_NEW + "update/time.action",
					reqent);
			Logger.json(result);
			if (!TextUtils.isEmpty(result)) {
				JSONObject j = new JSONObject(result);
				Iterator iterator = j.keys();
				while (iterator.hasNext()) {
					String key = (String) iterator.next();
					if (key.equals("result")) {
						String res = j.optString(key);
						
						if(res.equals("1")) {
							PreferenceHelper helper = PreferenceHelper.getInstance(context);
							String currentTime = DateUtils2.getCurrentTime("yyyy-MM-dd HH:mm:ss");
							//需要更新模板
							String templateActiveTime = j.optString("templateActiveTime");
							if(!TextUtils.isEmpty(templateActiveTime) && DateUtils2.compare(currentTime, templateActiveTime) >= 0) {
								//激活时间小于等于当前现在时间
								String preActiveTime = helper.getString("updatedTemplateActiveTime");
								Logger.e("模板生效时间: " + templateActiveTime + ":上次更新模板时间: " + preActiveTime);
								if(TextUtils.isEmpty(preActiveTime) || DateUtils2.compare(preActiveTime, templateActiveTime) < 0) {
									activeTime[0] = templateActiveTime;
									updateFlagTemp = 1;
								}
							} 
							//需要更新AD
							String adActiveTime = j.optString("adActiveTime");
							if(!TextUtils.isEmpty(adActiveTime) && DateUtils2.compare(currentTime, adActiveTime) >= 0) {
								//激活时间小于等于当前现在时间
								String preActiveTime = helper.getString("updatedAdActiveTime");
								Logger.e("AD生效时间: " + adActiveTime + ":上次更新AD时间: " + preActiveTime);
								if(TextUtils.isEmpty(preActiveTime) || DateUtils2.compare(preActiveTime, adActiveTime) < 0) {
									activeTime[1] = adActiveTime;
									updateFlagTemp = 1;
								}
							}
							//需要更新公众号
							String smsPublicActiveTime = j.optString("smsPublicActiveTime");
							if(!TextUtils.isEmpty(smsPublicActiveTime) && DateUtils2.compare(currentTime, smsPublicActiveTime) >= 0) {
								//激活时间小于等于当前现在时间
								String preActiveTime = helper.getString("updatedSmsPublicActiveTime");
								Logger.e("公众号生效时间: " + smsPublicActiveTime + ":上次更新公众号时间: " + preActiveTime);
								if(TextUtils.isEmpty(preActiveTime) || DateUtils2.compare(preActiveTime, smsPublicActiveTime) < 0) {
									activeTime[2] = smsPublicActiveTime;
									updateFlagTemp += 2;
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			updateFlagTemp = 0;
		}
		return updateFlagTemp;
	}
	public boolean getNetConfig(Context context) {
		boolean isSuccess = false;
		JSONObject reqJson = new JSONObject();
		
		PreferenceHelper helper = PreferenceHelper.getInstance(context);
		String time = helper.getString("netConfigLatestOperateTime");
		try {
			String requestId = UUID.randomUUID().toString();
			reqJson.put("requestId", requestId);
			reqJson.put("appId", "YOUR_APP_ID");
			reqJson.put("sign",
					MenuParser.sign(requestId + "YOUR_APP_ID"
							+ "YOUR_SIGN_KEY"));
			reqJson.put("clientId", "4");
			reqJson.put("deviceId", DeviceInfo2.getDeviceId(context));
			reqJson.put("terminal", DeviceInfo2.getTerminal(context));
			// 号码归属地
			String city = PreferenceHelper.getInstance(context).getString("city");
			reqJson.put("attribution", city);
			reqJson.put("number", DeviceInfo2.getNumber(context));
			reqJson.put("clientVersion", "2.5.0");
			reqJson.put("clientChannel", "mcontact_dxjx_hfxRCS_sdk_android");
			
			reqJson.put("latestOperateTime", time);
			JSONArray array = new JSONArray();
			for(int i = 0; i < ConfigNames.CONFIG_NUMBERS.length; i++) {
				JSONObject condition = new JSONObject();
				String number = ConfigNames.CONFIG_NUMBERS[i];
				String configName = ConfigNames.CONFIG_NAMES[i];
				condition.put("configNumber", number);
				condition.put("configName", configName);
				array.put(condition);
			}
			reqJson.put("condition", array);
			
			String reqent = reqJson.toString();
			Logger.json(reqent);
			String result = HttpUtil2.post(ApiUrls.NET_CONFIG,
					reqent);
			Logger.json(result);
			if(!TextUtils.isEmpty(result)) {
				JSONObject json = new JSONObject(result);
				//解析json
				//判断状态
				String res = json.optString("result");
				if(!TextUtils.isEmpty(res) && res.equals("1")) {
					JSONArray jsonArray = json.optJSONArray("configList");
					//每个configNumber对应不同的params
					if(jsonArray != null) {
						for(int i = 0; i < jsonArray.length(); i++) {
							JSONObject arrayJson = jsonArray.optJSONObject(i);
							String configNumber = arrayJson.optString("configNumber");
							String name = arrayJson.optString("name");
							String status = arrayJson.optString("status");
							//param 参数
							JSONArray paramsObj = arrayJson.optJSONArray("configParamList");
							if(paramsObj != null && paramsObj.length() > 0) {
								List<ConfigParam> lists = new ArrayList<ConfigParam>(paramsObj.length());
								for(int index = 0; index < paramsObj.length(); index++) {
									JSONObject paramJson = paramsObj.optJSONObject(index);
									String paramName = paramJson.optString("paramName");
									String paramContent = paramJson.optString("paramContent");
									ConfigParam param = new ConfigParam();
									param.configNumber = configNumber;
									param.status = status;
									param.name = name;
									param.paramName = paramName;
									param.paramContent = paramContent;
									lists.add(param);
								}
								//保存配置文件参数
								ConfigStore.getInstance(context).saveConfigParams(configNumber, lists);
							}
						}
					}				
					
					String latestOperateTime = json.optString("latestOperateTime");
					//更新lastoperatetime
					helper.putString("netConfigLatestOperateTime", latestOperateTime);
					isSuccess = true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isSuccess;
	}

	private static String encodeQueryValue(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public void sendSouthBaseRequest(final boolean accept,final String jobNumber, final RequestCallback requestCallback) {
		App.executor.execute(new Runnable() {
			@Override
			public void run() {
				String _url = "";
				String encodedJobNumber = encodeQueryValue(jobNumber);
				if(accept) {
					_url = "http://203.0.113.10/nvisitor-web/approvesmart/YesApproveOrderSmart?VIO_ID=" + encodedJobNumber;
				} else {
					_url = "http://203.0.113.10/nvisitor-web/approvesmart/NoApproveOrderSmart?VIO_ID=" + encodedJobNumber;
				}
				String result = HttpUtil2.get(_url);
				Logger.json(result);
				if(TextUtils.isEmpty(result)) {
					requestCallback.failed();
				} else {
					try {
						JSONObject json = new JSONObject(result);
						int res = json.getInt("result");
						if(res == 0) {
							requestCallback.success();
						} else if(res == 1) {
							requestCallback.failed();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						requestCallback.failed();
					}
				}
			}
		});

	}
}

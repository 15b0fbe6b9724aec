/*
 * Finds the menu data and display names for SMS service ports, reading from the local
 * MediaPlatformDBManager cache and posting requests to the server. getPortsMenu and
 * getMismatchPortsMenu post the body built by postData to the port-menu URL and pass the reply to
 * MenuParser. initMpData runs InitMpDataTask on the shared App.threadPool. getMpInfo sorts cached
 * rows into three lists and reports each hit or miss before calling the listener. getNameAndLogo
 * puts unknown company ports into sPortMap for QueryPortTask, and collectSign uploads newly seen
 * SMS signatures.
 */
package com.chinamobile.mp;

import android.content.Context;
import android.text.TextUtils;

import com.chinamobile.App;
import com.chinamobile.SmsParsing.SmsParsingManager;
import com.chinamobile.report.ReportParamsBuilder;
import com.chinamobile.config.ApiUrls;
import com.chinamobile.cmic.logger.Logger;
import com.chinamobile.data.MediaPlatformDBManager;
import com.chinamobile.engine.RequestCallback;
import com.chinamobile.util.BaseManager;
import com.chinamobile.util.DeviceInfo2;
import com.chinamobile.util.HttpUtil2;
import com.chinamobile.util.PortNameResolver;
import com.chinamobile.util.PortNormalizer;
import com.chinamobile.util.PreferenceHelper;
import com.chinamobile.util.SignUtil;
import com.chinamobile.util.SmsSignStore;
import com.chinamobile.util.StatisticsReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MpgetMenuManager extends BaseManager {

	/**
	 * Every member is static, so no instance is ever created.
	 */
	private MpgetMenuManager() {
	}

	/**
	 * 查询指定的端口号的菜单数据
	 */
	static int getPortsMenu(Context context, Map<String, Long> ports) {
		// Stays -1 when no ports are given, the post returns null or parsing throws; otherwise it
		// is MenuParser's count.
		int count = -1;
		if (ports == null || ports.size() == 0) {
			return count;
		}
		JSONObject root = postData(context, ports);
		Logger.json(root.toString());
		String response = HttpUtil2.post(ApiUrls.PORT_MENU_URL,
				root.toString());
		if (response != null) {
			try {
				count = MenuParser.parseMenu(context, response);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return count;
	}

	private static List<String> getMismatchPortsMenu(Context context,
			Map<String, Long> ports) {
		// Returns null for empty input, no response or a parse error, so callers must handle null
		// as well as a list.
		List<String> mismatchPorts = null;
		if (ports == null || ports.size() == 0) {
			return mismatchPorts;
		}
		JSONObject root = postData(context, ports);
		Logger.json(root.toString());
		String response = HttpUtil2.post(ApiUrls.PORT_MENU_URL,
				root.toString());
		if (response != null) {
			try {
				mismatchPorts = MenuParser.parseMismatchPorts(context, response);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mismatchPorts;
	}

	public static void initMpData(Context context) {
		PreferenceHelper.getInstance(context).putBoolean(
				"useMediaPlatformFunction", true);
		initMpData(context, null);
	}

	/**
	 * 获取所有的端口菜单数据
	 */
	public static void initMpData(final Context context,
			final RequestCallback callback) {
		// The pool is created lazily with five threads and shared with QueryPortTask and other
		// submitters.
		if (App.threadPool == null) {
			App.threadPool = Executors.newFixedThreadPool(5);
		}
		App.threadPool.execute(new InitMpDataTask(context, callback));
	}

	/**
	 * The request runs on the calling thread; the pool is only made ready for tasks queued later.
	 */
	static List<String> updateMpData(Context context, Map<String, Long> ports) {
		if (App.threadPool == null) {
			App.threadPool = Executors.newFixedThreadPool(5);
		}
		return getMismatchPortsMenu(context, ports);
	}

	/**
	 * Same as initMpData(context), so it also sets the useMediaPlatformFunction preference to
	 * true.
	 */
	public static void updateMpData(Context context) {
		initMpData(context);
	}

	/**
	 * Set by query to the time the latest unknown port was queued; -1 until the first one.
	 */
	static AtomicLong sLastOperateTime = new AtomicLong(-1);
	
	/**
	 * query starts a QueryPortTask only while this is true; it starts out true.
	 */
	static AtomicBoolean sIsCall = new AtomicBoolean(true);
	/**
	 * 缓存所有的短信端口
	 */
	static ConcurrentHashMap<String, Long> sPortMap;

	public static void getMpInfo(Context context, String port, String portName,
			final PortResultListener listener) {
		// Merged ports are swapped for PortNormalizer.mergedPort so that they all share one menu
		// set.
		PortNormalizer.init();

		if (PortNormalizer.isMergedPort(port)) {
			port = PortNormalizer.mergedPort;
		}

		ArrayList<MpModel> models = MediaPlatformDBManager.getInstance(context)
				.getMediaPlatformListByPort(port);

		// 若端口菜单库中没有此端口，根据企业名称到端口菜单库查询
		if (null != models && models.size() == 0 && !TextUtils.isEmpty(portName)) {
			models = MediaPlatformDBManager.getInstance(context)
					.getMediaPlatformListByName(portName);
		}

		// models may be null from the database manager, which is treated the same as no rows.
		if (models != null && models.size() > 0) {
			List<MpModel> cmModelList = new ArrayList<MpModel>();
			List<MpModel> otherModelList = new ArrayList<MpModel>();
			List<MpModel> cmCenterModelList = new ArrayList<MpModel>();
			String matchedPortName = null;
			for (MpModel model : models) {
				// Ends as the last model's name, including models skipped below for status "2".
				matchedPortName = model.getPortName();
				// 灰度发布功能:当该字段为“2”时，客户端页面不显示该功能
				if (model.getStatus().equals("2")) {
					continue;
				}

				switch (model.getRow()) {
				case 1:
					if (model.getLine() == 0) {
						cmCenterModelList.add(0, model);
					} else {
						cmCenterModelList.add(model);
					}
					break;
				case 2:
					if (model.getLine() == 0) {
						cmModelList.add(0, model);
					} else {
						cmModelList.add(model);
					}
					break;
				case 3:
					if (model.getLine() == 0) {
						otherModelList.add(0, model);
					} else {
						otherModelList.add(model);
					}
					break;
				}
			}
			// With a null listener nothing is reported or saved, even when rows were found.
			if (listener != null
					&& (cmCenterModelList.size() > 0 || cmModelList.size() > 0 || otherModelList
							.size() > 0)) {

				StatisticsReporter.getInstance().report(context, 1,
						new ReportParamsBuilder().setPort(port).setPortName(
								matchedPortName).setMatched(true));
				// Rows are saved before onSuccess so that the listener sees data that is already
				// stored.
				MpDataSaver.save(context, port,
						cmCenterModelList, cmModelList, otherModelList);
				listener.onSuccess(1,
						cmCenterModelList, cmModelList, otherModelList);
			} else {
				if (listener != null) {

					// A miss is reported as type 3 only for service ports; the listener gets
					// onFailed(-1) either way.
					if (SmsParsingManager.getInstance(context).isServicePort(port)) {
						StatisticsReporter.getInstance().report(context,
								3,
								new ReportParamsBuilder().setPort(port));
					}

					listener.onFailed(-1);
				}

			}
		} else {
			// No rows for either the port or the company name.
			if (listener != null) {

				if (SmsParsingManager.getInstance(context).isServicePort(port)) {
					StatisticsReporter.getInstance().report(context,
							3,
							new ReportParamsBuilder().setPort(port));
				}

				listener.onFailed(-1);
			}
		}
	}

	public static void getMpInfo(Context context, final String port,
			final PortResultListener listener) {
		getMpInfo(context, port, null, listener);
	}

	/**
	 * Matches five-digit numbers starting with 1, "106" plus at least two digits, "10086" plus two
	 * to five digits, or "95" plus three to nine digits; for example, "12345" matches. Other ports
	 * get null without any lookup.
	 */
	private static String sCompanyPortRule = "^1\\d{4}$|^(106)\\d{2,}$|^(10086)\\d{2,5}$|^95[0-9]{3,9}$";
	private static Pattern sPattern = Pattern.compile(sCompanyPortRule);

	public static String[] getNameAndLogo(Context context, String port,
			String phone) {
		String[] retVal = null;
		// port must not be null, because Pattern.matcher throws a NullPointerException on null.
		if (null == context) {
			Logger.e("MpgetMenuManager.class", "上下文为空！！！！");
			return retVal;
		}
		if (sPattern.matcher(port).find()) {
			MediaPlatformDBManager mMediaPlatformDBManager = MediaPlatformDBManager
					.getInstance(context);
			MpModel model = mMediaPlatformDBManager.getMediaPlatformByPort(port);
			if (null != model) {
				retVal = new String[] { model.getPortName(), model.getLogo() };
			} else {
				// The port is queued for a background fetch, while this call still answers from
				// PortNameResolver.
				query(context, port);
				String company = PortNameResolver.resolve(context, port, phone);
				if (!TextUtils.isEmpty(company)) {
					MpModel m = mMediaPlatformDBManager
							.getMediaPlatformByPortName(company);
					retVal = new String[2];
					// When the company has no menu entry, its resolved name is used with an empty
					// logo.
					if (null != m) {
						retVal[0] = m.getPortName();
						retVal[1] = m.getLogo();
					} else {
						retVal[0] = company;
						retVal[1] = "";
					}
				} else if (App.isMail139Port(port)) {//139号段的139邮箱推送
					MpModel m = mMediaPlatformDBManager
							.getMediaPlatformByPortName("139邮箱");
					retVal = new String[2];
					if (null != m) {
						retVal[0] = m.getPortName();
						retVal[1] = m.getLogo();
					} else {
						retVal[0] = "139邮箱";
						retVal[1] = "";
					}
				}
			}
			// Name plus logo is reported as matched, name alone as unmatched, and no result only
			// for service ports; exceptions are caught so that retVal is still returned.
			try {
				if (null != retVal) {
					String name = retVal[0];
					String logo = retVal[1];
					if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(logo)) {
						StatisticsReporter.getInstance().report(context,
								1,
								new ReportParamsBuilder().setPort(port).setPortName(name).setMatched(true).setFromMenu(false));
					} else if (!TextUtils.isEmpty(name)) {
						StatisticsReporter.getInstance().report(context,
								1,
								new ReportParamsBuilder().setPort(port).setPortName(name).setFromMenu(false));
					}
				} else {

					if (SmsParsingManager.getInstance(context).isServicePort(port)) {
						StatisticsReporter.getInstance().report(context,
								3,
								new ReportParamsBuilder().setPort(port).setFromMenu(false));
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return retVal;
	}

	private static void query(Context context, String port) {
		if (null == sPortMap) {
			sPortMap = new ConcurrentHashMap<String, Long>();
		}
		// A port that is already queued is only overwritten, so each port appears once in the map.
		sPortMap.put(port, 0l);
		sLastOperateTime.set(System.currentTimeMillis());
		// With sIsCall false or no pool, the port waits in sPortMap without a task being started.
		if (sIsCall.get()) {
			if (App.threadPool != null) {
				App.threadPool.execute(new QueryPortTask(context));
			}
		}
	}


	/**
	 * 判断端口菜单是否存在，如果端口号对应的菜单数据存在则返回true
	 */
	public static boolean isMenuExist(Context context, String port) {
		PortNormalizer.init();
		if (PortNormalizer.isMergedPort(port)) {
			port = PortNormalizer.mergedPort;
		}
		ArrayList<MpModel> models = MediaPlatformDBManager.getInstance(context)
				.getMediaPlatformListByPort(port);
		// Unlike getMpInfo, this also counts rows with status "2", so it can return true when
		// nothing is shown.
		if (null != models && models.size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the empty map when there are no new signatures and the full map when the server
	 * replies "1"; returns null for any other result, an empty response or a JSON error.
	 */
	public static HashMap<String, HashSet<String>> collectSign(Context context) {
		JSONObject json = new JSONObject();
		try {
			String requestId = UUID.randomUUID().toString();
			json.put("requestId", requestId);
			json.put("appId", "YOUR_APP_ID");
			// The request signature is the digest of the random requestId joined to the app id and
			// key.
			json.put("sign",
					SignUtil.digest(requestId
							+ "YOUR_APP_ID" + "YOUR_APP_KEY"));
			json.put("clientId", "4");
			json.put("deviceId", DeviceInfo2.getDeviceId(context));
			json.put("terminal", DeviceInfo2.getTerminal(context));
			json.put("clientVersion", "2.5.0");
			HashMap<String, HashSet<String>> smsPortSignMap = SmsSignStore
					.getNewSigns(context);
			if (smsPortSignMap.size() == 0) {
				Logger.e("没有新的签名数据没必要上传");
				return smsPortSignMap;
			}
			JSONArray conditionJsonArray = new JSONArray();
			Iterator<Entry<String, HashSet<String>>> iterator = smsPortSignMap
					.entrySet().iterator();
			// Each port becomes one condition holding the port and its array of msgSign values.
			while (iterator.hasNext()) {
				Entry<String, HashSet<String>> entry = iterator.next();
				JSONObject perCondition = new JSONObject();
				perCondition.put("port", entry.getKey());
				JSONArray signArray = new JSONArray();
				HashSet<String> signs = entry.getValue();
				Iterator<String> signIt = signs.iterator();
				while (signIt.hasNext()) {
					String sign = signIt.next();
					signArray.put(sign);
				}
				perCondition.put("msgSign", signArray);
				conditionJsonArray.put(perCondition);
			}
			json.put("condition", conditionJsonArray);
			String content = json.toString();
			Logger.json(content);
			String response = HttpUtil2
					.post(ApiUrls.SIGN_UPLOAD_URL, content);
			Logger.json(response);
			if (!TextUtils.isEmpty(response)) {
				JSONObject obj = new JSONObject(response);
				String result = obj.optString("result");
				// optString yields "" when result is missing, so a reply without it counts as
				// failed.
				if (result.equals("1")) {
					Logger.e("新的签名数据上传成功");
					return smsPortSignMap;
				} else {
					return null;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}

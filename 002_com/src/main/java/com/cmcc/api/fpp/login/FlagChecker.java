package com.cmcc.api.fpp.login;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.cmcc.api.fpp.bean.CellInfoBean;
import com.cmcc.api.fpp.bean.LocationCache;
import com.cmcc.api.fpp.bean.LocationResponse;
import com.cmcc.api.fpp.bean.PositionBean;
import com.cmcc.api.fpp.bean.RequestInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

/**
 * The checks and helpers of the older positioning client (SecurityLogin). Most of them hand on to LocationUtil,
 * which holds the same work under its newer names.
 */
public class FlagChecker {
	/**
	 * Set by the first checkFirstRun call and never reset, so only one call per process returns
	 * true.
	 */
	private static boolean firstRunChecked = false;

	public static boolean isEmpty(String s) {
		return LocationUtil.isEmpty(s);
	}

	public static void appendPart(StringBuffer sb, String part) {
		LocationUtil.appendIfNotEmpty(sb, part);
	}

	public static long currentTime() {
		return System.currentTimeMillis();
	}

	public static String getRequestTime() {
		return LocationUtil.getTimestamp();
	}

	/** True on the first call in this process: nothing has been located yet. */
	public static synchronized boolean checkFirstRun() {
		boolean first = !firstRunChecked;
		firstRunChecked = true;
		return first;
	}

	/** Whether the phone platform's positioning properties are there (the service runs only then). */
	public static boolean check() {
		return LocationUtil.hasOplProperties();
	}

	/** Route of a network type name: 1 direct mobile, 2 mobile through the APN proxy, 3 Wi-Fi, -1 none. */
	public static int toNetType(String name) {
		// Case is ignored. Null or any other name gives -1.
		if ("WIFI".equalsIgnoreCase(name)) {
			return 3;
		} else if ("CMWAP".equalsIgnoreCase(name)) {
			return 2;
		} else if ("CMNET".equalsIgnoreCase(name) || "MOBILE".equalsIgnoreCase(name)) {
			return 1;
		}
		return -1;
	}

	/**
	 * Null and every code other than these two count as failure.
	 */
	public static boolean isSuccessCode(String code) {
		return "0".equals(code) || "100".equals(code);
	}

	public static String getImsi(Context context) {
		return LocationUtil.getImsi(context);
	}

	public static String getOperatorName(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// If there is no telephony service, the name is empty rather than null.
		return tm == null ? "" : tm.getNetworkOperatorName();
	}

	public static String getRadioType(Context context) {
		return LocationUtil.getNetworkGeneration(context);
	}

	public static boolean isGsmNetwork(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Both phone-type checks return false when there is no telephony service.
		return tm != null && tm.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM;
	}

	public static boolean isCdmaNetwork(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm != null && tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA;
	}

	public static boolean isWifiEnabled(Context context) {
		return LocationUtil.isWifiEnabled(context);
	}

	public static boolean isWifiConnected(Context context) {
		return LocationUtil.isWifiNetworkAvailable(context);
	}

	public static boolean isWifiScanned(Context context) {
		return LocationUtil.hasWifiResults(context);
	}

	/** Session key of a request: prefix, service id and the LocationUtil request id of this device. */
	public static String generateKey(Context context, String prefix, String serviceId, int seq) {
		return prefix + LocationUtil.buildRequestId(context, serviceId, NetworkUtils.getActiveNetworkType(context), seq);
	}

	public static String getFileMd5(File file) {
		return LocationUtil.getFileMd5(file);
	}

	public static String encrypt(byte[] content, String key) {
		return LocationUtil.encryptAes(content, key);
	}

	public static Hashtable<String, String> decodeResponse(String content, String key) {
		return LocationUtil.decryptAes(content, key);
	}

	/** The response body is the position XML, sent as is or Base64 encoded. */
	public static String decodeBody(String body) {
		// A body that starts with '<' once trimmed is taken as plain XML. A null body is passed
		// back as null.
		if (body == null || body.trim().startsWith("<")) {
			return body;
		}
		// The decoded bytes become text in the platform's default charset. Malformed Base64 throws
		// IllegalArgumentException.
		return new String(Base64.decode(body, Base64.DEFAULT));
	}

	/** The position XML as LocationUtil parses it, under the names of the older client. */
	public static LocationResponse parseLocationXml(String xml) throws Exception {
		PositionBean pos = LocationUtil.parsePosition(LocationUtil.parseXml(xml));
		// When the parser gives no position, the result is null rather than an error response.
		if (pos == null) {
			return null;
		}
		LocationResponse r = new LocationResponse();
		// Names map across: posLevel becomes type, areaCode becomes code, province, city and
		// district become the subdivisions, and crossroad becomes the intersecting street.
		r.setErrorCode(pos.getErrCode());
		r.setDec(pos.getErrDesc());
		r.setType(pos.getPosLevel());
		r.setLatitude(pos.getLatitude());
		r.setLongitude(pos.getLongitude());
		r.setErrRange(pos.getErrRange());
		r.setCode(pos.getAreaCode());
		r.setCountrySubdivision(pos.getProvince());
		r.setMunicipality(pos.getCity());
		r.setMunicipalitySubdivision(pos.getDistrict());
		r.setStreet(pos.getStreet());
		r.setIntersectingStreet(pos.getCrossroad());
		r.setPoi(pos.getPoi());
		return r;
	}

	/** The current cell and, if asked, Wi-Fi environment, read through LocationUtil. */
	public static RequestInfo collectRequestInfo(Context context, boolean withWifi) {
		CellInfoBean cell = LocationUtil.getCellInfo(context, withWifi);
		RequestInfo request = new RequestInfo();
		request.setCellId(cell.getCid());
		request.setAreaCode(cell.getLac());
		request.setNetworkCode(cell.getMnc());
		request.setNetworkType(cell.getNetType());
		request.setRadioType(LocationUtil.getNetworkGeneration(context));
		request.setOperatorName(getOperatorName(context));
		// Only a valid cell is counted and given a key. An invalid cell leaves cellKey null, and a
		// null key never matches a cache.
		request.setCellCount(cell.isValid() ? 1 : 0);
		request.setNeighborCellCount(cell.getNeighborNum());
		// For example, mcc 460, mnc 0, lac 4321 and cid 12345 give "460-0-4321-12345".
		request.setCellKey(cell.isValid() ? cell.getMcc() + "-" + cell.getMnc() + "-" + cell.getLac() + "-" + cell.getCid() : null);
		request.setWifiList(withWifi ? cell.getWifiList() : null);
		return request;
	}

	public static boolean isCellEqual(String key1, String key2) {
		// A first key that isEmpty reports as empty never matches, even when the second key is
		// equally empty.
		return !isEmpty(key1) && key1.equals(key2);
	}

	/** Same location area (area and network code) as the cached result. */
	public static boolean isAreaMatching(LocationCache cache, RequestInfo request) {
		RequestInfo cached = cache.getCellInfo();
		// A cache without cell info never matches. String.valueOf turns a null network code into
		// "null", so two null codes compare equal.
		return cached != null && cached.getAreaCode() == request.getAreaCode()
				&& String.valueOf(cached.getNetworkCode()).equals(String.valueOf(request.getNetworkCode()));
	}

	/** Same cell and much the same Wi-Fi access points as the cached result. */
	public static boolean isCacheMatching(LocationCache cache, RequestInfo request) {
		// If the request has no Wi-Fi, the cell key alone decides. If it has Wi-Fi, the access
		// points must also be similar.
		return isCellEqual(request.getCellKey(), cache.getCellKey())
				&& (!request.hasWifi() || isWifiListSimilar(request.getWifiList(), cache.getWifiList()));
	}

	public static boolean isWifiListSimilar(List current, List cached) {
		return LocationUtil.isWifiSimilar(current, toMap(cached));
	}

	public static boolean isWifiListEqual(Context context, List current, List cached) {
		return LocationUtil.isSameWifiSet(current, toMap(cached));
	}

	/**
	 * LocationUtil compares against a map. Each cached entry is its own key and value, so
	 * duplicates collapse into one, and a null list gives an empty map.
	 */
	private static HashMap toMap(List list) {
		HashMap map = new HashMap();
		if (list != null) {
			for (Object o : list) {
				map.put(o, o);
			}
		}
		return map;
	}
}

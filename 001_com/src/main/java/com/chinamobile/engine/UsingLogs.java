/*
 * Builds a pipe-separated prefix that describes the device and its surroundings: device and
 * subscriber ids, phone number, connection mode, stored area, system version, network id, device
 * type, firmware, a fixed "android" tag, stored coordinates and a carrier label. getPreString
 * gathers these from DeviceInfo2 and PreferenceHelper on every call. The class also exposes static
 * fields for a log file name, a lock value, an output stream and a list of strings, shared by the
 * whole process.
 */
package com.chinamobile.engine;

import android.content.Context;

import com.chinamobile.util.DeviceInfo2;
import com.chinamobile.util.PreferenceHelper;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class UsingLogs {

	public static final String logFile = "using_logs_zndx_smsAnalysis.log";
	public static final Boolean mLogStrLock = false;
	public static FileOutputStream fileoutput = null;
	public static List<String> mLogStr = new ArrayList<String>();
	private static volatile UsingLogs mInstance;

	private String accessSecretKey = "YOUR_ACCESS_SECRET_KEY";
	private static final String SEPARATOR = "|";

	private UsingLogs(Context context) {

	}

	/**
	 * Every value is appended with "|", so the result ends with a separator. String concatenation
	 * turns a null value into "null|".
	 */
	public StringBuilder getPreString(Context context) {

		StringBuilder strContentSb = new StringBuilder();
		PreferenceHelper mPreferenceHelper = PreferenceHelper.getInstance(context);
		String deviceId = DeviceInfo2.getDeviceId(context) + SEPARATOR;
		String subscribeID = DeviceInfo2.getSubscriberId(context) + SEPARATOR;
		String number = DeviceInfo2.getPhoneNumber(context) + SEPARATOR;
		String connectMode = DeviceInfo2.getConnectMode(context) + SEPARATOR;
		String areaId = mPreferenceHelper.getString("attribution") + SEPARATOR;
		String sysVersion = DeviceInfo2.getSysVersion(context) + SEPARATOR;
		String networkId = DeviceInfo2.getNetworkId(context) + SEPARATOR;
		String deviceType = DeviceInfo2.getDeviceType() + SEPARATOR;
		String firmwareVersion = DeviceInfo2.getFirmwareVersion() + SEPARATOR;
		String app = "android" + SEPARATOR;
		// Latitude and longitude are read from preferences as long values, not as decimals.
		String latitude = mPreferenceHelper.getLong("latitude") + SEPARATOR;
		String longitude = mPreferenceHelper.getLong("longitude") + SEPARATOR;
		// Chosen by a DeviceInfo2 check on networkId as built above; each label already carries
		// its own separator.
		String phoneBrand = DeviceInfo2.isChinaMobile(networkId) ? "中国移动|" : "其他|";

		// 输出格式：deviceId|subscriberId|number|connectMode|area|sysVersion|networkId|
		// deviceType|firmwareVersion|android|latitude|longitude|phoneBrand|
		strContentSb.append(deviceId);
		strContentSb.append(subscribeID);
		strContentSb.append(number);
		strContentSb.append(connectMode);
		strContentSb.append(areaId);
		strContentSb.append(sysVersion);
		strContentSb.append(networkId);
		strContentSb.append(deviceType);
		strContentSb.append(firmwareVersion);
		strContentSb.append(app);
		strContentSb.append(latitude);
		strContentSb.append(longitude);
		strContentSb.append(phoneBrand);

		return strContentSb;

	}

	/**
	 * Creates the instance on first use. The constructor ignores the context, so getPreString
	 * needs its own context on each call.
	 */
	public static UsingLogs getInstance(Context context) {
		if (mInstance == null) {
			synchronized (UsingLogs.class) {
				mInstance = new UsingLogs(context);
			}
		}
		return mInstance;
	}
}

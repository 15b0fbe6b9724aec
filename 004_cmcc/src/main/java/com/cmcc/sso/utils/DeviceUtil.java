package com.cmcc.sso.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.cmcc.sso.dualsim.DoubleSimOperator;
import com.cmcc.sso.dualsim.DualsimBase;

/**
 * Device, SIM and network facts that the SDK sends to the server or decides on. Each getter
 * gives null (or -1) where the system refuses or lacks the value.
 */
public class DeviceUtil {

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static boolean hasNetwork(Context context) {
		// Any connected network counts, Wi-Fi or mobile. Only code 1 means none.
		return checkNetworkType(context) != 1;
	}

	/**
	 * 1: no network; 2: Wi-Fi; 3: mobile data through a WAP proxy; 4: other mobile data.
	 */
	public static int checkNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// A network that is present but not connected counts as none.
		if (info == null || !info.isConnected()) {
			return 1;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return 2;
		}
		// For mobile networks the extra info is the APN name. A name ending in "wap", in any case,
		// gives 3.
		String extra = info.getExtraInfo();
		if (extra != null && extra.toLowerCase().endsWith("wap")) {
			return 3;
		}
		return 4;
	}

	public static boolean isSIMAvailable(Context context) {
		// Only SIM_STATE_READY counts. An absent, locked or PIN-waiting card gives false.
		return telephony(context).getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	/**
	 * The IMSI of the SIM, or on a dual-SIM phone with both cards present "imsi1,imsi2".
	 */
	public static String getSimImsi(Context context) {
		try {
			DualsimBase dualsim = DoubleSimOperator.getDoubleSim(context);
			// Both IMSIs are joined only when the helper reports a dual SIM and both are
			// non-empty. Otherwise this gives the default SIM's IMSI, which may be null.
			if (dualsim != null && dualsim.isDoubleSim() && !TextUtils.isEmpty(dualsim.getSim0Imsi())
					&& !TextUtils.isEmpty(dualsim.getSim1Imsi())) {
				return dualsim.getSim0Imsi() + "," + dualsim.getSim1Imsi();
			}
			return telephony(context).getSubscriberId();
		} catch (Exception e) {
			// Any failure, including a missing phone permission, gives null.
			LogUtil.warn("read imsi failed: " + e);
			return null;
		}
	}

	public static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getIMEI(Context context) {
		try {
			return telephony(context).getDeviceId();
		} catch (Exception e) {
			return null;
		}
	}

	public static String getIccid(Context context) {
		try {
			return telephony(context).getSimSerialNumber();
		} catch (Exception e) {
			return null;
		}
	}

	public static String getMNC(Context context) {
		String operator = telephony(context).getSimOperator();
		// The operator code is a 3-digit MCC followed by the MNC: "46002" gives "02". A code of 3
		// characters or fewer gives null.
		return operator != null && operator.length() > 3 ? operator.substring(3) : null;
	}

	public static int getCellId(Context context) {
		try {
			// A null location makes the call throw, and a non-GSM one makes the cast throw. Both
			// give -1.
			return ((GsmCellLocation) telephony(context).getCellLocation()).getCid();
		} catch (Exception e) {
			return -1;
		}
	}

	public static int getLAC(Context context) {
		try {
			return ((GsmCellLocation) telephony(context).getCellLocation()).getLac();
		} catch (Exception e) {
			return -1;
		}
	}

	/** Cell position as "lac,cellid". */
	public static String getPosition(Context context) {
		// Each part is -1 when unknown, so "-1,-1" means no cell was read.
		return getLAC(context) + "," + getCellId(context);
	}

	private static WifiInfo wifiInfo(Context context) {
		try {
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			return wm.getConnectionInfo();
		} catch (Exception e) {
			return null;
		}
	}

	public static String getWifiMac(Context context) {
		WifiInfo info = wifiInfo(context);
		return info == null ? null : info.getMacAddress();
	}

	/**
	 * The Wi-Fi MAC serves as the device MAC. It is null when Wi-Fi info can't be read.
	 */
	public static String getDeviceMac(Context context) {
		return getWifiMac(context);
	}

	public static String getSSID(Context context) {
		WifiInfo info = wifiInfo(context);
		// When the name is UTF-8 text, the platform returns it in double quotes.
		return info == null ? null : info.getSSID();
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	public static String getRomVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getCPUSerial() {
		return Build.SERIAL;
	}

	/** The CPU family that names the native library: arm, x86 or mips. */
	public static String getCpuType(Context context) {
		// SUPPORTED_ABIS lists the preferred ABI first. CPU_ABI is the single value kept for older
		// systems.
		String abi = Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0]
				: Build.CPU_ABI;
		// A null ABI counts as arm. arm64-v8a starts with "arm" and x86_64 with "x86". Anything
		// else is reported as mips.
		if (abi == null || abi.startsWith("arm")) {
			return "arm";
		}
		return abi.startsWith("x86") ? "x86" : "mips";
	}
}

/*
 * Static helpers for the login screens: they check phone-number and digit input, read network and
 * SIM state through Android system services, collapse the status bar, raise the soft keyboard, and
 * turn numeric login result codes into toast messages. The methods keep no state, and each call
 * fetches its system service again from the Context it is given. setNetworkType writes the current
 * bearer into MtcCliDb. isNetworkConnectedByPing runs the cheap isNetworkConnected check before it
 * tries a ping.
 */
package com.welravio.rcs.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.welravio.rcs.core.toast.ToastHelper;
import com.zenrimex.cmcc.app.lemon.MtcCliDb;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

public class LoginUtil {
	public static boolean isPhoneNumber(String phoneNumber) {
		if (TextUtils.isEmpty(phoneNumber)) {
			return false;
		}
		// An optional 86 or +86 prefix is followed by at least 11 digits, with no upper limit. For
		// example, +8613812345678 and 12345678901234 both pass, while the 10-digit 1381234567
		// fails.
		return phoneNumber.matches("^((86)|(\\+86)){0,1}\\d{11,}$");
	}

	public static void showBaseToast(Context context, String message) {
		ToastHelper.makeToast(context, message, Toast.LENGTH_LONG).show();
	}

	/**
	 * The status bar service is reached by reflection because its collapse methods are not public
	 * API. API 16 and below expose collapse, and later releases expose collapsePanels. Any
	 * failure, such as a missing method or permission, is only printed.
	 */
	public static void collapseStatusBar(Context mContext) {
		try {
			Object statusBarManager = mContext.getSystemService("statusbar");
			Method collapse;

			if (Build.VERSION.SDK_INT <= 16) {
				collapse = statusBarManager.getClass().getMethod("collapse");
			} else {
				collapse = statusBarManager.getClass().getMethod("collapsePanels");
			}
			collapse.invoke(statusBarManager);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void openInputMethod(final EditText editText) {
		// The keyboard is requested 200 ms later on a new Timer's background thread, not on the
		// calling thread. Each call creates its own Timer.
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputMgr = (InputMethodManager) editText.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMgr.showSoftInput(editText, 0);
			}
		}, 200);
	}

	public static void setNetworkType(Context context) {
		// 设置网络状态
		ConnectivityManager connectMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectMgr.getActiveNetworkInfo();
		int type;

		if (info != null && info.isConnected()) {
			// The network type is shifted left by 8 bits, and no connection is marked -2. For
			// example, Wi-Fi (TYPE_WIFI = 1) gives 256, while a mobile network (TYPE_MOBILE = 0)
			// gives 0.
			type = info.getType() << 8;
		} else {
			type = -1 << 1;
		}

		// Wi-Fi sets bearer 6, and any other connected type sets bearer 1. When there is no
		// connection (-2), nothing is written, so the bearer set earlier stays.
		if (type == (ConnectivityManager.TYPE_WIFI << 8)) {
			MtcCliDb.Mtc_CliDbSetDataBearerType(6);
		} else if (type != (-1 << 1)) {
			MtcCliDb.Mtc_CliDbSetDataBearerType(1);
		}
	}

	/**
	 * 检测当前网络可用状态
	 *
	 * @param context
	 * @return 可用：true 不可用：false
	 */
	public static boolean networkStatusOK(Context context) {
		boolean result;
		try {
			ConnectivityManager connectMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectMgr.getActiveNetworkInfo();
			// The network counts as usable only when it is both available and connected. Any
			// exception thrown while looking up the service also gives false.
			if (info == null || !info.isAvailable() || !info.isConnected()) {
				result = false;
			} else {
				result = true;
			}

		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 判断SIM卡运营商
	 *
	 * @param context
	 * @return true:SIM卡未就绪或为中国移动卡 false:非中国移动卡
	 */
	public static boolean isCurrentSIMType(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// A SIM that is not ready skips the operator check and falls through to true.
		if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
			String mccMnc = tm.getSimOperator();
			LogF.d("wolf", "isCurrentSIMType mccMnc:" + mccMnc);
			// For example, operator 46002 splits into mcc 460 and mnc 02, which passes both checks
			// below.
			String mcc = mccMnc.substring(0, 3);
			String mnc = mccMnc.substring(3);

			if (!mcc.equals("460")) {
				// 非移动网络
				return false;
			}
			// 中国移动 MCC为460 MNC 00 02 07
			if (!mnc.endsWith("00") && !mnc.endsWith("02") && !mnc.endsWith("07")) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 判断SIM卡是否未就绪
	 *
	 * @param context
	 * @return true:SIM卡未就绪 false:SIM卡已就绪
	 */
	public static boolean isCurrentSIMState(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		int simState = tm.getSimState();
		if (simState == TelephonyManager.SIM_STATE_READY) {
			return false;
		} else {
			return true;
		}
	}

	public static boolean isStringAreNumber(String number) {
		if (TextUtils.isEmpty(number)) {
			return false;
		}
		// Empty input is rejected first. After that only one or more ASCII digits pass, so +86 or
		// 12 34 fails.
		return number.matches("[0-9]+");
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager connectMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
		if (mNetworkInfo != null) {
			return mNetworkInfo.isConnected();
		}
		return false;
	}

	public static boolean isNetworkConnectedByWifi(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// This asks for the Wi-Fi network by type, not for the active network, so it reports Wi-Fi
		// even when another network is the active one.
		NetworkInfo network = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (network != null) {
			return network.isConnected();
		}
		return false;
	}

	public static boolean isNetworkConnectedByPing(Context context) {
		// The ping is skipped when no network is connected. Otherwise a positive average from
		// Utils.Ping against a fixed public host counts as reachable, and zero or a negative value
		// counts as unreachable.
		if (!isNetworkConnected(context)) {
			return false;
		}
		String server = "www.baidu.com";
		double avg = com.welravio.rcs.util.profile.Utils.Ping(server, 1, "100");
		if (avg > 0.0) {
			return true;
		} else {
			return false;
		}
	}

	public static void showErrorTip(Context context, int res) {
		// A null context or code 0 shows nothing, and 102000 is silent too. The listed codes map
		// to their own messages, and any other code falls through to the default network message.
		if (context == null || res == 0) {
			return;
		}

		switch (res) {
			case 102000: // 不提示
				break;
			case 102102:
			case 102202:
			case 102203:
			case 102205:
			case 102221:
			case 102299:
			case 103204:
			case 103212:
				showBaseToast(context, "登录失败，请稍后重试。");
				break;
			case 102206:
			case 103103:
				showBaseToast(context, "您还未开通和飞信，请先注册开通");
				break;
			case 103105:
				showBaseToast(context, "密码错误，请重新输入");
				break;
			case 103106:
				showBaseToast(context, "请输入11位手机号");
				break;
			case 103108:
				showBaseToast(context, "验证码输入错误，请重试");
				break;
			case 103109:
				showBaseToast(context, "验证码已失效，请重新验证");
				break;
			case 103265:
				showBaseToast(context, "该号码已注册，请登录");
				break;
			case 103500:
				showBaseToast(context, "注册用户处于黑名单，无法操作");
				break;
			case 103501:
				showBaseToast(context, "修改密码用户处于黑名单无法操作中间件");
				break;
			case 103502:
				showBaseToast(context, "重置密码用户处于黑名单无法操作中间件");
				break;
			case 103503:
				showBaseToast(context, "登录用户处于黑名单无法操作中间件");
				break;
			case 103901:
				showBaseToast(context, "发送验证码次数超过上限,请稍后");
				break;

			default:
				showBaseToast(context, "请检查网络设置或稍后重试");
				break;
		}
	}
}

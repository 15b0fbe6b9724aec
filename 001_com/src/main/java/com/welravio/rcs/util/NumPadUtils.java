/*
 * Starts voice calls, video calls and an SMS compose screen, gating calls on the CALL_PHONE
 * permission, airplane mode and SIM readiness. The startComposeCall overloads check the permission
 * and then run startCallPhone, either directly or from the permission callbacks. startCallPhone
 * asks validate about airplane mode and sends emergency numbers to the dialer. Other numbers go to
 * CallUtil, which picks the SIM by slot. After startCallPhone returns, whatever its result, a
 * broadcast asks the selection activity to finish. The remaining helpers (emergency-number,
 * numeric-string and video-record checks) stand alone.
 */
package com.welravio.rcs.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.welravio.rcs.R;
import com.welravio.rcs.base.permission.PermissionCallback2;
import com.welravio.rcs.base.permission.PermissionChecker;
import com.welravio.rcs.base.permission.PermissionManager;
import com.welravio.rcs.base.permission.PermissionRequest;
import com.welravio.rcs.business.model.CallRecordModel;
import com.welravio.rcs.core.dialog.SureOprationDialog;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.mms.utils.SimStateHelper;
import com.welravio.rcs.ui.dialog.AlertDialog;
import com.welravio.widget.view.numpad.Numpad;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拨打电话，发短信工具类
 */
public class NumPadUtils {
	private static final String TAG = "NumPadUtils";

	/**
	 * 拨打电话
	 * 
	 */
	public static boolean startComposeCall(String number, Context context) {
		// A simId of -1 makes startCallPhone use CallUtil.call without a slot argument.
		return startComposeCall(number, context, -1);
	}

	/**
	 * 拨打电话
	 * 
	 */
	public static boolean startComposeCall(final String mobileNum, final Context context, final int simId) {
		// With the permission already held the call starts at once. Otherwise the same steps run
		// later from either callback, after a PermissionManager request with request code 1025.
		if (PermissionChecker.hasPermission(context, Manifest.permission.CALL_PHONE)) {
			startCallPhone(mobileNum, context, simId);
			Intent intent = new Intent("com.welravio.rcs.action.finish.selectionActivity");
			context.sendBroadcast(intent);
		} else {
			String info = context.getResources().getString(R.string.permission_call);
			PermissionRequest permissionRequest = new PermissionRequest(new String[]{Manifest.permission.CALL_PHONE}, 
			        new String[]{info}, 1025, new PermissionCallback2() {
				
				@Override
				public void onPermissionGranted() {
					startCallPhone(mobileNum, context, simId);
					Intent intent = new Intent("com.welravio.rcs.action.finish.selectionActivity");
					context.sendBroadcast(intent);
				}

                @Override
                public void onPermissionGrantedByUser() {
                    startCallPhone(mobileNum, context, simId);
                    Intent intent = new Intent("com.welravio.rcs.action.finish.selectionActivity");
                    context.sendBroadcast(intent);
                }

            });
			PermissionManager.getInstance().requestPermission(permissionRequest);
		}
		// Returns true in both branches, even while the permission request is pending or when
		// startCallPhone declined the call. The result therefore does not report whether a call
		// was placed.
		return true;
	}

	/**
	 * 拨打电话
	 * 
	 */
	public static boolean startComposeCall(String number, Context context, Numpad mNumpad) {
		// The Numpad argument is not used here, so the dial pad is not cleared, unlike the
		// four-argument overload.
		return startComposeCall(number, context,-1);
	}

	/**
	 * 拨打电话
	 * 
	 * @param mNumpad
	 *            拨号键盘
	 */
	public static boolean startComposeCall(final String mobileNum, final Context context,final Numpad mNumpad, final int simId) {
		if (PermissionChecker.hasPermission(context, Manifest.permission.CALL_PHONE)) {
			startCallPhone(mobileNum, context, simId);
			// Clears the dial pad after the attempt. mNumpad must be non-null here and in both
			// callbacks.
			mNumpad.setNumber("");
			Intent intent = new Intent("com.welravio.rcs.action.finish.selectionActivity");
			context.sendBroadcast(intent);
		} else {
			String info = context.getResources().getString(R.string.permission_call);
			PermissionRequest permissionRequest = new PermissionRequest(new String[]{Manifest.permission.CALL_PHONE}, 
			        new String[]{info}, 1025, new PermissionCallback2() {
				
				@Override
				public void onPermissionGranted() {
					startCallPhone(mobileNum, context, simId);
					mNumpad.setNumber("");
					Intent intent = new Intent("com.welravio.rcs.action.finish.selectionActivity");
					context.sendBroadcast(intent);
				}

                @Override
                public void onPermissionGrantedByUser() {
                    startCallPhone(mobileNum, context, simId);
                    mNumpad.setNumber("");
                    Intent intent = new Intent("com.welravio.rcs.action.finish.selectionActivity");
                    context.sendBroadcast(intent);
                }

            });
			PermissionManager.getInstance().requestPermission(permissionRequest);
		}
		return true;
	}

	/**
	 * Returns true when the dialer or a call was started. Returns false when validate found
	 * airplane mode on (a dialog is shown) or no SIM is usable (a toast is shown).
	 */
	private static boolean startCallPhone(String number, Context context, int simId) {
		boolean flag = false;
		if (validate(context)) {
			// The emergency check runs before the SIM check, so emergency numbers open the dialer
			// through ACTION_DIAL even without a usable SIM. number must be non-null because
			// isEmergencyNumber calls equals on it.
			if (isEmergencyNumber(number)) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				context.startActivity(intent);
				flag = true;
			} else if (!isCanUseSim(context)) {
				ToastHelper.showToast(context, "请插入SIM卡");
			} else {
				// This mark broadcast is sent before every non-emergency call, whichever slot is
				// chosen.
				Intent intent = new Intent("com.welravio.rcs.SET_CALL_MARK");
				intent.putExtra("call_from_current_mark", true);
				context.sendBroadcast(intent);
				// 发送多通道拨值
				switch (simId) {
				case -1:
					CallUtil.call(context, number);
					break;
				case 0:
					CallUtil.call(context, number, 0);
					break;
				case 1:
					CallUtil.call(context, number, 1);
					break;
				default:
					LogF.d(TAG, "传值出错，未知拨号方式");
					break;
				}
				flag = true;
			}
		}
		return flag;
	}
	
	/**
	 * Maps each active subscription's number to its SIM slot index, after stripping a leading +86
	 * or 086. For example, "+86123" is stored as "123". Returns the slot whose number equals
	 * phoneNumber exactly, and -1 otherwise.
	 */
	private static int getSimId(Context context,String phoneNumber){
		Map<String, Integer> map = new HashMap<String, Integer>();
		String str = null;
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP) {
			List<SubscriptionInfo> subscriptionInfos = SubscriptionManager.from(context).getActiveSubscriptionInfoList();
			// The map is filled only when more than one subscription is active. With one
			// subscription the lookup below always misses.
			if (subscriptionInfos != null && subscriptionInfos.size() > 1) {
				for (int i = 0; i < subscriptionInfos.size(); i++) {
					str = subscriptionInfos.get(i).getNumber();
					if (str!=null&&(str.startsWith("+86")||str.startsWith("086"))) {
						str=str.substring(3);
					}
					map.put(str, subscriptionInfos.get(i).getSimSlotIndex());
				}
			}
			// With at most one mapped number and an empty phoneNumber it returns -1 early.
			// Otherwise the lookup runs and still yields -1 on a miss.
			if (!(map.size()>1)&&TextUtils.isEmpty(phoneNumber)) {
				return -1;
			}
			if (map.get(phoneNumber)!=null) {
				return  map.get(phoneNumber);
				
			}
		}
		return -1;
		
	}

	/**
	 * 视频通话
	 * 
	 */
	public static boolean startVideoCall(String number, Context context) {
		// Uses the same airplane, emergency and SIM gating as startCallPhone, but a missing SIM
		// shows a dialog instead of a toast. The call itself is an ACTION_CALL with the
		// ims_videocall extra set to true.
		boolean flag = false;

		if (validate(context)) {
			if (isEmergencyNumber(number)) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				context.startActivity(intent);
				flag = true;
			} else if (!isCanUseSim(context)) {
				showDialog(context, "请插入SIM卡");
			} else {
				Intent contenIntent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null));
				contenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				contenIntent.putExtra("ims_videocall", true);
				context.startActivity(contenIntent);
				// 使用自定义的动画效果
				((Activity) context).overridePendingTransition(R.style.asp_popupAnimation, 0);
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * 执行基本判断，如果不满足条件，返回false，进行提示框提示。 如果是飞行模式，应提示用户关闭飞行模式
	 * 
	 */
	private static boolean validate(Context context) {
		// When airplane mode is on, it shows the dialog and returns false at once, without waiting
		// for the user's choice. Only airplane mode off yields true.
		boolean flag = false;
		if(isAirplaneModeOn(context))
		{
			final Context cont = context;
		    AlertDialog.Builder builder = new com.welravio.rcs.ui.dialog.AlertDialog.Builder(context);
    		builder.setMessage("请关闭飞行模式后再拨打电话。");
    		boolean oldVersion = true;
    		// Below JELLY_BEAN_MR1 the positive button writes the setting itself and broadcasts
    		// the change. From that level on it opens the system settings screen.
    		if ( android.os.Build.VERSION.SDK_INT >=  android.os.Build.VERSION_CODES.JELLY_BEAN_MR1 ) {
    			oldVersion = false;
    		}else{
    			oldVersion = true;
    		}
    		final boolean oldv = oldVersion;
			builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if (oldv) {
						Settings.System.putInt(cont.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
			    	    Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
			    	    intent.putExtra("state", false);
			    	    cont.sendBroadcast(intent);
					}else{
						Intent intent = new Intent(Settings.ACTION_SETTINGS);
						cont.startActivity(intent);
						dialog.dismiss();
					}

				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();

				}
			});
			builder.show();
		}else
		{
			flag = true;
		}
		return flag;
	}

	/**
	 * 开关 飞行模式等，弹出的提示框 通用
	 * 
	 */
	private static void showDialog(Context context, String msg) {
		// A one-button dialog whose button only cancels it.
		final SureOprationDialog dlg = new SureOprationDialog(context, msg, "好");
		dlg.setOnSureClickListener(new SureOprationDialog.OnOprationItemClickListener() {
			@Override
			public void onClick() {
				dlg.cancel();
			}
		});
		dlg.show();
	}

	/**
	 * 是否为紧急号码
	 * 
	 * @param number
	 */
	public static boolean isEmergencyNumber(String number) {
		// Comparison is exact, so "110" matches but "+110" or " 110" does not.
		return (number.equals("112") || number.equals("08") || number.equals("911") || number.equals("110")
				|| number.equals("119") || number.equals("120")  || number.equals("122") || number.equals("000") || number.equals("999") || number
					.equals("118"));
	}

	/**
	 * 发送短信
	 * 
	 */
	public static void sendMSM(String msg, Context context) {
		// The argument follows smsto: in the URI, so it is used as the recipient address, not as
		// message text.
		Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + msg));
		context.startActivity(sendIntent);
	}

	/**
	 * 判断SIM卡是否可用
	 * 
	 */
	public static boolean isCanUseSim(Context context) {
		// Refreshes SimStateHelper first, then returns true if either TelephonyManager reports
		// SIM_STATE_READY or the helper reports ready. Any exception yields false.
		try {
			TelephonyManager mgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			SimStateHelper simStateHelper = SimStateHelper.getInstance(context);
			simStateHelper.checkSimState();
			boolean isSimready =  simStateHelper.isSimReady();
			return (TelephonyManager.SIM_STATE_READY == (mgr.getSimState())||isSimready);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 判断是否为飞行模式
	 * 
	 */
	public static boolean isAirplaneModeOn(Context context) {
		// Any nonzero stored value counts as on. A missing setting defaults to 0, which counts as
		// off.
		return Settings.System.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
	}
	
	public static boolean isVideoCall(CallRecordModel callRecordModel){
		// Only record types 31, 32 and 33 count as video calls.
		if (callRecordModel.type == 31 || callRecordModel.type == 32 || callRecordModel.type == 33) {
			return true;
		}
		return false;
	}
	
	/** 
     * 判断字符串是否为纯数字 
     *  
     * @param str 
     * @return 
     */  
    public static boolean isNumeric(String str) {  
    	// Scans backward from the last character and stops at the first non-digit. An empty string
    	// returns true because the loop never runs, and a null string throws.
    	int length=str.length();
    	boolean flag=true;
    	while (--length>=0) {
			if (!Character.isDigit(str.charAt(length))) {
				flag=false;
				break;
			}
		}
    	return flag;
    }  
}

/*
 * Decides whether an incoming call or SMS is blocked, and shows the notification for blocked
 * messages. Both checks normalise the number with MessageUtils.numberFilter and block it when
 * BlackWhiteListDBManager reports at least one blacklist match. Blocked messages are stored
 * through KeyWordListDBManager, and then a notification is built from unread counts and contact
 * data, gated by flags read from the "donot_disturbe" preferences in the nested DisturbeSP. The
 * singleton keeps only the application context, so it can outlive any activity that created it.
 */
package com.chinamobile.rcs.contacts.donotdistrube.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.chinamobile.rcs.contacts.config.CloudSharedPreferences;
import com.chinamobile.rcs.contacts.data.ContactAccessor;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.donotdistrube.NotifactionModel;
import com.chinamobile.rcs.contacts.donotdistrube.SmsMessage;
import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.chinamobile.rcs.contacts.donotdistrube.data.KeyWordListDBManager;
import com.chinamobile.rcs.contacts.donotdistrube.data.PhoneInterceptDBManager;
import com.chinamobile.rcs.contacts.utils.LogUtils;

public class DonotDisturbeSetting {
	private static DonotDisturbeSetting instance;
	private Context mContext;
	
	public static final int STANDARD_MODEL = 1;//标准模式
	public static final int CONTACTS_MODEL = 2;//联系人模式
	public static final int BLACKLIST_MODEL = 3;//黑名单模式
	public static final int WHITELIST_MODEL = 4;//白名单模式
	
	public static synchronized DonotDisturbeSetting getInstance(Context context){
		if(instance == null){
			instance = new DonotDisturbeSetting(context);
		}
		return instance;
	}
	
	private DonotDisturbeSetting(Context context) {
		// Using the application context keeps the singleton from holding a passed-in activity
		// alive.
		this.mContext = context.getApplicationContext();
	}

	public boolean getIfPhoneNotify(){
		return DisturbeSP.isPhoneNotify(mContext);
	}
	
	public boolean getIfOpenWhiteTime(){

		// Returns true without consulting any stored setting.
		return true;
	}


	/**
	 * 根据号码判断 当前短信是否 需要拦截
	 * @param smsType
	 * @param phone
	 * @param message
	 * @return
	 */
	public boolean isInterceptSms(int smsType,String phone ,String message){
		// Only the number decides; smsType and message are not read. When filtering leaves
		// nothing, the raw number is checked instead.
		String filter = MessageUtils.numberFilter(phone);//号码过滤
		if(!TextUtils.isEmpty(filter)){
			phone =filter;
		}
		int count = BlackWhiteListDBManager.checkBlackByNumber(phone);
		if(count>0){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 新拦截通知提示
	 */
	public boolean isShowUnreadNotice(){
		int callCount = PhoneInterceptDBManager.getPhoneInterceptUnReadCount();
		int mmCount = KeyWordListDBManager.getInterceptUnReadSmsCount();
		if(callCount==0 && mmCount==0){
			return false;
		}else{
			return true;
		}
	}
	
	public void insertDataAndNotify(SmsMessage sms){
		LogUtils.e("LOGIN" ,"sms     insertDataAndNotify");
		// Storing first means the unread SMS count read inside the notification is taken after
		// this message is saved.
		KeyWordListDBManager.insertSmsMessage(sms);
		showSmsInterceptNotification(sms.getBody(), sms.getFrom());
	}

	public void showSmsInterceptNotification(String detil,String phone){
		boolean stranger = ContactsCache.getInstance().searchContactByNumber(phone) == null;
		// A known contact always qualifies; a number not in ContactsCache qualifies only when
		// stranger interception is switched on.
		boolean flag = !stranger || DisturbeSP.isInterceptStranger(mContext);

		Log.e("xiaoming", "showNotification--" + "stranger:"+(ContactsCache.getInstance().searchContactByNumber(phone) == null)+"---isInterceptStranger():"+DisturbeSP.isInterceptStranger(mContext));
		Log.e("xiaoming", "showNotification--" + "flag:"+flag+"---getIfSmsNotify():"+getIfSmsNotify());
		// Both conditions must hold, and the SMS-notify flag defaults to false, so nothing is
		// shown until it is enabled.
		if(getIfSmsNotify()&&flag){
			//陌生人判断
			NotifactionModel notifactionModel = new NotifactionModel();
			notifactionModel.setM_mm_num(KeyWordListDBManager.getInterceptUnReadSmsCount());
			notifactionModel.setM_call_num(PhoneInterceptDBManager.getPhoneInterceptUnReadCount());
			// Type 2 makes sendPushMessage pass type 1 to the activity and shorten bodies longer
			// than 15 characters.
			notifactionModel.setM_distrube(2);
			notifactionModel.setM_distrube_stytle(DisturbeSP.getCurrentModel(mContext));
			String name = ContactAccessor.getInstance().getContactInfoForPhoneNumber(phone).getName();
			// Falls back to the raw number when the contact has no name.
			if(TextUtils.isEmpty(name)){
				notifactionModel.setM_name(phone);;
			}else{
				notifactionModel.setM_name(name);
			}
			// An empty string is stored instead of null because sendPushMessage reads the detail's
			// length.
			if(!TextUtils.isEmpty(detil)){
				notifactionModel.setM_detail(detil);
			}else{
				notifactionModel.setM_detail("");
			}
			DisturbeNotifactionManager.sendPushMessage(mContext, notifactionModel);
		}
	}
	
	public boolean getIfSmsNotify(){
		return DisturbeSP.isSmsNotify(mContext);
	}
	

	public boolean isInterceptPhone(int type,String phone) {
		boolean flag  = false;
		// Unlike in isInterceptSms, an empty input or a number that filters down to nothing is
		// never blocked.
		if(!TextUtils.isEmpty(phone)){
			 //过滤号码
			flag = false;
			phone = MessageUtils.numberFilter(phone);//号码过滤
			if(!TextUtils.isEmpty(phone)) {//存在号码过滤被过滤的情况
				int count = BlackWhiteListDBManager.checkBlackByNumber(phone);
				if(count > 0 ){
					return true;
				}
			}
		}
		return flag;
	}


	public static class DisturbeSP {
		/**
		 * Every getter and setter goes through here, and each call first clears the cached
		 * "donot_disturbe" entry before fetching it.
		 */
		public static SharedPreferences getSP(Context context){
			clearSPCache();//清除缓存
			return CloudSharedPreferences.getSharedPreferences(context,"donot_disturbe");
		}
		
		/**
		 * 清除sp 缓存
		 */
		public static void clearSPCache() {
			CloudSharedPreferences.cleareSPCache("donot_disturbe");
		}

		/**
		 * 当前 拦截模式
		 * @param context
		 * @return
		 */
		public static int getCurrentModel(Context context){
			// Defaults to BLACKLIST_MODEL (3) when nothing was saved; the master switch defaults
			// to on, and the stranger, SMS and phone notification flags default to off.
			return getSP(context).getInt("CURRENT_MODELS", DonotDisturbeSetting.BLACKLIST_MODEL);
		}
		
		public static boolean getInterceptSwitchState(Context context){
			return getSP(context).getBoolean("intercept_switch_state", true);
		}
		
		public static void saveInterceptSwitchState(Context context,boolean state){
			SharedPreferences.Editor editor = getSP(context).edit();
			editor.putBoolean("intercept_switch_state", state);
			// Writes go through CloudSharedPreferences.preferencesCommit rather than calling the
			// editor directly.
			CloudSharedPreferences.preferencesCommit(editor);
		}
		
		public static boolean isInterceptStranger(Context context){
			return getSP(context).getBoolean("intercept_stranger", false);
		}
		
		public static void saveInterceptStranger(Context context,boolean state){
			SharedPreferences.Editor editor = getSP(context).edit();
			editor.putBoolean("intercept_stranger", state);
			CloudSharedPreferences.preferencesCommit(editor);
		}
		
		public static boolean isSmsNotify(Context context){
			return getSP(context).getBoolean("if_sms_notify", false);
		}
		
		public static void saveSmsNotify(Context context,boolean state){
			SharedPreferences.Editor editor = getSP(context).edit();
			editor.putBoolean("if_sms_notify", state);
			CloudSharedPreferences.preferencesCommit(editor);
		}
		
		public static boolean isPhoneNotify(Context context){
			return getSP(context).getBoolean("if_phone_notify", false);
		}
		
		public static void savePhoneNotify(Context context,boolean state){
			SharedPreferences.Editor editor = getSP(context).edit();
			editor.putBoolean("if_phone_notify", state);
			CloudSharedPreferences.preferencesCommit(editor);
		}
	}
	
	
}

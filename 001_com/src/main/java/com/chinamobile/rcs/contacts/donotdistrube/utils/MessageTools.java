/*
 * Wraps the Android SMS provider in a lazily created singleton that deletes single messages and
 * checks or requests default-SMS-app status.
 */
package com.chinamobile.rcs.contacts.donotdistrube.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Telephony;

import com.chinamobile.rcs.contacts.utils.ApplicationUtils;

/**
 * Suppresses lint for Telephony APIs that were added in API 19; isDefaultApp guards its own call
 * with a version check.
 */
@SuppressLint("NewApi")
public class MessageTools {

	private final String TAG = MessageTools.class.getSimpleName();
	/** 唯一实例 **/
	private static MessageTools instance;

	/** 构造方法 **/
	private MessageTools() {
	}

	/**
	 * 获取唯一实例
	 *
	 * @return MessageTools
	 */
	public static synchronized MessageTools getInstance() {
		if (instance == null) {
			instance = new MessageTools();
		}
		return instance;
	}
	

	/**
	 * 根据Id 删除短信
	 *
	 * @param messageId
	 * @param threadId
	 */
	public boolean deleteSmsById(Context context,int messageId, int threadId) {
		ContentResolver resolver = context.getContentResolver();
		// Deletes through the thread URI plus an _id selection, and returns true only when the
		// provider reports at least one removed row.
		int count = resolver.delete(ContentUris.withAppendedId(Telephony.Sms.Conversations.CONTENT_URI,
				threadId), Telephony.Sms._ID + "=" + messageId, null);
		return count > 0;
	}



	/**
	 * 根据Id 删除短信
	 *
	 */
	public boolean deleteSmsById(Context context,int messageId) {
		ContentResolver resolver = context.getContentResolver();
		final String SMS_URI_ALL   = "content://sms/";
		Uri deleteUri = Uri.withAppendedPath(Uri.parse(SMS_URI_ALL), String.valueOf(messageId));
		int count = resolver.delete(deleteUri, null, null);
		return count > 0;
	}

	/**
	 * 将本短信软件设置成默认软件.
	 */
	public void setDefaultApp(Context context) {
		String packageName = context.getPackageName();
		Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
		intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, packageName);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// NEW_TASK is required when starting an activity from a non-activity context; the system
		// then shows the change-default dialog.
		context.startActivity(intent);
	}


	/**
	 * 判断是否已经设置为默认短信应用
	 * @param context
	 * @return
	 */
	public boolean isDefaultApp(Context context){
		// Below version 19, as reported by ApplicationUtils, there is no default-SMS role, so the
		// app counts as default.
		if(ApplicationUtils.getSystemVersion() < 19){
			return true;
		}
		String defaultPackage = Telephony.Sms.getDefaultSmsPackage(context);
		String ourPackage = context.getPackageName();
		return (defaultPackage!= null && defaultPackage.equals(ourPackage));
	}

	public boolean isMobileVersion19(){
		// The comparison is strictly greater, so version 19 itself returns false.
		return ApplicationUtils.getSystemVersion() > 19;
	}
}

/*
 * Posts and cancels the single system notification for new interceptions. sendPushMessage turns a
 * NotifactionModel into a notification under id 2012 that opens BlackListMainActivity, and stores
 * the NotificationManager in a static field that cancleNotifaction reuses or fetches itself.
 */
package com.chinamobile.rcs.contacts.donotdistrube.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.chinamobile.rcs.contacts.App;
import com.chinamobile.rcs.contacts.config.GlobalConfig;
import com.chinamobile.rcs.contacts.donotdistrube.BlackListMainActivity;
import com.chinamobile.rcs.contacts.donotdistrube.NotifactionModel;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.welravio.rcs.business.R;

import java.util.Calendar;
import java.util.Locale;

public class DisturbeNotifactionManager {
	
	public static NotificationManager notificationManager ;

	public static void sendPushMessage(Context mContext,NotifactionModel notifactModel ) {
		if(!GlobalConfig.NOT_AGREEMENT){
			ApplicationUtils.updateConfig(mContext);
		}
		String title = "最新拦截:" +notifactModel.getM_name();
		String detail = "电话:" +notifactModel.getM_call_num()+" 信息:"+notifactModel.getM_mm_num();
		String content;
		int type = 0;
		// Model type 2 opens the activity with type 1 and shortens the body: a 20-character text
		// becomes its first 12 characters plus "...", 15 in all, while texts of 13 to 15
		// characters stay whole. The detail must be non-null, because its length() is read.
		if(notifactModel.getM_distrube()==2){
			type= 1;
			content = notifactModel.getM_detail();
			if(content.length()>15){
				content =content.substring(0, 12)+"...";
			}
		}else{
			content = notifactModel.getM_detail();
		}
		Intent intent = new Intent(mContext, BlackListMainActivity.class);
		intent.putExtra("type",type);
		intent.putExtra("fromNotify",true);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
		builder.setSmallIcon(R.drawable.asp_dis_icon);
		builder.setContentTitle(title);
		builder.setContentText(content);
		builder.setContentInfo(detail);
		builder.setAutoCancel(true);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each new
		// notification replaces the extras of the previous one.
		PendingIntent mPendingIntent = PendingIntent.getActivity(
				mContext, 0,intent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(mPendingIntent);
		notificationManager = (NotificationManager) App.getAppContext()
			.getSystemService(Context.NOTIFICATION_SERVICE);
		// The fixed id makes every interception replace the earlier notification instead of
		// stacking, and cancleNotifaction removes it with the same id.
		notificationManager.notify(2012, builder.build());
	}

	public static String showTime() {
		Calendar c = Calendar.getInstance(Locale.CHINA);
		int myYear = c.get(Calendar.YEAR);
		int myMonth = c.get(Calendar.MONTH);
		int myDay = c.get(Calendar.DAY_OF_MONTH);
		int myMinute = c.get(Calendar.MINUTE);
		int myHour = c.get(Calendar.HOUR_OF_DAY);
		int mySecond = c.get(Calendar.SECOND);
		// Only hour and minute are used, with the hour unpadded: 9:05 gives "9:05" and 14:30 gives
		// "14:30".
		return myHour + getDivision(myMinute) + myMinute;
	}
	
	private static String getDivision(int minute){
		return minute<10?":0":":";
	}
	/**
	 * 取消系统通知栏 通知
	 * @param ctx
	 */
	public static void cancleNotifaction(Context ctx){
		if(notificationManager==null){
			notificationManager = (NotificationManager) App.getAppContext()
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		notificationManager.cancel(2012);
	}

}

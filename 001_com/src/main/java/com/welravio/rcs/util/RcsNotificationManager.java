/*
 * Holds a notification id constant and one private helper that posts a plain text notification.
 * postNotification builds it with NotificationCompat, with auto-cancel on tap, high priority and
 * all default alerts. It wraps the given intent as an activity PendingIntent and posts the result
 * under the caller's id, so a later post with the same id replaces the earlier one.
 */
package com.welravio.rcs.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.welravio.rcs.R;

public class RcsNotificationManager {
	private static String TAG = "RcsNotificationManager";
	public static final int NOTIFICATION_MESSAGE_SINGLE=20;
	
	private static void postNotification(Context context, int id, String title,String content, Intent intent) {
		 NotificationCompat.Builder builder = new NotificationCompat.Builder(context);  
	     builder.setContentTitle(title);   
	     builder.setAutoCancel(true);   
	     builder.setSmallIcon(R.drawable.ic_launcher);  
	     builder.setContentText(content);
	     builder.setPriority(NotificationCompat.PRIORITY_HIGH);
	     builder.setTicker(content);
	     builder.setDefaults(Notification.DEFAULT_ALL);
		 // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching PendingIntent and overwrites
		 // its extras with this intent's.
		 PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,  
		                 intent, PendingIntent.FLAG_UPDATE_CURRENT);   
		 
	     builder.setContentIntent(pendingIntent);  
	     NotificationManager notificationManager =(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);  
	     notificationManager.notify(id, builder.build());  
	}

}

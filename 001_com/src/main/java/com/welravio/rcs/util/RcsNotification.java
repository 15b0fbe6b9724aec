/*
 * Builds and posts the app's chat notifications. showConversationNotification honours the
 * conversation notification switch from RcsSpfManager. When the switch is off it cancels the
 * message notification; otherwise it fills a custom RemoteViews layout whose type line depends on
 * extType and posts it through NotificationUtils. postFileNotification builds an ongoing
 * file-transfer notification with a progress bar and posts it straight to NotificationManager.
 * Each kind uses one fixed id, so a new post replaces the previous one of that kind.
 */
package com.welravio.rcs.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.welravio.rcs.business.R;
import com.welravio.rcs.business.model.Message;

public class RcsNotification {
	public static final int NOTIFICATION_CONVERSATION_MSG_ID=1234;
	public static final int NOTIFICATION_CONVERSATION_FILE_ID=1235;

	public static void showConversationNotification(Context context,Intent intent,String chatId,String content,int extType,String id,int iconId){
		boolean status = RcsSpfManager.getInstance(context).mConversationSpf.getBoolean(RcsSpfManager.EnumConversation.notification_switch);
		if (!status) {
			cancelBlockNotification(context, NOTIFICATION_CONVERSATION_MSG_ID);
		}else{
			// id must be a decimal number string: it is parsed as a Long here and again for the
			// HH:mm time text below, and a non-numeric id throws NumberFormatException.
			Notification notification = new Notification(iconId,content,Long.valueOf(id));

			RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.notification_conversation_text);
			view.setImageViewResource(R.id.img_icon, iconId);
			view.setTextViewText(R.id.tv_noti, content);
			// The checks are separate ifs, but each extType matches at most one of them. Values 2
			// to 8, and anything below 1, set no type text and leave the layout's default.
			if (extType == 1) {
				view.setTextViewText(R.id.tv_type, context.getResources().getString(R.string.conversation_type_text, content,chatId));
			}
			if (extType == 17) {
				view.setTextViewText(R.id.tv_type, context.getResources().getString(R.string.conversation_type_img, content));
			}
			if (extType == 33) {
				view.setTextViewText(R.id.tv_type, context.getResources().getString(R.string.conversation_type_audio, content));
			}
			if (extType == 49) {
				view.setTextViewText(R.id.tv_type, context.getResources().getString(R.string.conversation_type_video, content));
			}
			if (extType == 257) {
				view.setTextViewText(R.id.tv_type, context.getResources().getString(R.string.conversation_type_locl, content));
			}
			// Checked last; any extType above 8 other than 17, 33, 49 and 257 gets the burn text.
			if (extType > 8 && extType != 17 && extType != 33 && extType != 49 && extType != 257) {
				view.setTextViewText(R.id.tv_type, context.getResources().getString(R.string.conversation_type_burn, content));
			}
			
			view.setTextViewText(R.id.tv_time, TimeUtil.formatTime(Long.valueOf(id), "HH:mm"));
			notification.contentView=view;
			notification.icon = iconId;
			notification.when = 1321343L;
			notification.tickerText = content;
			// Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for an
			// equal intent, so only the latest message's intent stays active.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,  PendingIntent.FLAG_CANCEL_CURRENT);
			notification.contentIntent = pendingIntent;
			NotificationUtils.showNotification(context, notification, NOTIFICATION_CONVERSATION_MSG_ID);
		}
	}
	public static void cancelBlockNotification(Context context, int notificationId) {
		NotificationUtils.cancelNotification(context, notificationId);
	}
	
	public static void postFileNotification(Context context,Message msg,String messageInfo){
		 // Ongoing with high priority, so the user cannot swipe it away while the transfer runs.
		 NotificationCompat.Builder builder = new NotificationCompat.Builder(context);  
		 builder.setWhen(System.currentTimeMillis());  
	     builder.setUsesChronometer(true);
	     builder.setTicker(msg.getExtFileName());
	     builder.setOngoing(true);
	     builder.setPriority(NotificationCompat.PRIORITY_HIGH);
	     builder.setSmallIcon(R.drawable.ic_launcher);  
	     RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.notification_file_progress);
	     view.setImageViewResource(R.id.iv_progress_icon, R.drawable.ic_launcher);
	     view.setTextViewText(R.id.tv_file_name, msg.getExtFileName());
	     // The size is shown as the raw number from getExtFileSize, with no unit formatting.
	     view.setTextViewText(R.id.tv_size, String.valueOf(msg.getExtFileSize()));
	     view.setTextViewText(R.id.tv_statu, messageInfo);

	     // At 100 or more the bar is hidden and the status text shows; below 100 the bar
	     // is filled and shown while the status text is hidden.
	     if (msg.getExtDownSize()>=100) {
			view.setProgressBar(R.id.progress, 0, 0, false);
			view.setViewVisibility(R.id.progress, View.GONE);
			view.setViewVisibility(R.id.tv_statu, View.VISIBLE);
		}else{
			// The bar's maximum is 100, so getExtDownSize is read as a percentage; the cast to int
			// drops any fraction.
			view.setProgressBar(R.id.progress, 100, (int)msg.getExtDownSize(), false);
			view.setViewVisibility(R.id.progress, View.VISIBLE);
			view.setViewVisibility(R.id.tv_statu, View.GONE);
		}
	     builder.setContent(view).setTicker("接收文件");  
	     Intent intent=new Intent();
	     intent.putExtra("isCreate", false);
	     intent.putExtra("address", msg.getAddress());
	     // The same PendingIntent serves the content tap and the cancel button;
	     // FLAG_UPDATE_CURRENT refreshes the address extra on an existing matching one.
	     PendingIntent pendingIntent=PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	     builder.setContentIntent(pendingIntent);
	     view.setOnClickPendingIntent(R.id.btn_cancel, pendingIntent);
	     Notification notification = builder.build();
	     notification.contentView=view;
	     NotificationManager notificationManager =(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	     // Posting under the fixed file id replaces the previous progress notification, which is
	     // how repeated calls update the bar.
	     notificationManager.notify(NOTIFICATION_CONVERSATION_FILE_ID, notification);
	}
	
}

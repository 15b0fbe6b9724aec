package com.welravio.rcs.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

/**
 * 目标：向系统状态栏发送notification的工具
 */
public class NotificationUtils {

	/**
	 * 取消一个通知
	 * 
	 * @param context
	 */
	public static void cancelNotification(Context context, int taskTag) {
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		// taskTag must be the id the notification was posted with; an unknown id has no effect.
		notificationManager.cancel(taskTag);
	}

	/**
	 * 取消所有通知
	 * 
	 * @param context
	 */
	public static void cancelAllNotification(Context context) {
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancelAll();
	}

	/**
	 * 发送一个简单的状态栏文本通知
	 * 
	 * @param context
	 * @param uniqueNo
	 *            通知的唯一标识
	 * @param drawableId
	 *            在通知栏显示的icon id
	 * @param contentTicker
	 *            在通知栏滚动的文本提示
	 * @param setFlags
	 *            通知的标记
	 * @param pIntent
	 *            点击后要发送的PendingIntent.如果使用自己应用界面，使用PendingIntent.getActivity
	 * @return uniqueNo 唯一标识
	 */
	public static int showSimpleTextNotification(Context context, int uniqueNo, int drawableId, String contentTicker,
			int setFlags, PendingIntent pIntent) {
		Notification notification = new Notification(drawableId, contentTicker, System.currentTimeMillis());
		notification.contentIntent = pIntent;
		// Flags are OR-ed onto the defaults set by the constructor, so passing 0 adds nothing and
		// keeps the existing bits.
		notification.flags |= setFlags;
		showNotification(context, notification, uniqueNo);
		return uniqueNo;
	}

	/**
	 * 发送状态栏简单文本通知，可手动清除原通知
	 * 
	 * @param context
	 * @param uniqueNo
	 * @param drawableId
	 * @param content
	 * @param pIntent
	 *            PendingIntent一般封装一个意图跳转至新的activity
	 * @return
	 */
	public static int showSimpleTextNotificationManualClear(Context context, int uniqueNo, int drawableId, String content,
			PendingIntent pIntent) {
		// FLAG_AUTO_CANCEL makes the notification disappear when the user taps it.
		return showSimpleTextNotification(context, uniqueNo, drawableId, content, Notification.FLAG_AUTO_CANCEL,
				pIntent);
	}

	/**
	 * 发送状态栏闪屏文本通知
	 * 
	 * @param context
	 * @param drawableId
	 * @param content
	 *            通知显示的文本
	 * @param uniqueNo
	 *            通知的唯一标识
	 */
	public static int showFlashTextNotification(Context context, int drawableId, String content, int uniqueNo) {
		Notification notification = new Notification(drawableId, content, System.currentTimeMillis());
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(uniqueNo, notification);
		// Posting and then cancelling the same id at once lets only the ticker text flash by;
		// nothing stays in the shade afterwards.
		manager.cancel(uniqueNo);
		// Always returns 0, not uniqueNo, so callers cannot use the result to cancel this
		// notification.
		return 0;
	}

	/**
	 * 发送状态栏富文本通知
	 * 
	 * @param context
	 * @param uniqueNo
	 *            通知的唯一标识
	 * @param drawableId
	 *            在通知栏显示的icon id
	 * @param contentTitle
	 *            在通知栏展开后的显示的标题
	 * @param contentText
	 *            在通知栏展开后的显示的文本内容
	 * @param pendingIntent
	 *            点击后要发送的PendingIntent
	 * @param flags
	 *            通知的标记
	 * @return uniqueNo 唯一标识
	 */
	public static int showExpandNotification(Context context, int uniqueNo, int drawableId, String contentTitle,
			String contentText, PendingIntent pendingIntent, int flags) {
		Notification notification = new Notification(drawableId, contentText, System.currentTimeMillis());
		// Plain assignment replaces every existing flag bit, unlike the OR used by the other
		// builders; passing 0 leaves no flags set.
		notification.flags = flags;
		notification.contentIntent = pendingIntent;
		notification.extras.putCharSequence(Notification.EXTRA_TITLE, contentTitle);
		notification.extras.putCharSequence(Notification.EXTRA_TEXT, contentText);
		showNotification(context, notification, uniqueNo);
		return uniqueNo;
	}

	/**
	 * 发送状态栏自定义View通知
	 * 
	 * @param context
	 * @param uniqueNo
	 *            通知的唯一标识
	 * @param drawableId
	 *            在通知栏显示的icon id
	 * @param flags
	 *            通知的标记
	 * @param contentView
	 *            需要显示的自定义RemoteView
	 * @param pendingIntent
	 *            点击后要发送的PendingIntent
	 */
	public static int showRemoteViewsNotification(Context context, int uniqueNo, int drawableId, int flags, RemoteViews contentView,
			PendingIntent pendingIntent) {
		// A null ticker means no scrolling text; the shade shows only the supplied RemoteViews
		// layout.
		Notification notification = new Notification(drawableId, null, System.currentTimeMillis());
		notification.flags |= flags;
		notification.contentView = contentView;
		notification.contentIntent = pendingIntent;
		showNotification(context, notification, uniqueNo);
		return uniqueNo;
	}

	/**
	 * 展开式通知 一般是根据uniqueNo，标识不同的通知
	 * 
	 * @param context
	 * @param Intent
	 *            发送出去的Intent
	 * @param contentTitle
	 *            通知展开后的标题
	 * @param drawableId
	 *            状态栏显示的icon
	 * @param uniqueNo
	 *            通知的唯一标识，不同的uniqueNo就标识不同的通知
	 */
	public static void showNotificationManualClear(Context context, Intent Intent, String CharSequence, String contentTitle,
			int drawableId, int uniqueNo) {
		Notification notification = new Notification(drawableId, CharSequence, System.currentTimeMillis());
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// Resolves to the six-argument overload, with CharSequence passed as the title and
		// contentTitle as the text.
		showNotification(notification, context, Intent, CharSequence, contentTitle, uniqueNo);
	}

	/**
	 * 发送状态栏通知
	 * 
	 * @param context
	 * @param notification
	 */
	public static void showNotification(Context context, Notification notification, int uniqueNo) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Posting again with the same uniqueNo replaces the notification already shown under that
		// id instead of adding a second one.
		manager.notify(uniqueNo, notification);
	}

	/**
	 * 发送状态栏通知
	 * 
	 * @param notification
	 * @param context
	 * @param intent
	 *            发送出去的Intent
	 * @param uniqueNo
	 *            通知的唯一标识，不同的uniqueNo就标识不同的通知
	 */
	public static void showNotification(Notification notification, Context context, Intent intent, String CharSequence,
			String contentTitle, PendingIntent contentIntent, int defaults, int uniqueNo) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notification.defaults |= defaults;
		notification.contentIntent = contentIntent;
		notification.extras.putCharSequence(Notification.EXTRA_TITLE, contentTitle);
		manager.notify(uniqueNo, notification);
	}

	/**
	 * 发送状态栏通知
	 * 
	 * @param notification
	 * @param context
	 * @param intent
	 *            发送出去的Intent
	 * @param contentTitle
	 *            通知展开后的标题
	 * @param contentText
	 *            通知展开后的显示文本内容
	 * @param uniqueNo
	 *            通知的唯一标识，不同的uniqueNo就标识不同的通知
	 */
	public static void showNotification(Notification notification, Context context, Intent intent, String contentTitle,
			String contentText, int uniqueNo) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = contentIntent;
		notification.extras.putCharSequence(Notification.EXTRA_TITLE, contentTitle);
		notification.extras.putCharSequence(Notification.EXTRA_TEXT, contentText);
		manager.notify(uniqueNo, notification);
	}

	/**
	 * 发送状态栏通知
	 * 
	 * @param manager
	 *            通知管理器
	 * @param intent
	 *            发送出去的Intent
	 * @param contentTitle
	 *            通知展开后的标题
	 * @param contentText
	 *            通知展开后的显示文本内容
	 * @param uniqueNo
	 *            通知的唯一标识，不同的uniqueNo就标识不同的通知
	 * @param flags
	 *            通知的标记
	 * @param drawableId
	 *            状态栏显示的icon
	 */
	public static void showNotification(NotificationManager manager, Context context, Intent intent, String contentTitle,
			String contentText, int uniqueNo, int flags, int drawableId) {
		Notification notification = new Notification(drawableId, contentText, System.currentTimeMillis());
		notification.flags |= flags;
		// Request code 0 with flags 0: a later call with an equal Intent gets back the existing
		// PendingIntent with its old extras.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
		notification.contentIntent = contentIntent;
		notification.extras.putCharSequence(Notification.EXTRA_TITLE, contentTitle);
		// The manager is supplied by the caller, so no Context lookup is needed here; context
		// serves only to build the PendingIntent.
		manager.notify(uniqueNo, notification);
	}

	/**
	 * 简化状态栏通知
	 * 
	 * @param context
	 * @param title
	 * @param content
	 * @param notificationId
	 * @param drawable
	 */
	public static void showNotification(Context context, String title, String content, int notificationId, int drawable,
			PendingIntent pendingIntent, int flags) {
		Notification notification = new Notification(drawable, content, System.currentTimeMillis());
		notification.flags |= flags;
		notification.contentIntent = pendingIntent;
		notification.extras.putCharSequence(Notification.EXTRA_TITLE, title);
		showNotification(context, notification, notificationId);
	}

}

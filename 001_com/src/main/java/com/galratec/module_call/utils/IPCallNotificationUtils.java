/*
 * Presents an incoming audio or video call invitation. It either starts the call screen directly
 * or, when the app may not start it from the background, posts a high-priority full-screen
 * notification that opens the same intent. showIPCallNotificationIfNeed makes that choice from the
 * app's background state and the Android version. On Xiaomi devices it also uses a
 * background-start permission read through isAllowed. Every invitation uses one fixed notification
 * id, so a new one replaces the last, and dismissIPCallNotification removes whichever is shown.
 */
package com.galratec.module_call.utils;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.galratec.module_call.R;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.lang.reflect.Method;

/**
 * 音视频通话邀请通知工具类
 */
public class IPCallNotificationUtils {
    private static final int VOICE_OR_VIDEO_INCOMING_NOTIFICATION_ID = 0x101;
    private static final String VOICE_OR_VIDEO_INCOMING_NOTIFICATION_GROUP_ID = "voice_or_video_incoming_notification_group_id";
    private static final String VOICE_OR_VIDEO_INCOMING_NOTIFICATION_GROUP_NAME = "音视频通话邀请分组";
    private static final String VOICE_OR_VIDEO_INCOMING_NOTIFICATION_CHANNEL_NAME = "音视频通话邀请通知";

    public static void showIPCallNotificationIfNeed(Context context, Intent intent, boolean isMultiVideoCall, boolean isVideoCall) {
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        boolean isXiaoMi = manufacturer.contains("xiaomi");
        // Only Xiaomi devices are checked; on any other maker this is true.
        boolean allowStartActivityFromBackground = !isXiaoMi || isAllowed(context);
        boolean isBackground = MainProxy.instance.getServiceInterface().isAppBackground();
        //应用在前台，或 Android 10 以下且具备后台弹窗权限时，直接启动Activity
        if (!isBackground || (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && allowStartActivityFromBackground)) {
            context.startActivity(intent);
        } else {

            //获取通知管理器
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            // 创建通知渠道组
            NotificationChannelGroup group = new NotificationChannelGroup(VOICE_OR_VIDEO_INCOMING_NOTIFICATION_GROUP_ID, VOICE_OR_VIDEO_INCOMING_NOTIFICATION_GROUP_NAME);
            notificationManager.createNotificationChannelGroup(group);
            // 创建通知渠道
            NotificationChannel channel = new NotificationChannel(VOICE_OR_VIDEO_INCOMING_NOTIFICATION_CHANNEL_NAME, VOICE_OR_VIDEO_INCOMING_NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(VOICE_OR_VIDEO_INCOMING_NOTIFICATION_CHANNEL_NAME);
            //设置Badge
            channel.setShowBadge(true);
            //设置锁屏可见
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            //设置铃声
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
            // The ringtone is addressed by package name and raw resource id, so the channel plays
            // the app's own sound.
            Uri uri = Uri.parse("android.resource://" + context.getApplicationContext().getPackageName() + "/" + R.raw.ringtone_music_box);
            channel.setSound(uri,audioAttributes);
            //设置震动
            channel.enableVibration(true);
            channel.setGroup(VOICE_OR_VIDEO_INCOMING_NOTIFICATION_GROUP_ID);
            channel.setVibrationPattern(createVibratePattern());
            // 通知管理器创建通知渠道
            notificationManager.createNotificationChannel(channel);

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its
            // extras with those of the latest invitation.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // A multi-party video invite takes precedence over isVideoCall; with neither flag set
            // the audio title is kept.
            String contentTitle = "你收到音频通话邀请";
            if (isMultiVideoCall) {
                contentTitle = "你收到多方视频邀请";
            } else if (isVideoCall) {
                contentTitle = "你收到视频通话邀请";
            }
            // The full-screen intent lets the invitation open the call screen over the lock screen
            // or appear as a heads-up alert when the activity cannot be started directly.
            Notification notification = new NotificationCompat.Builder(context, VOICE_OR_VIDEO_INCOMING_NOTIFICATION_CHANNEL_NAME).setSmallIcon(R.drawable.logo_notify).setContentTitle(contentTitle).setContentText("点击查看").setAutoCancel(true).setCategory(NotificationCompat.CATEGORY_CALL).setPriority(NotificationManager.IMPORTANCE_HIGH).setGroup(VOICE_OR_VIDEO_INCOMING_NOTIFICATION_GROUP_ID).setFullScreenIntent(pendingIntent, true).build();
            NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
            mNotifyMgr.notify(VOICE_OR_VIDEO_INCOMING_NOTIFICATION_ID, notification);
        }
    }

    public static void dismissIPCallNotification() {
        NotificationManager mNotificationManager = (NotificationManager) MyApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(VOICE_OR_VIDEO_INCOMING_NOTIFICATION_ID);
    }


    /**
     * Calls AppOpsManager.checkOpNoThrow through reflection with op 10021 and this app's uid. Any
     * failure, such as the method being absent, counts as not allowed, so a backgrounded Xiaomi
     * device then takes the notification path.
     */
    public static boolean isAllowed(Context context) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int op = 10021;
        try {
            Method method = ops.getClass().getMethod("checkOpNoThrow", new Class[]{Integer.TYPE, Integer.TYPE, String.class});
            Integer result = (Integer) method.invoke(ops, op, android.os.Process.myUid(), context.getPackageName());
            return result == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Index 0 is the wait before the first vibration; odd indexes then vibrate for 1000 ms and
     * even ones pause for 2000 ms. That gives 25 vibrations and 24 pauses, about 73 seconds from
     * start to end.
     */
    private static long[] createVibratePattern(){
        long[] pattern = new long[50];
        // 静止时长 震动时长
        for(int i = 0;i<pattern.length;i++){
            if(i==0){
                pattern[i]=0;
            }else if(i%2==0){
                pattern[i]=2000;
            }else{
                pattern[i]=1000;
            }
        }
        return pattern;
    }
}

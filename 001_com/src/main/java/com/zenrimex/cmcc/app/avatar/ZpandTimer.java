/*
 * Gives native code one process-wide one-shot timer whose expiry calls native active(). init
 * stores the Context, which ZpandNet also uses, registers a receiver for an action made distinct
 * by mark, creates a main-thread Handler and fetches AlarmManager before calling native doInit.
 * destroy calls doDestroy first and then unregisters. start and stop need init to have run.
 */
package com.zenrimex.cmcc.app.avatar;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ZpandTimer {
	private static int sType = AlarmManager.ELAPSED_REALTIME_WAKEUP;
	private static BroadcastReceiver sTimerReceiver = null;
	private static AlarmManager sAlarmManager = null;
	private static Handler sHandler = null;
	private static String sAction = null;
	static Context sContext = null;
	
	public static void init(Context context, String mark) {		
		sContext = context;
		sAction = "com.zenrimex.cmcc.app.avatar.ACTION_TIMER." + mark;
		sTimerReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				active();
			}
		};
		sHandler = new Handler(Looper.getMainLooper());
		sContext.registerReceiver(sTimerReceiver, new IntentFilter(sAction));	
		sAlarmManager = (AlarmManager) sContext.getSystemService(Context.ALARM_SERVICE);
		doInit();
	}
	
	public static void destroy() {
		doDestroy();
		
		sAlarmManager = null;		
		sContext.unregisterReceiver(sTimerReceiver);
		sTimerReceiver = null;
		sContext = null;
	}
	
	/**
	 * Affects only alarms scheduled afterwards; the short-delay Handler path does not use it.
	 */
	public static void setWakeup(boolean wakeup) {
		sType = wakeup 
				? AlarmManager.ELAPSED_REALTIME_WAKEUP 
				: AlarmManager.ELAPSED_REALTIME;
	}	
	
	/**
	 * A delay of up to 10000 ms, such as 5000, runs on the main Handler. Longer delays use
	 * AlarmManager at elapsedRealtime() plus the delay: exact and allowed while idle from API 23,
	 * exact from API 19, and inexact below that. The alarm fires through the registered receiver,
	 * which calls active().
	 */
	private static void start(final long timer) {
		if (timer <= 10000) {
			Runnable run = new Runnable() {
				@Override
				public void run() {
					active();
				} 
			};
		    sHandler.postDelayed(run, timer);			
		} else if (Build.VERSION.SDK_INT >= 23) {
			//android 6.0
			Log.e("LEMON", getCurrentTime() + " AvatarTimer:  start android 6.0 delay:" + timer);
			sAlarmManager.setExactAndAllowWhileIdle(sType, SystemClock.elapsedRealtime() + timer,
					timerOperation(sContext, timer));
		} else if (Build.VERSION.SDK_INT >= 19) { 
			//android 4.4
			Log.e("LEMON", getCurrentTime() + " AvatarTimer:  start android 4.4 delay:" + timer);
			sAlarmManager.setExact(sType, SystemClock.elapsedRealtime() + timer,
					timerOperation(sContext, timer));
		} else {
			Log.e("LEMON", getCurrentTime() + " AvatarTimer:  start other delay:" + timer);
			sAlarmManager.set(sType, SystemClock.elapsedRealtime() + timer,
					timerOperation(sContext, timer));
		}
	}
	
	private static void stop() {
		sAlarmManager.cancel(
				timerOperation(sContext, 0));
		// Clears every pending short-delay runnable, since this Handler carries nothing else.
		sHandler.removeCallbacksAndMessages(null);
	}
	
	/**
	 * Each call uses the same action, request code 0 and FLAG_UPDATE_CURRENT, so a new alarm
	 * replaces a pending one. stop()'s intent has no extra but still matches, because extras are
	 * ignored when PendingIntents are compared.
	 */
	private static PendingIntent timerOperation(Context context, long timer) {
		Intent intent = new Intent(sAction);
		if (timer != 0)
			intent.putExtra("timer", "timer=" + timer);
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	private native static void doInit();
	private native static void doDestroy();
	private native static void active();
	
	private static String getCurrentTime() {
		SimpleDateFormat sdf = new SimpleDateFormat ("HH:mm:ss.SSS");
		Date date = new Date(System.currentTimeMillis());
		return sdf.format(date);
	}
}

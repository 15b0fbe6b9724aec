/*
 * Holds one process-wide observer registry: init builds the instance and stores the context,
 * observers register on getInstance(), and notifyObservers hands one data object to each of them
 * in registration order. Static helpers also register or unregister a BroadcastReceiver for the
 * "notify_user" action.
 */
package com.chinamobile.rcs.contacts.donotdistrube.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

public class ServiceObserable {

	/** tab 和 性能统计项目 小红点 */
	public static final int TAB_NOTICE_FLAG = 0x2012;
	public static final int ACTIVITY_NOTICE_FLAG = 0x2013;
	/** 导入通讯录 */
	public static final int INITCOMPELETE = 0x2014;
	/** 复原手机变更通知,是否需要同步 */
	public static final int NEEDUPLOAD = 0x2015;
	/** 用于判断是否发生换SIM卡 */
	public static final int SIMCHANGED = 0x2016;
	/** 自动同步 */
	public static final int AUTO_SYNC_INTENT = 0x2018;
	/** 绑定及同步完毕后发送的通知 */
	public static final int LOGINEND = 0x2022;
	/** 自动同步完毕后发送的通知 */
	public static final int AUTO_SYNC_SUCCESS = 0x2022;
	public static final int ISBUNDING = 0x2023;
	public static final int SYNC_SUCCESS = 0x2019;

	/**联系人删除全部完成*/
	public static final int CONTACT_DELETE_COMPLETE = 0x2020;
	/**多次同步失败对应删除联系人后通知*/
	public static final int REMOTE_DELETE_COMPLETE = 0x2021;
	/**自动同步失败 多次丢失任务*/
	public static final int CHECK_LOSE_SYNC_TASK = 0x2023;

	public static final int EXIST_REPEATE_CONTACT = 0x2030;



	private static Context appContext;
	private static ServiceObserable obserable;
	private List<ServerObserver> obervers;
	private ServiceObserable(Context context) {
		appContext = context;
		obervers = new ArrayList<ServerObserver>();
	}

	/**
	 * Each call builds a new instance, so observers registered before a second init stop receiving
	 * notifications; getInstance returns null until init has run.
	 */
	public static void init(Context context) {
		obserable = new ServiceObserable(context);
	}

	public static void registerBoradcastReceiver(Context context,BroadcastReceiver reicver) {
		IntentFilter filter = new IntentFilter();
		filter.addAction("notify_user");
		// A null context is skipped silently, which leaves the receiver unregistered.
		if(context != null){
			context.registerReceiver(reicver, filter);
		}
	}

	public static void unregisterBoradcast(Context context,BroadcastReceiver reicver) {
		try {
			context.unregisterReceiver(reicver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Context getContext(){
		return appContext;
	}

	public static ServiceObserable getInstance() {
		return obserable;
	}

	public interface ServerObserver {
		public void notifyobserver(Object data);
	}

	public void  registOberser(ServerObserver observer) {
		// contains uses equals, so the same observer added twice is kept once.
		if (!obervers.contains(observer)) {
			obervers.add(observer);
		}
	}

	public void removeObserver(ServerObserver observer) {
		obervers.remove(observer);
	}

	public void notifyObservers(Object data) {
		// The list is iterated directly, so an observer that registers or removes observers inside
		// notifyobserver causes a ConcurrentModificationException.
		for (ServerObserver ob : obervers) {
			ob.notifyobserver(data);
		}
	}

	/**
	 * 服务监听接口
	 */
	public interface ServiceObserver {
		public void notifyobserver(Object data);
	}

}

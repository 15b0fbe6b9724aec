/*
 * Reacts to broadcasts by sorting current connectivity into none, Wi-Fi or mobile in the static
 * NetType. Once KMapInitializer reports initialization, it also sends MapCore a status code: 0 for
 * none, 1 for Wi-Fi, 2 for mobile. The first broadcast after initialization starts a single
 * UpdateThread with the handler set through setM_handler, and Release stops that thread so a later
 * broadcast can start a new one.
 */
package com.obnofen.internal.driver.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;

import com.obnofen.internal.mapcore.MapCore;
import com.obnofen.internal.mapcore.offlinemap.UpdateThread;
import com.obnofen.internal.maps.KMapInitializer;

public class NetWorkMonitorReceiver extends BroadcastReceiver {
	//创建handler用户发送消息
	private Handler m_handler;
	//网络情况
	public static enum NET_TYPE {no_net,wifi,mobile};
	/**
	 * Static, so it is shared by all receiver instances and stays no_net until the first broadcast
	 * arrives.
	 */
	public static NET_TYPE NetType = NET_TYPE.no_net;
	
	public Handler getM_handler() {
		return m_handler;
	}
	public void setM_handler(Handler m_handler) {
		this.m_handler = m_handler;
	}
	public static String TAG = NetWorkMonitorReceiver.class.getName();
	
	UpdateThread mUpdateThread = null;
	
	public void Release(){
		if(mUpdateThread != null){
			// Clearing the reference lets the next onReceive after initialization create a fresh
			// thread.
			mUpdateThread.Release();
			mUpdateThread = null;
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i(TAG, "KMapView registerReceiver onReceive "
				+ intent.getAction());

		ConnectivityManager connectMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo mobNetInfo = connectMgr
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); // 获取移动网络连接的信息
		NetworkInfo wifNetInfo = connectMgr
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI); // 获取WiFi网络连接的信息

		if(KMapInitializer.isIntialized()){
			//开始设置网络更新的地图数据
			if(mUpdateThread == null){
				// The handler is passed in at construction, so it must be set before this point; a
				// later setM_handler call does not reach a thread that is already running.
				mUpdateThread = new UpdateThread(this.m_handler,null);
				mUpdateThread.start();
			}
		}
		// getNetworkInfo can return null for a network type the device lacks, so such a type
		// counts as not connected.
		boolean mobConnected = mobNetInfo != null && mobNetInfo.isConnected();
		boolean wifConnected = wifNetInfo != null && wifNetInfo.isConnected();
		// NetType is updated even before initialization; MapCore is told only after it.
		if (!mobConnected && !wifConnected) {
			NetType = NET_TYPE.no_net;
			
			if(KMapInitializer.isIntialized()){
				MapCore.setNetworkStatus(0);
			}
		} else if (wifConnected) {
			NetType = NET_TYPE.wifi;
			Log.i(TAG, "wifNetInfo connection!");
			
			if(KMapInitializer.isIntialized()){
				MapCore.setNetworkStatus(1);
			}
		} else if (mobConnected) {
			NetType = NET_TYPE.mobile;
			Log.i(TAG, "mobNetInfo connection!");
			if(KMapInitializer.isIntialized()){
				MapCore.setNetworkStatus(2);
			}
		}
	}

}

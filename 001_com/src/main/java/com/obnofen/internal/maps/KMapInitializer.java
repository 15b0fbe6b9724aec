/*
 * Performs one-time startup of the map engine for an Activity and relays HTTP requests to a bound
 * service. init records screen density and builds an auth JSON from the manifest key, package name
 * and SHA1 of the signing certificate. It then starts and binds HttpService and initializes
 * MapCore with data paths. Only after that does it set network status, pass the config path to
 * MapJni, start the RTIC thread and mark itself initialized. Until the service connects, post and
 * stop hold their KHttpData in static queues, and onServiceConnected drains those queues in order.
 */
package com.obnofen.internal.maps;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;

import com.obnofen.api.maps.MapException;
import com.obnofen.internal.driver.base.DataOperator;
import com.obnofen.internal.driver.base.GlobalSettings;
import com.obnofen.internal.driver.base.HttpTool;
import com.obnofen.internal.driver.base.Tools;
import com.obnofen.internal.driver.broadcastReceiver.NetWorkMonitorReceiver;
import com.obnofen.internal.driver.service.HttpService;
import com.obnofen.internal.driver.service.IHttpService;
import com.obnofen.internal.mapcore.KHttpData;
import com.obnofen.internal.mapcore.MapCore;
import com.obnofen.internal.mapcore.MapJni;
import com.obnofen.internal.services.rtic.RTICThread;

import java.security.MessageDigest;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class KMapInitializer {

	private static final String TAG = "KMapInitalizer";
	public static final String CONFIG_FLODER = "/tminavi/config";
	private static final KMapInitializer INSTANCE = new KMapInitializer();
	/**
	 * Density from the last successful display read in init; 0 until then.
	 */
	public static float m_dpi = 0;
	
	public static final int DOWNLOAD_BUFFER = 1048576;				//  缓存大小
	public static final int CITYLISTDAT = 100;

	//  以下为获取验证应用信息
	public static String strSDKVersion = null;
	public static String strURL = null;
	public static String STR_SHA1 = null;		// 应用的SHA1签名
	public static String STR_PACKAGE_NAME = null;	// 应用的包名
	public static String STR_KEY = null;		// 申请的API key
	public static RTICThread rticThread = null;
	/**
	 * Hold requests made while no service is bound; drained by onServiceConnected.
	 */
	private static final BlockingQueue<KHttpData> post = new LinkedBlockingQueue<KHttpData>();
	private static final BlockingQueue<KHttpData> close = new LinkedBlockingQueue<KHttpData>();
	
	private final String Tag = "MapInitializer";
	private long endTime;
	private boolean isInitialized = false;
	/**
	 * Null until onServiceConnected and again after a disconnect; post and stop queue while it is
	 * null.
	 */
	private IHttpService i_service;	
	private ServiceConnection con = new ServiceConnection() {
		
		@Override
		public void onServiceDisconnected(ComponentName name) {
			
			i_service = null;
		}
		
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			
			i_service = IHttpService.Stub.asInterface(service);
			// Because i_service is already set, each replayed call goes straight to the service
			// instead of back into a queue, and all queued posts are sent before any queued close.
			while(!post.isEmpty()) {
				KHttpData data = post.poll();
				KMapInitializer.this.post(data);
			}
			
			while(!close.isEmpty()) {
				KHttpData data = close.poll();
				KMapInitializer.this.stop(data);
			}
		}
	};
	
	
	public KMapInitializer() {
		
	}
    
	public float getDPI()
	{
		return m_dpi;
	}
	
	public static KMapInitializer getInstance() {
		
		return INSTANCE;
	}
	
	public static boolean isIntialized() {
		
		return INSTANCE.isInitialized;
	}
	
	/**
	 * Called by KMapView; repeated calls return early once isInitialized is set.
	 */
	static void initialize(Context ctx, int timeout) throws MapException {
		
		INSTANCE.init(ctx, timeout);
	}
	
	/*
	 *  初始化应用校验信息
	 */
	void initAuth(Activity ctx){
		PackageInfo info;	// 获取应用包信息
		String strValue = null;
		try {
			// If the metadata bundle lacks the key entry, getString returns null and the JSON gets
			// the text null.
			ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			// SDK Key
			Bundle bundle = appInfo.metaData;
			if (bundle != null)
				STR_KEY = bundle.getString("com.obnofen.api.apikey");
			else
				STR_KEY = "com.obnofen.api.apikey not found";
			
			info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES); /* 通过包管理获取签名，注意PackageManager.GET_SIGNATURES参 数*/
            MessageDigest md;	// SHA1 签名
            md = MessageDigest.getInstance("SHA1");
            // Only the first signing certificate is hashed.
            byte[] cert = info.signatures[0].toByteArray();
             byte[] publicKey = md.digest(cert);
             StringBuffer hexString = new StringBuffer();
             for (int i = 0; i < publicKey.length; i++) {
            	 // Each digest byte becomes two uppercase hex digits, with colons between bytes;
            	 // bytes 0x0A and 0xFF give 0A:FF.
            	 String appendString = Integer.toHexString(0xFF & publicKey[i]).toUpperCase(Locale.US);
            	 if (appendString.length() == 1)
            		 hexString.append("0");
            	 hexString.append(appendString);
            	 if (i < publicKey.length - 1)
            		 hexString.append(":");
             }
             STR_SHA1 = hexString.toString();
             STR_PACKAGE_NAME = info.packageName;
             // 构建签名信息JSON
             strValue = String.format("{\"key\":\"%s\",\"user\":{\"type\":\"android\",\"android\":{\"package_name\":\"%s\",\"signature_sha1\":\"%s\"}},\"flow\":0}", STR_KEY, STR_PACKAGE_NAME, STR_SHA1);        
		}catch (Exception e) {
		// Any failure leaves strValue null, so setAuthInfo is skipped, while static fields set
		// before the failure keep their values.
		e.printStackTrace();  
		}

		// 请求初始化       
	    if (strValue != null)
	    	MapCore.setAuthInfo(strValue);
	}
	
	
	/**
	 * Codes passed to MapCore are 0 for no network, 1 for wifi and 2 for mobile. When both are
	 * connected both branches run, so mobile is the last status set.
	 */
	private void setNetworkStatus(Context ctx){ //---判断是否有网络
		ConnectivityManager   mgr   =   (ConnectivityManager)   ctx.getSystemService("connectivity");
		NetworkInfo   mobNetInfo   =   mgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo   wifiNetInfo   =   mgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		if(   (mobNetInfo == null || !mobNetInfo.isConnected())   &&   !wifiNetInfo.isConnected()   )   {
		    NetWorkMonitorReceiver.NetType = NetWorkMonitorReceiver.NET_TYPE.no_net;
		    MapCore.setNetworkStatus(0);
		}
		else   {
			if(wifiNetInfo.isConnected())
			{
				NetWorkMonitorReceiver.NetType = NetWorkMonitorReceiver.NET_TYPE.wifi;
				Log.i("NetWorkMonitorService", "yes net is wifi ");
			    MapCore.setNetworkStatus(1);
			}
			if(mobNetInfo != null && mobNetInfo.isConnected())
			{
			    NetWorkMonitorReceiver.NetType = NetWorkMonitorReceiver.NET_TYPE.mobile;
			    Log.i("NetWorkMonitorService", "yes net is mobile ");
				MapCore.setNetworkStatus(2);
			}
		}
	}
	
	private void init(Context ctx, int timeout) throws MapException {
		
		// A null context or an earlier success returns without error; a failed earlier attempt
		// leaves isInitialized false, so the next call retries.
		if (isInitialized || ctx == null) {
			return;
		}
		
		DisplayMetrics dm = new DisplayMetrics();
		// The cast requires ctx to be an Activity; any other Context throws ClassCastException.
		Activity a = (Activity)ctx;
		a.getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		/*------------------------------------初始化验证信息------------------------------*/
		initAuth(a);
		
		m_dpi = dm.densityDpi;
		MapCore.SetDPI(dm.densityDpi);
		GlobalSettings.getInstance().init(ctx);
		// timeout is in seconds, so 10 puts endTime 10000 ms ahead.
		endTime = System.currentTimeMillis() + timeout * 1000;
		
		String path = new Tools(ctx).getAppDataPath();
		
		// Thrown before the HTTP service is started, so a missing data path leaves no service
		// running.
		if (path == null) {
			
			Log.e(TAG, "Data path unavailable");
			throw new MapException("不可写入异常");
		}
		
		Log.i(Tag, "MapInitializer() path = " + path);
		Log.i(Tag, "MapInitializer() MapCore.initialize before");
		Intent http = new Intent(ctx, HttpService.class);
		// The service is started as well as bound; requests issued before onServiceConnected go to
		// the queues.
		ctx.getApplicationContext().startService(http);
		Intent http_l = new Intent(ctx, HttpService.class);
		ctx.getApplicationContext().bindService(http_l, con, Context.BIND_AUTO_CREATE);
		DataOperator.initialize(ctx);
		// MapCore receives the DataOperator file directory, path plus map, and path. A nonzero
		// result throws and leaves isInitialized false, though the service stays started and
		// bound.
		if (0 != MapCore.initialize(DataOperator.getFileDir(), path+"map", path)) {
			
			Log.e(TAG, "MapEngine initialize failure!");
			throw new MapException("未知的错误");
		} else {
			
			// 初始化信号状态
			setNetworkStatus(ctx);
			
		    String strConfig;
		    String traingPath = ctx.getFilesDir().getAbsolutePath();
	    	strConfig = new StringBuilder().append(traingPath).append("/tminavi/config").toString();
	    	MapJni.init(strConfig);
	    	
			/*--------------------------------------------------SDK版本-----------------------------------------------------------*/
		    strSDKVersion = MapCore.getSDKVersion();	// 获取SDK版本
			// 初始化离线地图
		    byte data[] = new byte[10];				// 获取离线地图装置信息
			strURL = MapJni.getOfflineURL(data);
			StartRTIC(true);	// 开启小区交通线程
			
			//初始化https初始化
			HttpTool.isHttpsInitialized();
			
			Log.i(TAG, "MapEngine initialize success!");
			isInitialized = true;
		}
	}
	
	private void StartRTIC(boolean bUse)
	{
		rticThread = RTICThread.GetInstance();
		rticThread.SetRTICUse(bUse);

		// The RTIC-use flag is set on every call, but the thread is started only when it is not
		// already alive.
		if(!rticThread.isAlive())
		{
			rticThread.start();
		}
	}
	
	public void post(KHttpData data) {
		
		// A call made after a disconnect is queued again; a RemoteException drops the request
		// after printing the trace.
		if (i_service != null) {
			
			try {
				i_service.post(data);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		} else
			post.add(data);
	}
	
	public void stop(KHttpData data) {
		
		if (i_service != null) {
			
			try {
				i_service.close(data);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		} else
			close.add(data);
	}
}

/*
 * Gets one location fix through the Baidu location client and saves its latitude and longitude as
 * strings in the SDK settings. init creates the single shared instance, and its constructor
 * configures and starts the client. A fix arriving in onReceiveLocation, or a background thread
 * after 10 seconds, calls stopLocation. That unregisters and stops the client and clears the
 * context and the static instance, so a later init starts a fresh lookup.
 */
package com.zentezo.strangecallssdk.gps;

import android.content.Context;

import com.zentezo.strangecallssdk.data.Constant;
import com.zentezo.strangecallssdk.utils.StrangeCallsSdkSetting;
import com.zentezo.strangecallssdk.utils.StrangeLog;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度联网获取位置信息数据
 *
 */
public class BaiduLocationUtils implements BDLocationListener {
	/**
	 * Shared instance, non-null only between init and stopLocation, which resets it.
	 */
	private static BaiduLocationUtils locationUtils;
	private   Context mContext;	
	public  LocationClient mLocationClient = null ;
	public BaiduLocationUtils(Context context) {
		this.mContext=context;
		initBaiduConfig();
		StrangeLog.e("locationUtils", "初始化");
	}
	
	/**
	 * Does nothing new while a lookup is running; once stopLocation has cleared the instance, the
	 * next call builds a new one and starts locating again.
	 */
	public static void init(Context context) {
		
		if(locationUtils==null) {
			locationUtils=new BaiduLocationUtils(context);
			StrangeLog.e("locationUtils","new:"+locationUtils);
		}else {
			StrangeLog.e("locationUtils",""+locationUtils);
		}
		
		
	}
	public void initBaiduConfig(){
		
		    mLocationClient = new LocationClient(mContext);
		    mLocationClient.registerLocationListener(this);
		    LocationClientOption option = new LocationClientOption();
		    
		    StrangeLog.e("locationUtils","Constant.US_GPS:"+Constant.US_GPS);
		    option.setOpenGps(Constant.US_GPS);
		    // Coordinates come back in the bd09ll system, so the stored latitude and longitude are
		    // in that system too.
		    option.setCoorType("bd09ll");
		    option.setAddrType("all");
		    option.setScanSpan(1000);
		    option.setTimeOut(8000);
	        mLocationClient.setLocOption(option);
		    mLocationClient.start();
		    // 10秒后无论是否定位成功都停止定位
		    new Thread( new Runnable() {
				
				@Override
				public void run() {
					try {
						Thread.sleep(10000);
					} catch (Throwable e) {
						StrangeLog.e("locationUtils","Sleep:"+e.toString());
					}
					StrangeLog.e("locationUtils","Sleep timeout:"+mLocationClient);
					
					stopLocation();
				}
			}).start();
		    StrangeLog.e("locationUtils","mLocationClient:"+mLocationClient);
		
	}
	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null){
			StrangeLog.e("BDLocation","location getAddrStr:"+location.getAddrStr()+";mLocationClient:"+mLocationClient);
		}else{
			StrangeLog.e("BDLocation","location null:"+mLocationClient);
		}
			
		if(location != null){
                                      double latitude = location.getLatitude();
                                      double longitude = location.getLongitude();
                        
                        // Both values equal to Double.MIN_VALUE is treated as a failed fix:
                        // nothing is saved, but locating is still stopped below.
                        if(latitude == Double.MIN_VALUE && longitude == Double.MIN_VALUE){
                                    	 StrangeLog.e("BDLocation","baidu location fail");
                                    	 StrangeLog.e("BDLocation","stop mLocationClient:"+mLocationClient);
                        } else {
                        	StrangeCallsSdkSetting sp = new StrangeCallsSdkSetting(mContext);
                        	sp.putString("latitude", String.valueOf(latitude));
                        	sp.putString("longitude", String.valueOf(longitude));
                        	StrangeLog.e("BDLocation","latitude:"+latitude+";longitude:"+longitude);
    
                       }  
                        stopLocation();
		}
	}
	
	/**
	 * Called from both the fix callback and the 10 second thread; the null check on the client
	 * lets a second call skip stopping and only clear fields that are already null.
	 */
	private void stopLocation(){
	    StrangeLog.e("BDLocation","stop mLocationClient:"+mLocationClient);
	    if(mLocationClient != null){
	    		mLocationClient.unRegisterLocationListener(this);
	    		mLocationClient.stop();
	    		mLocationClient = null;
	    }
		if(mContext != null){
			mContext = null;	
		}
		if(locationUtils!=null){
			locationUtils=null;
		}
	}
}

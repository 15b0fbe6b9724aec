/*
 * Looks for a location on behalf of a caller and reports either the fix or a timeout through
 * GpsTaskCallBack. Construction registers a GPS listener at once. run, on this thread, then polls
 * the network provider's last known location every 300 ms. It stops when a fix arrives from either
 * source or TIME_DURATION milliseconds pass, then removes the listener and reports a timeout if no
 * fix came.
 */
package com.zentezo.strangecallssdk.gps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.zentezo.strangecallssdk.bean.GpsData;
import com.zentezo.strangecallssdk.utils.StrangeLog;

/**
 * 
 * 获取Gps数据
 *
 */

public class GpsTask extends Thread {

	private GpsTaskCallBack callBk = null;
	private Context context = null;
	private LocationManager locationManager = null;
	private LocationListener locationListener = null;
	private Location location = null;
	/**
	 * Also set up front when the GPS provider is disabled, so run skips the poll loop and reports
	 * a timeout straight away.
	 */
	private boolean TIME_OUT = false; // 连接超时
	private boolean DATA_CONNTECTED = false; // 是否连接成功，拿到数据
	private long TIME_DURATION = 5000;
	
	/**
	 * @param declare 回调
	 */
	public GpsTask(Context context, GpsTaskCallBack declare) {
		this.callBk = declare;
		this.context = context;
		gpsInit();
	}
	
	public GpsTask(Context context, GpsTaskCallBack declare, long timeDura) {
		
		this.callBk = declare;
		this.context = context;
		this.TIME_DURATION = timeDura;
		gpsInit();
	}

	private void gpsInit() {
		
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			TIME_OUT = true;
		}
		locationListener = new LocationListener() {

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {	
			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onProviderDisabled(String provider) {
			}

			@Override
			public void onLocationChanged(Location location) {
				DATA_CONNTECTED = true;
				callBk.gpsConnected(transData(location));
			}
		};

		try {
			// Asks for updates with no minimum time and a 100 m minimum distance; any exception is
			// swallowed, leaving run to rely on polling alone.
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,	0, 100, locationListener);
		} catch (Exception e) {
		}
	}
	

	@Override
	public void run() {
		try {
			StrangeLog.d("GpsTask","GpsTask running");
			long timeBegin = System.currentTimeMillis();
			while (!TIME_OUT && !DATA_CONNTECTED) {
				location = locationManager
						.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				if (location != null && callBk != null) {
					callBk.gpsConnected(transData(location));
					break;
				} else {
					Thread.sleep(300);
				}
				// 判断超时
				long currentTime = System.currentTimeMillis();
				// With the default 5000 ms and a 300 ms sleep per miss, about 17 polls run before
				// the timeout is reported.
				if (currentTime - timeBegin > TIME_DURATION) {
					TIME_OUT = true;
					break;
				}
			}
			locationManager.removeUpdates(locationListener);
			locationManager = null;
			locationListener = null;
			if (TIME_OUT && callBk != null) {
				callBk.gpsConnectedTimeOut();
			}
		} catch (Throwable e) {
			e.printStackTrace();
			// Reports a timeout here only if no location was read and the listener never delivered
			// one.
			if (locationManager != null && location == null && !DATA_CONNTECTED && callBk != null) {
				locationManager.removeUpdates(locationListener);
				callBk.gpsConnectedTimeOut();
			}
		}
	}
	
	
	private GpsData transData(Location location) {
		GpsData data = null;
		if (location != null) {

			data = new GpsData();
			data.latitude = location.getLatitude();
			data.longitude = location.getLongitude();
		}
		return data;
	}
}

/*
 * Keeps one process-wide holder that subscribes to network-provider location fixes and caches the
 * latest one for polling through getLocation. initLocationManager must run before startUpdates or
 * isNetworkEnabled can do anything; without it startUpdates hits a null manager, the exception is
 * swallowed and requesting stays false. The inner listener stores each fix, clears it when the
 * provider is disabled, and re-subscribes when it is re-enabled. getLocation returns null until a
 * fix arrives, and again after stopUpdates or clearLocation.
 */
package com.cmcc.api.fpp.login;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

public class NetworkLocationHelper {

	private static NetworkLocationHelper instance = null;
	private Context context = null;
	private Location lastLocation = null;
	private LocationManager locationManager = null;
	private NetworkLocationListener listener = null;
	private boolean requesting = false;
	
	private NetworkLocationHelper(Context context){
		this.context = context;
	}
	
	/**
	 * The context from the first call is kept for the life of the process and later arguments are
	 * ignored; the check-then-create is not synchronized.
	 */
	public static NetworkLocationHelper getInstance(Context context){
		if(instance == null)
			instance = new NetworkLocationHelper(context);
		return instance;
	}
	
	public boolean isRequesting(){
		return requesting;
	}
	
	public boolean isNetworkEnabled(){
		return locationManager != null 
				&& locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}
	
	public void clearLocation(){
		lastLocation = null;
	}
	
	public void stopUpdates(){
		try{
			// removeUpdates runs only if a subscription was made, but requesting and lastLocation
			// are reset even when it throws.
			if(requesting && locationManager != null && listener != null){
				locationManager.removeUpdates(listener);
			}
			requesting = false;
		}catch(Exception e){
		}
		lastLocation = null;
	}
	
	public void startUpdates(){
		try{
			if(!requesting){
				if(listener == null)
					listener = new NetworkLocationListener();
				// Callbacks are delivered on the main looper, so the listener runs on the main
				// thread whichever thread called this; the interval is 1000 ms with no minimum
				// distance.
				Looper lp = Looper.getMainLooper();
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 
						1000, 0, listener, lp);
				requesting = true;
			}
		}catch(Exception e){
		}
	}
	
	public Location getLocation(){
		return lastLocation;
	}
	
	class NetworkLocationListener implements LocationListener{
		
		@Override
		public void onLocationChanged(Location location) {
			lastLocation = location;
		}
		@Override
		public void onProviderDisabled(String provider) {
			lastLocation = null;
		}
		@Override
		public void onProviderEnabled(String provider) {
			// stopUpdates resets requesting first, otherwise startUpdates would see an active
			// request and not register again.
			stopUpdates();
			startUpdates();
		}
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	}
	
	public void initLocationManager(){
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if(locationManager == null){
		}
	}
}

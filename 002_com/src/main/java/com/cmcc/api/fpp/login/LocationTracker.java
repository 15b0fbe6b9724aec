package com.cmcc.api.fpp.login;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Lazily created singleton wrapping the GPS provider, the satellite counterpart of NetworkLocationHelper; it keeps
 * only the most recent fix and drops it whenever listening stops or the provider is disabled.
 */
public class LocationTracker {

	private static LocationTracker instance = null;
	private Context context = null;
	private Location lastLocation = null;
	private LocationManager locationManager = null;
	private GpsLocationListener listener = null;
	private boolean listening = false;

	private LocationTracker(Context context) {
		this.context = context;
	}

	/**
	 * The first caller's context is kept for the instance's whole life.
	 */
	public static LocationTracker getInstance(Context context) {
		if (instance == null)
			instance = new LocationTracker(context);
		return instance;
	}

	public boolean isListening() {
		return listening;
	}

	public boolean isGpsEnabled() {
		return locationManager != null
				&& locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	public Location getLastLocation() {
		return lastLocation;
	}

	public void startListeningOfSatellite() {
		try {
			if (!listening) {
				// The same listener is reused, so removeUpdates later gets the very object that
				// was registered.
				if (listener == null)
					listener = new GpsLocationListener();
				// GPS fixes arrive at most every 1000 ms with no minimum distance. They are
				// delivered on the main looper, so the calling thread needs no looper of its own.
				// With a null manager the exception is swallowed and listening stays false.
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
						1000, 0, listener, Looper.getMainLooper());
				listening = true;
			}
		} catch (Exception e) {
		}
	}

	public void stopListeningOfSatellite() {
		try {
			if (listening && locationManager != null && listener != null) {
				locationManager.removeUpdates(listener);
			}
			// Listening is cleared even when removal fails. The fix is then dropped, so
			// getLastLocation returns null until a new fix comes.
			listening = false;
		} catch (Exception e) {
		}
		lastLocation = null;
	}

	class GpsLocationListener implements LocationListener {
		@Override
		public void onLocationChanged(Location location) {
			lastLocation = location;
		}

		@Override
		public void onProviderDisabled(String provider) {
			// A disabled provider also drops the fix, so an outdated position is not returned.
			lastLocation = null;
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	}

	public void initLocationManager() {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}
}

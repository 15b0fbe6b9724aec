package com.cmcc.api.fpp.login;

import android.content.Context;
import android.location.Location;

/**
 * The older client's locator: network location while listening, GPS while started, over NetworkLocationHelper
 * and LocationTracker.
 */
public class GpsManager {
	private static GpsManager instance = null;
	private final LocationTracker gps;
	private final NetworkLocationHelper network;

	private GpsManager(Context context) {
		gps = LocationTracker.getInstance(context);
		network = NetworkLocationHelper.getInstance(context);
	}

	public static synchronized GpsManager getInstance(Context context) {
		if (instance == null) {
			instance = new GpsManager(context);
		}
		return instance;
	}

	/**
	 * Only network updates start here. Satellite updates start only with startGps.
	 */
	public void startListening() {
		gps.initLocationManager();
		network.initLocationManager();
		network.startUpdates();
	}

	public void stopListening() {
		// This leaves GPS running until stopGps.
		network.stopUpdates();
	}

	/** A fix from the network or GPS is at hand. */
	public boolean isLocationReady() {
		return getLastLocation() != null;
	}

	/** The newest fix, network first. */
	public Location getLastLocation() {
		Location location = network.getLocation();
		// A network fix is always preferred. The GPS fix is used only when the network has none.
		return location != null ? location : gps.getLastLocation();
	}

	public boolean isGpsEnabled() {
		// The tracker's manager stays null until it is initialised. Without it, isGpsEnabled
		// reports false and starting does nothing.
		gps.initLocationManager();
		return gps.isGpsEnabled();
	}

	public void startGps() {
		gps.initLocationManager();
		gps.startListeningOfSatellite();
	}

	public void stopGps() {
		gps.stopListeningOfSatellite();
	}

	public Location getGpsLocation() {
		return gps.getLastLocation();
	}
}

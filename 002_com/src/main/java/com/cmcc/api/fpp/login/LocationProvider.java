/*
 * Combines a satellite tracker and a network location helper behind one shared instance. The
 * start, stop, pause and cell-only calls each change both sources while holding the class lock, so
 * these switches do not interleave. The status methods combine one flag from each source.
 */
package com.cmcc.api.fpp.login;

import android.content.Context;
import android.location.Location;

public class LocationProvider {
    private static LocationProvider instance = null;

    private LocationTracker gpsLocator = null;
    private NetworkLocationHelper networkLocator = null;

    /**
     * Both locators come from their own getInstance calls, using the context passed on the first
     * call only.
     */
    private LocationProvider(Context context) {
        gpsLocator = LocationTracker.getInstance(context);
        networkLocator = NetworkLocationHelper.getInstance(context);
    }

    public static LocationProvider getInstance(Context context) {
        if (instance == null) {
            instance = new LocationProvider(context);
        }

        return instance;
    }

    public boolean isNetworkReady() {
        return networkLocator.isNetworkEnabled();
    }

    /**
     * True only while satellite listening is off and network updates are running;
     * isGpsOnlyAvailable is the reverse case.
     */
    public boolean isNetworkOnlyAvailable() {
        return !gpsLocator.isListening() && networkLocator.isRequesting();
    }

    public Location getNetworkLocation() {
        return networkLocator.getLocation();
    }

    /**
     * Network updates and satellite listening both stop. pauseLocating stops
     * both.
     */
    public void stopLocating() {
        // Network updates stop first here; pauseLocating stops the same two in the reverse order.
        synchronized(LocationProvider.class) {
            networkLocator.stopUpdates();
            gpsLocator.stopListeningOfSatellite();
        }
    }

    public boolean isGpsOnlyAvailable() {
        return gpsLocator.isListening() && !networkLocator.isRequesting();
    }

    public void pauseLocating() {
        synchronized(LocationProvider.class) {
            gpsLocator.stopListeningOfSatellite();
            networkLocator.stopUpdates();
        }
    }

    public boolean isGpsReady() {
        return gpsLocator.isGpsEnabled();
    }

    /**
     * Sets up both managers but starts only satellite listening; network updates begin in
     * startCellLocating.
     */
    public void startLocating() {
        synchronized(LocationProvider.class) {
            gpsLocator.initLocationManager();
            gpsLocator.startListeningOfSatellite();
            networkLocator.initLocationManager();
        }
    }

    public void startCellLocating() {
        synchronized(LocationProvider.class) {
            // Satellite listening stops before network updates start, so only the cell/network
            // source is active afterwards.
            gpsLocator.stopListeningOfSatellite();
            networkLocator.startUpdates();
        }
    }

    public Location getGpsLocation() {
        return gpsLocator.getLastLocation();
    }
}

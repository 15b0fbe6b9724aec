// Stand-in for the Baidu location SDK's LocationClient (not served by any registry): hands on to
// Android's LocationManager (network provider, and GPS when the option allows it) and reports each
// fix to the registered listeners as a BDLocation. Without location permission or providers,
// nothing is reported.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final LocationManager locationManager;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final List<BDAbstractLocationListener> abstractListeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener androidListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        abstractListeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        abstractListeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started || locationManager == null) {
            return;
        }
        started = true;
        request(LocationManager.NETWORK_PROVIDER);
        if (option.openGps) {
            request(LocationManager.GPS_PROVIDER);
        }
    }

    public void stop() {
        if (locationManager != null) {
            locationManager.removeUpdates(androidListener);
        }
        started = false;
    }

    public void restart() {
        stop();
        start();
    }

    /** Reports the last known fix right away, if there is one. */
    public void requestLocation() {
        if (locationManager == null) {
            return;
        }
        try {
            Location last = locationManager.getLastKnownLocation(option.openGps
                    ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER);
            if (last != null) {
                deliver(last);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            // no permission or no such provider: nothing to report
        }
    }

    private void request(String provider) {
        try {
            if (locationManager.getAllProviders().contains(provider)) {
                locationManager.requestLocationUpdates(provider, Math.max(option.scanSpan, 0), 0f,
                        androidListener, Looper.getMainLooper());
            }
        } catch (SecurityException | IllegalArgumentException e) {
            // no permission or no such provider: nothing to report
        }
    }

    private void deliver(Location location) {
        BDLocation bdLocation = new BDLocation(location.getLatitude(), location.getLongitude());
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(bdLocation);
        }
        for (BDAbstractLocationListener listener : new ArrayList<>(abstractListeners)) {
            listener.onReceiveLocation(bdLocation);
        }
    }
}

// Stand-in for the Baidu location SDK's BDLocation (not served by any registry): one position fix,
// taken from Android's own location service (WGS-84 coordinates; no street address).
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;

    public BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** No reverse geocoding here: always null. */
    public String getAddrStr() {
        return null;
    }
}

// Stand-in for the AMap (Gaode) map SDK's old v1 API (com.amap.api, not served in this form): a latitude/longitude.
package com.amap.api.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}

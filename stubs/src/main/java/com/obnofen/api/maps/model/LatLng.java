// Stand-in for the obnofen map SDK's LatLng (the SDK's map engine is not in the source): a point by latitude and longitude.
package com.obnofen.api.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "(" + latitude + "," + longitude + ")";
    }
}

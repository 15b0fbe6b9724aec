package com.zentezo.yellowpage.location;

import java.io.Serializable;

/**
 * A located position (BD-09 coordinates) and its address, as LocationUtils broadcasts it.
 */
public class Location implements Serializable {
    /**
     * Unset coordinates read 0.0, the same as a real position at 0.
     */
    private double latitude;
    private double longitude;
    /**
     * May be null when only coordinates were set.
     */
    private String address;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}

package com.zentezo.strangecallssdk.bean;

/** A position fix (degrees) that GpsTask hands to its callback. */
public class GpsData {
    /**
     * Both fields start at 0.0 until set; no range is checked.
     */
    public double latitude;
    public double longitude;
}

/*
 * Holds the point, extensions string and page number for a reverse geocode request, with setters
 * that return this for chaining. The defaults are an empty extensions string, page number "1" and
 * no point, so getLocation returns null until location is called.
 */
package com.obnofen.api.services.geocoder;

import com.obnofen.api.services.model.LatLon;

public class ReverseGeocodeOption {
    private String mExtensions = "";
    private LatLon mPoint;
    private String mPageNumber = "1";

    public LatLon getLocation() {
        return mPoint;
    }

    public String getExtensions() {
        return mExtensions;
    }

    public ReverseGeocodeOption extensions(String mExtensions) {
        this.mExtensions = mExtensions;
        return this;
    }

    public ReverseGeocodeOption location(LatLon point) {
        this.mPoint = point;
        return this;
    }

    public String getPageNumber() {
        return mPageNumber;
    }

    public ReverseGeocodeOption pageNumber(String mPageNumber) {
        this.mPageNumber = mPageNumber;
        return this;
    }
}

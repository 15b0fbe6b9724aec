/*
 * Collects the city and address for a forward geocode request. Both values start as empty strings,
 * and the setters return this so calls can be chained.
 */
package com.obnofen.api.services.geocoder;

public class GeocodeOption {
    private String mCity = "";
    private String mAddress = "";

    public GeocodeOption city(String city) {
        this.mCity = city;
        return this;
    }

    public GeocodeOption address(String address) {
        this.mAddress = address;
        return this;
    }

    public String getCity() {
        return mCity;
    }

    public String getAddress() {
        return mAddress;
    }
}

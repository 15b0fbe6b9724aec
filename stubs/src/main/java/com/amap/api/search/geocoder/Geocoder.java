// Stand-in for the AMap (Gaode) search SDK's old v1 geocoder (com.amap.api, not served in this form). It hands the
// reverse geocoding on to the platform's android.location.Geocoder.
package com.amap.api.search.geocoder;

import android.content.Context;
import android.location.Address;

import com.amap.api.search.core.AMapException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Geocoder {
    private final android.location.Geocoder geocoder;

    public Geocoder(Context context) {
        geocoder = new android.location.Geocoder(context);
    }

    /**
     * Addresses near (lat, lon): one list of at most maxResults addresses for each of the `kinds` address levels
     * asked for; the platform geocoder has one level, so every list is the same.
     */
    public List<List<Address>> getFromLocation(double lat, double lon, int maxResults, int kinds, int page,
                                               int radius) throws AMapException {
        List<Address> found;
        try {
            found = geocoder.getFromLocation(lat, lon, maxResults);
        } catch (IOException e) {
            throw new AMapException(e.getMessage());
        }
        List<List<Address>> result = new ArrayList<List<Address>>();
        for (int i = 0; i < Math.max(1, kinds); i++) {
            result.add(found == null ? new ArrayList<Address>() : found);
        }
        return result;
    }

    /** Addresses near (lat, lon), at most maxResults; the platform geocoder takes no radius. */
    public List<Address> getFromLocation(double lat, double lon, int maxResults, int radius) throws AMapException {
        try {
            List<Address> found = geocoder.getFromLocation(lat, lon, maxResults);
            return found == null ? new ArrayList<Address>() : found;
        } catch (IOException e) {
            throw new AMapException(e.getMessage());
        }
    }
}

// Stand-in for the AMap (Gaode) search SDK's old v1 POI search (com.amap.api, not served in this form). It hands the
// search by name on to the platform's android.location.Geocoder and fills the SDK's PoiResult with what it finds.
package com.amap.api.search.poisearch;

import android.content.Context;
import android.location.Address;

import com.amap.api.search.core.AMapException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private final android.location.Geocoder geocoder;
    private final Query query;
    private int pageSize = 20;

    public PoiSearch(Context context, Query query) {
        this.geocoder = new android.location.Geocoder(context);
        this.query = query;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public PoiResult searchPOI() throws AMapException {
        List<Address> found;
        try {
            found = geocoder.getFromLocationName(query.city + " " + query.keyword, pageSize);
        } catch (IOException e) {
            throw new AMapException(e.getMessage());
        }
        PoiResult result = new PoiResult();
        result.list = new ArrayList<PoiSearchItem>();
        if (found != null) {
            for (Address address : found) {
                PoiSearchItem item = new PoiSearchItem();
                item.setName(address.getFeatureName());
                item.setAddress(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "");
                item.setX(address.getLongitude());
                item.setY(address.getLatitude());
                result.list.add(item);
            }
        }
        result.count = result.list.size();
        result.total = result.list.size();
        return result;
    }

    public static class Query {
        final String keyword;
        final String category;
        final String city;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.category = category;
            this.city = city;
        }
    }
}

/*
 * Runs two AMap location lookups on new background threads and hands the results to a
 * LoadDataListener by posting to mHandler. searchLocationByUserInput does a keyword POI search
 * inside the marker's city, and getMarkLocation reverse-geocodes the marker's coordinates. Both
 * turn each hit into a new Marker. On success they post a list that may be empty, and on an
 * AMapException they post null to onFinish. getAddress builds the address text for geocoded
 * results. One shared instance comes from getNewLocationManager.
 */
package com.obvalin.circles.manager;

import android.content.Context;
import android.location.Address;
import android.text.TextUtils;

import com.amap.api.search.core.AMapException;
import com.amap.api.search.geocoder.Geocoder;
import com.amap.api.search.poisearch.PoiItem;
import com.amap.api.search.poisearch.PoiSearch;
import com.obvalin.circles.model.Marker;
import com.obvalin.circles.utils.log.LogF;

import java.util.ArrayList;
import java.util.List;

public class NewLocationManager extends BaseManager {

    /**
     * Lazily created by getNewLocationManager and shared by every caller in the package.
     */
    private static NewLocationManager INSTANCE;

    /**
     * The null check and creation run while holding the class lock, so two threads calling at once
     * still create only one instance.
     */
    static final NewLocationManager getNewLocationManager() {
        synchronized (NewLocationManager.class) {
            if (INSTANCE == null) {
                INSTANCE = new NewLocationManager();
            }
        }

        return INSTANCE;
    }

    @Override
    public void onDestory() {
    }

    /**
     * 查询用户输入的搜索信息
     *
     * @param context
     * @param marker
     * @param listener
     */
    public void searchLocationByUserInput(final Context context, final Marker marker, final LoadDataListener<Marker> listener) {
        // The search blocks, so it runs on a new thread, and each listener callback is sent back
        // through mHandler.
        new Thread(new Runnable() {

            @Override
            public void run() {
                LogF.d("hdhd", "marker.lat = " + marker.lat);
                LogF.d("hdhd", "marker.longt = " + marker.longt);
                LogF.d("hdhd", "marker.name = " + marker.name);
                LogF.d("hdhd", "marker.city = " + marker.city);
                // Without a city no search is made, and the listener gets onFailed with an empty
                // message instead of onFinish.
                if (TextUtils.isEmpty(marker.city)) {
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            listener.onFailed("");
                        }
                    });
                } else {
                    // The query uses the marker's name as the keyword, an empty string as its
                    // second argument and the marker's city as the third.
                    PoiSearch poiSearch = new PoiSearch(context, new PoiSearch.Query(marker.name, "", marker.city));
                    poiSearch.setPageSize(10);// 设置每页最多返回多少条poiitem
                    try {
                        com.amap.api.search.poisearch.PoiResult plResult = poiSearch.searchPOI();
                        // Only page 1 is read, so with the page size of 10 at most ten markers
                        // come back from one call.
                        List<PoiItem> someitem = plResult.getPage(1);
                        // Posted even when no items were found, so on success the listener gets an
                        // empty list, not null.
                        final List<Marker> newList = new ArrayList<Marker>();
                        if (someitem != null && !someitem.isEmpty()) {
                            for (PoiItem item : someitem) {
                                Marker newMarker = new Marker();
                                newMarker.name = item.toString();
                                // The POI's own position is not read, so every result carries the
                                // input marker's coordinates, its city is cleared, and both name
                                // and uid come from the item's toString.
                                newMarker.lat = marker.lat;
                                newMarker.longt = marker.longt;
                                newMarker.city = "";
                                newMarker.uid = item.toString();
                                // A snippet of exactly "[]" counts as no address and becomes an
                                // empty string.
                                newMarker.address = item.getSnippet().equals("[]") ? "" : item.getSnippet();

                                newList.add(newMarker);
                                LogF.d("hdhd", "getSnippet = " + item.getSnippet());
                            }
                        }
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                listener.onFinish(newList, LoadFrom.SERVER);
                            }
                        });
                    } catch (final AMapException e) {
                        // On failure the listener still gets onFinish, with null as the list, so
                        // callers must check for null.
                        e.printStackTrace();
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                listener.onFinish(null, LoadFrom.SERVER);
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * 获取标记点的周边位置
     *
     * @param context
     * @param marker
     * @param listener
     */
    public void getMarkLocation(final Context context, final Marker marker, final LoadDataListener<Marker> listener) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Geocoder geocoder = new Geocoder(context);
                    // Each returned Address becomes one Marker with its own coordinates and
                    // locality, unlike the POI search.
                    List<Address> addressList = geocoder.getFromLocation(marker.lat, marker.longt, 10, 1000);
                    final List<Marker> newList = new ArrayList<Marker>();
                    if (addressList != null && addressList.size() > 0) {
                        for (Address address : addressList) {
                            Marker newMarker = new Marker();
                            newMarker.name = address.getFeatureName();
                            newMarker.lat = address.getLatitude();
                            newMarker.longt = address.getLongitude();
                            newMarker.city = address.getLocality();
                            // The feature name serves as both display name and uid.
                            newMarker.uid = address.getFeatureName();
                            newMarker.address = getAddress(address);

                            newList.add(newMarker);
                        }
                    }
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            listener.onFinish(newList, LoadFrom.SERVER);
                        }
                    });
                } catch (final AMapException e) {
                    e.printStackTrace();
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            listener.onFinish(null, LoadFrom.SERVER);
                        }
                    });
                }
            }
        }).start();

    }

    /**
     * Joins admin area, sub-locality, thoroughfare and sub-thoroughfare in that order with no
     * separators, skipping empty or null parts. For example "Guangdong", null, "Main Rd", "12"
     * gives "GuangdongMain Rd12". If every part is empty, it returns an empty string.
     */
    private String getAddress(Address address) {
        String adminArea = address.getAdminArea();
        String subLocality = address.getSubLocality();
        String thoroughfare = address.getThoroughfare();
        String subThoroughfare = address.getSubThoroughfare();

        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(adminArea)) {
            buffer.append(adminArea);
        }
        if (!TextUtils.isEmpty(subLocality)) {
            buffer.append(subLocality);
        }
        if (!TextUtils.isEmpty(thoroughfare)) {
            buffer.append(thoroughfare);
        }
        if (!TextUtils.isEmpty(subThoroughfare)) {
            buffer.append(subThoroughfare);
        }

        return buffer.toString();
    }

}

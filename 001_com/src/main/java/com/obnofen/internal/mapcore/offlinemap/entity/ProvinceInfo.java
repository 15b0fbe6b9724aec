/*
 * A province-level offline map entry that adds a list of CityInfo children to the ObjectInfo
 * fields. When the constructor receives no cities, it builds one CityInfo from the province's own
 * values, so a freshly constructed instance never has a null or empty list.
 */
package com.obnofen.internal.mapcore.offlinemap.entity;

import java.util.ArrayList;

public class ProvinceInfo extends ObjectInfo {
    public static final String TAG = CityInfo.class.getName();

    private ArrayList<CityInfo> mCitylist;

    public ProvinceInfo(final String name, final String pinyin, final String jianpin, final String uri,
                        ArrayList<CityInfo> citylist, final int adcode, final int version,
                        final int state, final int dlsize, final int fileSize, final int type) {
        super(name, pinyin, jianpin, uri, adcode, version, state, dlsize, fileSize, type);
        // Null and empty are treated alike; the single substitute city reuses adcode a second time
        // and ends with 0.
        if (null == citylist || citylist.isEmpty()) {
            CityInfo c = new CityInfo(name, pinyin, jianpin, uri, adcode, version, state,
                    dlsize, fileSize, type, adcode, 0);
            citylist = new ArrayList<>();
            citylist.add(c);
        }
        mCitylist = citylist;
    }

    public ArrayList<CityInfo> getCitylist() {
        return mCitylist;
    }

    /**
     * Stores the list as given, so unlike the constructor it does not replace null or empty.
     */
    public void setCitylist(ArrayList<CityInfo> citylist) {
        mCitylist = citylist;
    }

}

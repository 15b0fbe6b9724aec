/*
 * Builder-style holder for an input-tips query: a keyword, a city and an optional centre point.
 * Each setter returns this so calls can chain, and the getters read the values back.
 */
package com.obnofen.api.services.inputtips;

import com.obnofen.api.services.model.LatLon;

public class InputtipsSearchOption {
    private String mKeyword = "";
    private String mCity = "";
    /**
     * Stays null unless center is called, while keyword and city default to empty strings.
     */
    private LatLon mCenter;


    public String getKeyword() {
        return mKeyword;
    }

    public String getCity() {
        return mCity;
    }

    public LatLon getCenter() {
        return mCenter;
    }

    /**
     * 搜索关键字
     */
    public InputtipsSearchOption keyword(String keyword) {
        this.mKeyword = keyword;
        return this;
    }

    /**
     * 搜索城市名称
     */
    public InputtipsSearchOption city(String city) {
        this.mCity = city;
        return this;
    }

    public InputtipsSearchOption center(LatLon latLon) {
        this.mCenter = latLon;
        return this;
    }
}

/*
 * Carries one-box search parameters: a keyword, a center point and a range, with the inherited
 * paging, sorting and filters. Each setter returns this for chaining.
 */
package com.obnofen.api.services.poisearch;

import com.obnofen.api.services.model.LatLon;

/**
 * 百宝箱搜索参数
 */
public final class OneBoxSearchOption extends PoiNonIdSearchOption {

    private String mKeyword = "";
    /**
     * Stays null until center is called.
     */
    private LatLon mCenter;
    /**
     * Defaults to 0, unlike the 3000 default in AroundSearchOption.
     */
    private int mRange = 0;

    public OneBoxSearchOption() {

    }

    public int getRange() {
        return mRange;
    }

    /**
     * Stores the value as given, without any range check.
     */
    public OneBoxSearchOption range(int range) {
        mRange = range;
        return this;
    }

    /**
     * 获取 中心点
     */
    public LatLon getCenter() {
        return mCenter;
    }

    /**
     * 获取 关键字，默认为空
     */
    public String getKeyword() {
        return mKeyword;
    }

    /**
     * 设置 关键字，取值可为空，默认为空
     */
    public OneBoxSearchOption keyword(String word) {
        mKeyword = word;
        return this;
    }

    /**
     * 设置 中心点
     */
    public OneBoxSearchOption center(LatLon center) {
        mCenter = center;
        return this;
    }

}

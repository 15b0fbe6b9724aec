/*
 * Carries the parameters of a search around a point: a keyword, a center and a radius, plus the
 * paging, sorting, filter and category settings it inherits from PoiNonIdSearchOption. Each setter
 * returns this so that calls can be chained.
 */
package com.obnofen.api.services.poisearch;

import com.obnofen.api.services.model.LatLon;

/**
 * 周边搜索的参数
 */
public final class AroundSearchOption extends PoiNonIdSearchOption {

    private String mKeyword = "";
    /**
     * Has no default value and stays null until center is called.
     */
    private LatLon mCenter;
    /**
     * The radius defaults to 3000. range stores any int unchanged, with no check for zero or
     * negative values.
     */
    private int mRange = 3000;

    public AroundSearchOption() {

    }

    /**
     * 范围，取值无限制，默认值：3000
     */
    public int getRange() {
        return mRange;
    }

    /**
     * 获取 中心点坐标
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
    public AroundSearchOption keyword(String mKeyword) {
        this.mKeyword = mKeyword;
        return this;
    }

    /**
     * 设置 中心点坐标
     */
    public AroundSearchOption center(LatLon mCenter) {
        this.mCenter = mCenter;
        return this;
    }

    /**
     * 设置 范围，取值无限制，默认值：3000
     */
    public AroundSearchOption range(int mRange) {
        this.mRange = mRange;
        return this;
    }

    /**
     * 设置关键字：从<from>到<to>
     */
    public AroundSearchOption fromTo(String from, String to) {
        // Replaces any earlier keyword with 从 + from + 到 + to, so fromTo("A", "B") gives "从A到B". A
        // null argument becomes the text "null" through string concatenation.
        return keyword("从" + from + "到" + to);
    }
}

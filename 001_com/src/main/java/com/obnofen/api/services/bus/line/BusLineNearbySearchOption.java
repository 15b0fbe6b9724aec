/*
 * Search option for lines around a center coordinate within a range, optionally narrowed by line
 * name and type. Paging and result settings come from BusLineSearchOption, whose defaults are page
 * 1, ten rows per page and result data 1. Every setter returns this for chaining.
 */
package com.obnofen.api.services.bus.line;

import com.obnofen.api.services.model.LatLon;

/**
 * 搜索条件，根据周边位置搜索
 *
 */
public class BusLineNearbySearchOption extends BusLineSearchOption {
    /**
     * 中心坐标
     */
    private LatLon mCenter;
    /**
     * 范围
     */
    private int mRange = 0;
    /**
     * 线路名称
     */
    private String mLineName = "";
    /**
     * 线路类型
     */
    private int mLineType = 0;

    /**
     * Unlike the other fields, the center has no initializer, so this returns null until center()
     * is called. Range and line type start at 0 and the name at an empty string.
     */
    public LatLon getCenter() {
        return mCenter;
    }

    public int getRange() {
        return mRange;
    }

    public String getLineName() {
        return mLineName;
    }

    public int getLineType() {
        return mLineType;
    }

    /**
     * 设置中心坐标
     *
     * @param center
     * @return
     */
    public BusLineNearbySearchOption center(LatLon center) {
        mCenter = center;
        return this;
    }

    /**
     * 设置范围
     *
     * @param range
     * @return
     */
    public BusLineNearbySearchOption range(int range) {
        mRange = range;
        return this;
    }

    /**
     * 设置线路名称
     *
     * @param lineName
     * @return
     */
    public BusLineNearbySearchOption lineName(String lineName) {
        mLineName = lineName;
        return this;
    }

    /**
     * 设置线路类型
     *
     * @param lineType 线路类型
     * @return
     */
    public BusLineNearbySearchOption lineType(int lineType) {
        mLineType = lineType;
        return this;
    }

    /**
     * Narrows the inherited return type so the builder chain stays on this class.
     */
    @Override
    public BusLineNearbySearchOption resData(int res) {
        super.resData(res);
        return this;
    }

    @Override
    public BusLineNearbySearchOption pageNumber(int pageNumber) {
        super.pageNumber(pageNumber);
        return this;
    }

    @Override
    public BusLineNearbySearchOption pageSize(int pageSize) {
        super.pageSize(pageSize);
        return this;
    }
}

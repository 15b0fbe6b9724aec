/*
 * Search option for finding lines by name within a city, optionally filtered by a line type. City
 * and line name default to empty strings and the type to 0. Setters store values unchecked, null
 * included, and return this so calls can be chained.
 */
package com.obnofen.api.services.bus.line;

/**
 * 线路搜索条件，根据线路名称进行搜索
 *
 */
public class BusLineNameSearchOption extends BusLineSearchOption {
    /**
     * 城市名称
     */
    private String mCity = "";
    /**
     * 线路名称
     */
    private String mLineName = "";
    /**
     * 线路类型
     */
    private int mLineType = 0;


    public String getCity() {
        return mCity;
    }

    public String getLineName() {
        return mLineName;
    }

    public int getLineType() {
        return mLineType;
    }

    /**
     * 设置城市名称
     *
     * @param city
     * @return
     */
    public BusLineNameSearchOption city(String city) {
        mCity = city;
        return this;
    }

    /**
     * 设置线路名称
     *
     * @param lineName
     * @return
     */
    public BusLineNameSearchOption lineName(String lineName) {
        mLineName = lineName;
        return this;
    }

    /**
     * 设置线路类型
     *
     * @param lineType 线路类型
     * @return
     */
    public BusLineNameSearchOption lineType(int lineType) {
        mLineType = lineType;
        return this;
    }
    /**
     * Re-declared so the inherited paging and result setters return this subclass; without it a
     * chain like pageNumber(2).city(c) would not compile, because the base setter returns
     * BusLineSearchOption.
     */
    @Override
    public BusLineNameSearchOption resData(int res) {
        super.resData(res);
        return this;
    }

    @Override
    public BusLineNameSearchOption pageNumber(int pageNumber) {
        super.pageNumber(pageNumber);
        return this;
    }

    @Override
    public BusLineNameSearchOption pageSize(int pageSize) {
        super.pageSize(pageSize);
        return this;
    }
}

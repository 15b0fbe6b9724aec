/*
 * Search option for lines through a named station, with optional line name, city and line type
 * filters. Text fields default to empty strings and the type to 0. Setters store values as given,
 * null included, and return this. The inherited paging and result setters are re-declared with
 * this class as their return type.
 */
package com.obnofen.api.services.bus.line;

/**
 * 线路搜索条件，根据站点名称进行搜索
 *
 */
public class BusLineStationNameSearchOption extends BusLineSearchOption {
    /**
     * 站点名称
     */
    private String mStationName = "";
    /**
     * 线路名称
     */
    private String mLineName = "";
    /**
     * 城市名称
     */
    private String mCity = "";
    /**
     * 线路类型
     */
    private int mLineType = 0;

    public String getStationName() {
        return mStationName;
    }

    public String getLineName() {
        return mLineName;
    }

    public String getCity() {
        return mCity;
    }

    /**
     * Returns 0 unless lineType() was called; what 0 selects is left to whatever consumes the
     * option.
     */
    public int getLineType() {
        return mLineType;
    }

    /**
     * 设置站点名称
     *
     * @param stationName
     * @return
     */
    public BusLineStationNameSearchOption stationName(String stationName) {
        this.mStationName = stationName;
        return this;
    }

    /**
     * 设置线路名称
     *
     * @param lineName
     * @return
     */
    public BusLineStationNameSearchOption lineName(String lineName) {
        this.mLineName = lineName;
        return this;
    }

    /**
     * 设置城市名称
     *
     * @param city
     * @return
     */
    public BusLineStationNameSearchOption city(String city) {
        this.mCity = city;
        return this;
    }

    /**
     * 设置线路类型
     *
     * @param lineType 线路类型
     * @return
     */
    public BusLineStationNameSearchOption lineType(int lineType) {
        mLineType = lineType;
        return this;
    }

    /**
     * Without this override, resData(1) would return BusLineSearchOption, and the chain could no
     * longer call stationName or city.
     */
    @Override
    public BusLineStationNameSearchOption resData(int res) {
        super.resData(res);
        return this;
    }

    @Override
    public BusLineStationNameSearchOption pageNumber(int pageNumber) {
        super.pageNumber(pageNumber);
        return this;
    }

    @Override
    public BusLineStationNameSearchOption pageSize(int pageSize) {
        super.pageSize(pageSize);
        return this;
    }
}

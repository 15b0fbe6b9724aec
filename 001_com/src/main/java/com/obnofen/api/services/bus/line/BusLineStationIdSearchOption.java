/*
 * Search option for lines that serve a given station id, optionally filtered by line type. The id
 * defaults to an empty string and the type to 0, and both setters return this for chaining.
 */
package com.obnofen.api.services.bus.line;

/**
 * 线路搜索条件，根据站点id进行搜索
 *
 */
public class BusLineStationIdSearchOption extends BusLineSearchOption {
    /**
     * 站点id
     */
    private String mStationId = "";
    /**
     * 线路类型
     */
    private int mLineType = 0;

    public String getStationId() {
        return mStationId;
    }

    public int getLineType() {
        return mLineType;
    }

    /**
     * 设置站点id
     *
     * @param stationId
     * @return
     */
    public BusLineStationIdSearchOption stationId(String stationId) {
        mStationId = stationId;
        return this;
    }

    /**
     * 设置线路类型
     *
     * @param lineType 线路类型
     * @return
     */
    public BusLineStationIdSearchOption lineType(int lineType) {
        mLineType = lineType;
        return this;
    }

    /**
     * Overridden only to return this subclass, so paging and result setters can appear anywhere in
     * a chain, as in pageNumber(2).stationId(id).
     */
    @Override
    public BusLineStationIdSearchOption resData(int res) {
        super.resData(res);
        return this;
    }

    @Override
    public BusLineStationIdSearchOption pageNumber(int pageNumber) {
        super.pageNumber(pageNumber);
        return this;
    }

    @Override
    public BusLineStationIdSearchOption pageSize(int pageSize) {
        super.pageSize(pageSize);
        return this;
    }
}

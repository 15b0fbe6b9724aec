/*
 * Search option that adds a station id, empty by default, to the paging settings inherited from
 * BusStationSearchOption.
 */
package com.obnofen.api.services.bus.station;

/**
 * 公交站点搜索选项
 */
public class BusStationIdSearchOption extends BusStationSearchOption {
    private String mStationId = "";

    public String getStationId() {
        return mStationId;
    }

    public BusStationIdSearchOption stationId(String stationId) {
        this.mStationId = stationId;
        return this;
    }
    
    /**
     * Overridden with a narrower return type so a chain such as pageNumber(2).stationId("x") stays
     * on this class and compiles.
     */
    @Override
    public BusStationIdSearchOption pageNumber(int page) {
        super.pageNumber(page);
        return this;
    }
    
    @Override
    public BusStationIdSearchOption pageSize(int size) {
        super.pageSize(size);
        return this;
    }

}

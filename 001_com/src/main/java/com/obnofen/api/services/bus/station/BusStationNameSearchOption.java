/*
 * Adds a station name and a city, both empty strings by default, to the inherited paging settings
 * for name-based station searches.
 */
package com.obnofen.api.services.bus.station;

/**
 * 公交站点搜索选项
 */
public class BusStationNameSearchOption extends BusStationSearchOption {
    private String mStationName = "";
    private String mCity = "";

    public String getStationName() {
        return mStationName;
    }

    public String getCity() {
        return mCity;
    }

    public BusStationNameSearchOption stationName(String stationName) {
        this.mStationName = stationName;
        return this;
    }
    
    public BusStationNameSearchOption city(String city) {
        this.mCity = city;
        return this;
    }
    
    /**
     * pageNumber and pageSize only delegate to the base class and return this. They can therefore
     * be chained before or after stationName and city without losing the subclass type.
     */
    @Override
    public BusStationNameSearchOption pageNumber(int page) {
        super.pageNumber(page);
        return this;
    }
    
    @Override
    public BusStationNameSearchOption pageSize(int size) {
        super.pageSize(size);
        return this;
    }
}

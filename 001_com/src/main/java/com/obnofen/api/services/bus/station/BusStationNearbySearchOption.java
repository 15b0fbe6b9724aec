/*
 * Option for searching stations around a point, with a center, a range, optional name and type
 * filters, and inherited paging. Each setter stores its value as given and returns this for
 * chaining.
 */
package com.obnofen.api.services.bus.station;

import com.obnofen.api.services.model.LatLon;

/**
 * 公交站点搜索选项
 */
public class BusStationNearbySearchOption extends BusStationSearchOption {
    /**
     * Stays null unless center is called.
     */
    private LatLon mCenter;
    /**
     * Zero by default; range stores any int unchanged, including zero or negative values.
     */
    private int mRange = 0;
    private String mStationName = "";
    private String mStationType = "";

    public LatLon getCenter() {
        return mCenter;
    }

    public int getRange() {
        return mRange;
    }

    public String getStationName() {
        return mStationName;
    }

    public String getStationType() {
        return mStationType;
    }

    public BusStationNearbySearchOption center(LatLon center) {
        this.mCenter = center;
        return this;
    }
    
    public BusStationNearbySearchOption range(int range) {
        this.mRange = range;
        return this;
    }
    
    public BusStationNearbySearchOption stationName(String stationName) {
        this.mStationName = stationName;
        return this;
    }
    
    public BusStationNearbySearchOption stationType(String stationType) {
        this.mStationType = stationType;
        return this;
    }
    
    /**
     * Returns this subclass so a chain like center(p).range(500).pageSize(20) keeps access to the
     * nearby-specific setters.
     */
    @Override
    public BusStationNearbySearchOption pageNumber(int page) {
        super.pageNumber(page);
        return this;
    }
    
    @Override
    public BusStationNearbySearchOption pageSize(int size) {
        super.pageSize(size);
        return this;
    }
}

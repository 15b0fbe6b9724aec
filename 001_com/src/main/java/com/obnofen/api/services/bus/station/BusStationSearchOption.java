/*
 * Base paging settings shared by the station search options: page 1 and size 10 by default, each
 * stored as given with no range checks.
 */
package com.obnofen.api.services.bus.station;

/**
 * 公交站点搜索选项
 */
public class BusStationSearchOption {

    /**
     * Public, so callers can also assign these fields directly instead of using the chaining
     * setters.
     */
    public int mPageNumber = 1;
    public int mPageSize = 10;

    public int getPageNumber() {
        return mPageNumber;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public BusStationSearchOption pageNumber(int page) {
        this.mPageNumber = page;
        return this;
    }
    
    public BusStationSearchOption pageSize(int size) {
        this.mPageSize = size;
        return this;    
    }

}

/*
 * Search option that adds a single line id to the paging and result settings inherited from
 * BusLineSearchOption; the id starts as an empty string and is stored without checks.
 */
package com.obnofen.api.services.bus.line;

/**
 * 线路搜索条件，根据线路id进行搜索
 *
 */
public class BusLineIdSearchOption extends BusLineSearchOption {
    /**
     * 线路id
     */
    private String mLineId = "";

    public String getLineId() {
        return mLineId;
    }

    /**
     * 设置线路id
     *
     * @param lineId 线路id
     * @return
     */
    public BusLineIdSearchOption lineId(String lineId) {
        mLineId = lineId;
        return this;
    }

    /**
     * The override only narrows the return type, so a chain such as pageSize(20).lineId(id) keeps
     * this subclass.
     */
    @Override
    public BusLineIdSearchOption resData(int res) {
        super.resData(res);
        return this;
    }

    @Override
    public BusLineIdSearchOption pageNumber(int pageNumber) {
        super.pageNumber(pageNumber);
        return this;
    }

    @Override
    public BusLineIdSearchOption pageSize(int pageSize) {
        super.pageSize(pageSize);
        return this;
    }
}

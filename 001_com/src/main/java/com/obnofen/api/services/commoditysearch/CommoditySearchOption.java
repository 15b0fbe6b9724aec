package com.obnofen.api.services.commoditysearch;

/**
 * 商品查询类的查询参数。商品查询类的其它查询都需要查询课参数，其他几个功能都需要的有请求数据量和请求页数，还有专属于某个功能的查询字段，如：
 * <br>团购需要设置POI ID
 */

public class CommoditySearchOption {
    /**
     * Defaults: 10 items per page, page index starting at 1, and an empty POI ID. Values are
     * stored unchecked, so zero or negative values go to the request unchanged.
     */
    private int mPageNumber = 10;
    private int mPageIndex = 1;
    private String mPoiId = "";

    /**
     * 获取每页请求的数据量
     *
     * @return 每页请求的数据量
     */
    public int getPageNumber() {
        return mPageNumber;
    }

    /**
     * 设置每页请求的数据量
     *
     * @param mPageNumber 每页请求的数据量
     * @return this
     */
    public CommoditySearchOption pageNumber(int mPageNumber) {
        // Returns this so that setters can be chained, e.g. new
        // CommoditySearchOption().pageNumber(20).pageIndex(2).
        this.mPageNumber = mPageNumber;
        return this;
    }

    /**
     * 获取请求的页数
     *
     * @return 请求的页数
     */
    public int getPageIndex() {
        return mPageIndex;
    }

    /**
     * 设置请求的页数
     *
     * @param mPageIndex 请求的页数
     * @return this
     */
    public CommoditySearchOption pageIndex(int mPageIndex) {
        this.mPageIndex = mPageIndex;
        return this;
    }

    /**
     * 获取poi的id
     *
     * @return POI ID
     */
    public String getPoiId() {
        return mPoiId;
    }

    /**
     * 设置poi的id
     *
     * @param mPoiId poi的id
     * @return this
     */
    public CommoditySearchOption poiId(String mPoiId) {
        // A null argument replaces the empty default, so getPoiId can then return null.
        this.mPoiId = mPoiId;
        return this;
    }

}

package com.obnofen.api.services.bus.line;

/**
 * 线路搜索基本条件
 *
 */
public class BusLineSearchOption {
    /**
     * 需要返回的数据内容
     */
    private int mResData = 1;
    /**
     * 第几页
     */
    private int mPageNumber = 1;
    /**
     * 每页条数
     */
    private int mPageSize = 10;

    /**
     * 需要返回的数据内容
     *
     * @return
     */
    public int getResData() {
        return mResData;
    }

    /**
     * 第几页
     *
     * @return
     */
    public int getPageNumber() {
        return mPageNumber;
    }

    /**
     * 每页条数
     *
     * @return
     */
    public int getPageSize() {
        return mPageSize;
    }

    /**
     * 设置返回的数据内容
     * @param res
     * @return
     */
    public BusLineSearchOption resData(int res) {
        mResData = res;
        return this;
    }

    /**
     * 设置第几页
     *
     * @param pageNumber
     * @return
     */
    public BusLineSearchOption pageNumber(int pageNumber) {
        mPageNumber = pageNumber;
        return this;
    }

    /**
     * 设置每页多少条
     *
     * @param pageSize
     * @return
     */
    public BusLineSearchOption pageSize(int pageSize) {
        mPageSize = pageSize;
        return this;
    }

}

package com.obnofen.api.services.bus.line;

import com.obnofen.api.services.model.SearchStatus;

/**
 * 线路搜索结果回调
 *
 */
public interface OnBusLineSearchListener {
    /**
     * 查询开始
     */
    public void onBusLineSearchStart();

    /**
     * 查询结束，返回查询结果
     * @param status
     * @param result
     * @param searchOption
     */
    public void onBusLineSearched(SearchStatus status, BusLineResult result, BusLineSearchOption searchOption);
}

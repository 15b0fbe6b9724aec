package com.obnofen.api.services.poisearch;

import com.obnofen.api.services.model.SearchStatus;

/**
 * POI搜索监听
 */
public interface OnPoiSearchListener {

    /**
     * 当开始执行POI搜索时调用该回调方法
     */
    void onPoiSearchStart();

    /**
     * 当POI搜索完成时调用该回调方法
     *
     * @param status 返回POI搜索状态
     * @param result 返回POI搜索结果
     * @param option 返回POI搜索参数
     */
    void onPoiSearched(SearchStatus status, PoiResult result, PoiSearchOption option);
}

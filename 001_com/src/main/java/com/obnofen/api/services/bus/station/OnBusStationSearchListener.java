/*
 * Callback interface through which BusStationSearch reports that a search started and later
 * delivers its status, result and the option that produced it.
 */
package com.obnofen.api.services.bus.station;

import com.obnofen.api.services.model.SearchStatus;

/**
 * 公交站点搜索监听器，用于反馈公交站点搜索结果
 */
public interface OnBusStationSearchListener {

    public void onBusStationSearchStart();

    public void onBusStationSearched(SearchStatus status, BusStationResult result, BusStationSearchOption option);
}

package com.obnofen.api.services.route;

import com.obnofen.api.services.model.SearchStatus;

/**
 * 路线规划监听
 */
public interface OnRouteSearchListener {

    /**
     * 驾车路径规划开始
     */
    void onDriveRouteSearchStart();

    /**
     * 驾车路径规划结果回调
     */
    void onDriveRouteSearch(SearchStatus status,
                            DriveRouteResult result, DriveRouteSearchOption option);


    /**
     * 步行路径规划开始
     */
    void onWalkRouteSearchStart();

    /**
     * 步行路径规划结果回调
     */
    void onWalkRouteSearch(SearchStatus status,
                           WalkRouteResult result, WalkRouteSearchOption option);

    /**
     * 公交路径规划开始
     */
    void onBusRouteSearchStart();

    /**
     * 公交路径规划结果回调
     */
    void onBusRouteSearched(SearchStatus status,
                            BusRouteResult result, BusRouteSearchOption option);


}

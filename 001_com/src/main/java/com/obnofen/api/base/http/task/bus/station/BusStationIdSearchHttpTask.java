/*
 * Looks up a bus station by its ID on top of the shared station search request.
 */
package com.obnofen.api.base.http.task.bus.station;

import android.content.Context;

import com.obnofen.api.services.bus.station.BusStationIdSearchOption;

import java.util.Map;

/**
 * 根据公交站ID搜索
 */
public class BusStationIdSearchHttpTask extends BaseBusStationSearchHttpTask {
    /**
     * A separate typed reference, since the base field is private and its type has no
     * getStationId.
     */
    private BusStationIdSearchOption mOption;

    public BusStationIdSearchHttpTask(Context context, BusStationIdSearchOption option) {
        super(context, option);
        mOption = option;
    }

    @Override
    public void onPrepareParams(Map<String, String> map) {
        super.onPrepareParams(map);
        map.put("stationId", mOption.getStationId());
    }
}

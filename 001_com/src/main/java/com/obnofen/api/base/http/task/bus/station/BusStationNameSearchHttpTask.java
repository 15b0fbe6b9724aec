/*
 * Searches bus stations by name within a city, adding stationName and cityCode to the shared
 * station keys.
 */
package com.obnofen.api.base.http.task.bus.station;

import android.content.Context;

import com.obnofen.api.services.bus.station.BusStationNameSearchOption;

import java.util.Map;

/**
 * 根据公交站名称搜索
 */
public class BusStationNameSearchHttpTask extends BaseBusStationSearchHttpTask {
    private BusStationNameSearchOption mOption;

    public BusStationNameSearchHttpTask(Context context, BusStationNameSearchOption option) {
        super(context, option);
        mOption = option;
    }

    @Override
    public void onPrepareParams(Map<String, String> map) {
        // Called first so the shared paging and service keys are present before the name and city
        // are added.
        super.onPrepareParams(map);
        map.put("stationName", mOption.getStationName());
        map.put("cityCode", mOption.getCity());
    }
}

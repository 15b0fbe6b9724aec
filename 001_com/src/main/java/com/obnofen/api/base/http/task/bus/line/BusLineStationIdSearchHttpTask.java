/*
 * Runs a line search keyed by a station ID, adding stationId and lineType to the shared line
 * search keys.
 */
package com.obnofen.api.base.http.task.bus.line;

import android.content.Context;

import com.obnofen.api.services.bus.line.BusLineStationIdSearchOption;

import java.util.Map;

/**
 * 根据公交站ID搜索
 */
public class BusLineStationIdSearchHttpTask extends BaseBusLineSearchHttpTask {
    /**
     * A narrower typed copy of the option, needed for getStationId and getLineType, which the base
     * class's field cannot reach.
     */
    private BusLineStationIdSearchOption mOption;

    public BusLineStationIdSearchHttpTask(Context context, BusLineStationIdSearchOption option) {
        super(context, option);
        mOption = option;
    }

    @Override
    public void onPrepareParams(Map<String, String> map) {
        super.onPrepareParams(map);
        map.put("stationId", mOption.getStationId());
        map.put("lineType", String.valueOf(mOption.getLineType()));
    }
}

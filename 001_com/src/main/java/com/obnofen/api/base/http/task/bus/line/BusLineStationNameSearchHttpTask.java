/*
 * Runs a line search keyed by station name, adding line name, city code and line type after the
 * shared line search keys.
 */
package com.obnofen.api.base.http.task.bus.line;

import android.content.Context;

import com.obnofen.api.services.bus.line.BusLineStationNameSearchOption;

import java.util.Map;

/**
 * 根据公交站名称搜索
 */
public class BusLineStationNameSearchHttpTask extends BaseBusLineSearchHttpTask {
    private BusLineStationNameSearchOption mOption;

    public BusLineStationNameSearchHttpTask(Context context, BusLineStationNameSearchOption option) {
        super(context, option);
        mOption = option;
    }

    @Override
    public void onPrepareParams(Map<String, String> map) {
        // Shared keys go in first. The four puts below then add their values, each replacing any
        // earlier entry under the same key.
        super.onPrepareParams(map);
        map.put("stationName", mOption.getStationName());
        map.put("busName", mOption.getLineName());
        map.put("cityCode", mOption.getCity());
        map.put("lineType", String.valueOf(mOption.getLineType()));
    }
}

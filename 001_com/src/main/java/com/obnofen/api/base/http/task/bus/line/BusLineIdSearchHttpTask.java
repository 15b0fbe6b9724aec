/*
 * Looks up a bus line by its ID, reusing the base line search request and adding only the lineId
 * key.
 */
package com.obnofen.api.base.http.task.bus.line;

import android.content.Context;

import com.obnofen.api.services.bus.line.BusLineIdSearchOption;

import java.util.Map;

/**
 * 根据公交线路ID搜索
 */
public class BusLineIdSearchHttpTask extends BaseBusLineSearchHttpTask {
    /**
     * Kept here because the base field is private and typed to the general option, which lacks
     * getLineId.
     */
    private BusLineIdSearchOption mOption;

    public BusLineIdSearchHttpTask(Context context, BusLineIdSearchOption option) {
        super(context, option);
        mOption = option;
    }

    @Override
    public void onPrepareParams(Map<String, String> map) {
        super.onPrepareParams(map);
        map.put("lineId", mOption.getLineId());
    }
}

/*
 * Searches bus lines by name within a city, adding busName, cityCode and lineType on top of the
 * shared line search keys.
 */
package com.obnofen.api.base.http.task.bus.line;

import android.content.Context;

import com.obnofen.api.services.bus.line.BusLineNameSearchOption;

import java.util.Map;

/**
 * 根据公交名称搜索
 */
public class BusLineNameSearchHttpTask extends BaseBusLineSearchHttpTask {

    private BusLineNameSearchOption mOption;

    public BusLineNameSearchHttpTask(Context context, BusLineNameSearchOption option) {
        super(context, option);
        mOption = option;
    }

    @Override
    public void onPrepareParams(Map<String, String> map) {
        // Runs first so the shared keys are in place. Any key put afterwards replaces a shared key
        // of the same name.
        super.onPrepareParams(map);
        map.put("busName", mOption.getLineName());
        map.put("cityCode", mOption.getCity());
        map.put("lineType", String.valueOf(mOption.getLineType()));
    }
}

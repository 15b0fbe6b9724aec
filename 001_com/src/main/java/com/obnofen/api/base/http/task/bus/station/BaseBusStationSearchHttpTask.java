/*
 * Builds and parses bus station searches: the constructor stores the option, onPrepareParams puts
 * the fixed service keys and paging into the query map, and processJsonResult maps the JSON reply
 * onto a BusStationResult with its station list. Subclasses call this onPrepareParams first and
 * then add their own lookup keys. No request headers are set.
 */
package com.obnofen.api.base.http.task.bus.station;

import android.content.Context;

import com.obnofen.api.base.http.task.JsonHttpTask;
import com.obnofen.api.base.util.BusSearchJsonParserHelper;
import com.obnofen.api.services.bus.station.BusStationResult;
import com.obnofen.api.services.bus.station.BusStationSearchOption;
import com.obnofen.api.services.model.SearchStatus;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公交站点搜索基础类
 */

public abstract class BaseBusStationSearchHttpTask extends JsonHttpTask<BusStationResult> {
    /**
     * Only page size and page number are read from it here. Unlike the line search, no resData is
     * sent.
     */
    private BusStationSearchOption mOption;

    public BaseBusStationSearchHttpTask(Context context, BusStationSearchOption option) {
        super(context);
        mOption = option;
    }

    @Override
    public String getUrl() {
        return "http://nav.transit.example:8101/bus/station?";
    }

    @Override
    public void onPrepareRequestHeader(Map<String, String> header) {
    }

    @Override
    public void onPrepareParams(Map<String, String> map) {
        super.onPrepareParams(map);
        map.put("abilityuri", "sisserver");
        map.put("ability", "apiserver");
        map.put("resType", "json");
        map.put("config", "BusLine");
        map.put("enc", "utf-8");
        // For example, a page size of 20 and page number 1 give number=20 and batch=1.
        map.put("number", String.valueOf(mOption.getPageSize()));
        map.put("batch", String.valueOf(mOption.getPageNumber()));
    }

    @Override
    protected BusStationResult processJsonResult(JSONObject json, SearchStatus status) {
        BusStationResult result = new BusStationResult();
        // Null json yields an empty result without touching the status.
        if (json != null) {
            try {
                result.cache = json.optBoolean("cache");
                result.count = json.optInt("count");
                result.total = json.optInt("total");
                result.record = json.optInt("record");
                result.searchTime = json.optInt("searchtime");
                result.serverName = json.optString("servername");
                result.ver = json.optString("ver");
                // This is the only call here that can throw JSONException. The opt getters above
                // return defaults for missing keys.
                result.stationInfoList = BusSearchJsonParserHelper.pullBusStationJson(json);
            } catch (JSONException e) {
                // Sets a fixed code and message, yet the caller still gets the result filled up to
                // the failing step.
                status.setErrorCode(1000006);
                status.setErrorMsg("JSON\u6570\u636e\u89e3\u6790\u9519\u8bef");
            }
        }
        return result;
    }
}

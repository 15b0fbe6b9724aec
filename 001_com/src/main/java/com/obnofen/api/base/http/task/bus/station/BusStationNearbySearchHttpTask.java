/*
 * Searches bus stations around a point: onPrepareParams sends paging, search range, the
 * comma-joined center and a station name to the nearby station endpoint. processJsonResult fills a
 * BusStationResult the same way the base station search does. It extends JsonHttpTask directly, so
 * the base station keys abilityuri, ability and config are not sent.
 */
package com.obnofen.api.base.http.task.bus.station;

import android.content.Context;

import com.obnofen.api.base.http.task.JsonHttpTask;
import com.obnofen.api.base.util.BusSearchJsonParserHelper;
import com.obnofen.api.base.util.LatLonParser;
import com.obnofen.api.services.bus.station.BusStationNearbySearchOption;
import com.obnofen.api.services.bus.station.BusStationResult;
import com.obnofen.api.services.model.SearchStatus;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公交站点周边搜索
 */
public class BusStationNearbySearchHttpTask extends JsonHttpTask<BusStationResult> {
    /**
     * The only source of the query values, read each time onPrepareParams runs.
     */
    private BusStationNearbySearchOption mOption;

    public BusStationNearbySearchHttpTask(Context context, BusStationNearbySearchOption option) {
        super(context);
        mOption = option;
    }

    @Override
    public String getUrl() {
        return "http://nav.transit.example:8101/bus/station/near?";
    }

    @Override
    public void onPrepareRequestHeader(Map<String, String> params) {
    }

    @Override
    public void onPrepareParams(Map<String, String> map) {
        super.onPrepareParams(map);
        map.put("enc", "utf-8");
        map.put("resType", "json");
        map.put("number", String.valueOf(mOption.getPageSize()));
        map.put("batch", String.valueOf(mOption.getPageNumber()));
        // Range and center define the search area, and the center's coordinates are joined by a
        // comma.
        map.put("range", String.valueOf(mOption.getRange()));
        map.put("mc", LatLonParser.formatLatLonToString(mOption.getCenter(), ","));
        map.put("stationName", mOption.getStationName());
    }

    @Override
    protected BusStationResult processJsonResult(JSONObject json, SearchStatus status) {
        BusStationResult result = new BusStationResult();
        // A null reply gives back an empty result with the status left as it was.
        if (json != null) {
            try {
                result.cache = json.optBoolean("cache");
                result.count = json.optInt("count");
                result.total = json.optInt("total");
                result.record = json.optInt("record");
                result.searchTime = json.optInt("searchtime");
                result.serverName = json.optString("servername");
                result.ver = json.optString("ver");
                result.stationInfoList = BusSearchJsonParserHelper.pullBusStationJson(json);
            } catch (JSONException e) {
                // Reached only when pullBusStationJson fails. The result keeps the fields read
                // before it.
                status.setErrorCode(1000006);
                status.setErrorMsg("JSON\u6570\u636e\u89e3\u6790\u9519\u8bef");
            }
        }
        return result;
    }
}

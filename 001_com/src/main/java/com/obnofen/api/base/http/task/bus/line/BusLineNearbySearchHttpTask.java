/*
 * Searches bus lines around a point: onPrepareParams sends paging, line type, search range, the
 * formatted center and a line name to the nearby line endpoint. processJsonResult then builds a
 * BusLineResult from the reply in the same way as the base line search. It extends JsonHttpTask
 * directly, so none of the base line search keys such as abilityuri or config are sent.
 */
package com.obnofen.api.base.http.task.bus.line;

import android.content.Context;

import com.obnofen.api.base.http.task.JsonHttpTask;
import com.obnofen.api.base.util.BusSearchJsonParserHelper;
import com.obnofen.api.base.util.LatLonParser;
import com.obnofen.api.services.bus.line.BusLineNearbySearchOption;
import com.obnofen.api.services.bus.line.BusLineResult;
import com.obnofen.api.services.model.SearchStatus;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公交线路周边搜索
 */
public class BusLineNearbySearchHttpTask extends JsonHttpTask<BusLineResult> {
    private BusLineNearbySearchOption mOption;

    public BusLineNearbySearchHttpTask(Context context, BusLineNearbySearchOption option) {
        super(context);
        mOption = option;
    }

    @Override
    public String getUrl() {
        return "http://nav.transit.example:8101/bus/line/near?";
    }

    /**
     * Adds no request headers.
     */
    @Override
    public void onPrepareRequestHeader(Map<String, String> params) {
    }

    @Override
    public void onPrepareParams(Map<String, String> map) {
        super.onPrepareParams(map);
        map.put("enc", "utf-8");
        map.put("resType", "json");
        map.put("lineType", String.valueOf(mOption.getLineType()));
        map.put("resData", String.valueOf(mOption.getResData()));
        map.put("number", String.valueOf(mOption.getPageSize()));
        map.put("batch", String.valueOf(mOption.getPageNumber()));
        map.put("range", String.valueOf(mOption.getRange()));
        // The center is written as one string with its coordinates joined by a comma, in the order
        // LatLonParser.formatLatLonToString uses.
        map.put("mc", LatLonParser.formatLatLonToString(mOption.getCenter(), ","));
        map.put("busName", mOption.getLineName());
    }

    @Override
    protected BusLineResult processJsonResult(JSONObject json, SearchStatus status) {
        BusLineResult result = new BusLineResult();
        // A null reply returns an empty result and leaves the status unchanged. Missing keys fall
        // back to false, 0 or an empty string.
        if (json != null) {
            try {
                result.cache = json.optBoolean("cache");
                result.count = json.optInt("count");
                result.total = json.optInt("total");
                result.record = json.optInt("record");
                result.searchTime = json.optInt("searchtime");
                result.serverName = json.optString("servername");
                result.ver = json.optString("ver");
                result.lineInfoList = BusSearchJsonParserHelper.pullBuslineJson(json);
            } catch (JSONException e) {
                // Only pullBuslineJson can throw here. The result is still returned with whatever
                // fields were set before the failure.
                status.setErrorCode(1000006);
                status.setErrorMsg("JSON\u6570\u636e\u89e3\u6790\u9519\u8bef");
            }
        }
        return result;
    }
}

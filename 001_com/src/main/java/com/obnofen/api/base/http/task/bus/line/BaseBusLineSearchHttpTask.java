/*
 * Builds and parses bus line searches: the constructor keeps the search option, onPrepareParams
 * fills the query map with fixed service keys plus resData and paging from that option, and
 * processJsonResult turns the JSON reply into a BusLineResult. Subclasses call this
 * onPrepareParams first and then add their own lookup keys. No request headers are added.
 */
package com.obnofen.api.base.http.task.bus.line;

import android.content.Context;

import com.obnofen.api.base.http.task.JsonHttpTask;
import com.obnofen.api.base.util.BusSearchJsonParserHelper;
import com.obnofen.api.services.bus.line.BusLineResult;
import com.obnofen.api.services.bus.line.BusLineSearchOption;
import com.obnofen.api.services.model.SearchStatus;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础公交线路搜索类
 */

public abstract class BaseBusLineSearchHttpTask extends JsonHttpTask<BusLineResult> {
    /**
     * Typed as the base option, so only the shared getters (resData, page size and page number)
     * are reachable here. Subclasses keep their own narrower reference.
     */
    private BusLineSearchOption mOption;

    public BaseBusLineSearchHttpTask(Context context, BusLineSearchOption option) {
        super(context);
        mOption = option;
    }

    @Override
    public String getUrl() {
        return "http://nav.transit.example:8101/bus/gisability?";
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
        map.put("resData", String.valueOf(mOption.getResData()));
        // String.valueOf turns the option values into text, so a page size of 10 and page number 2
        // become number=10 and batch=2.
        map.put("number", String.valueOf(mOption.getPageSize()));
        map.put("batch", String.valueOf(mOption.getPageNumber()));
    }

    @Override
    protected BusLineResult processJsonResult(JSONObject json, SearchStatus status) {
        // A null reply skips parsing and returns this empty result with the status untouched.
        BusLineResult result = new BusLineResult();
        if (json != null) {
            try {
                // The opt getters do not throw: a missing key gives false, 0 or an empty string,
                // so only the helper call below can reach the catch.
                result.cache = json.optBoolean("cache");
                result.count = json.optInt("count");
                result.total = json.optInt("total");
                result.record = json.optInt("record");
                result.searchTime = json.optInt("searchtime");
                result.serverName = json.optString("servername");
                result.ver = json.optString("ver");
                result.lineInfoList = BusSearchJsonParserHelper.pullBuslineJson(json);
            } catch (JSONException e) {
                // On a parse failure the status gets a fixed error code and message, but the
                // partly filled result is still returned.
                status.setErrorCode(1000006);
                status.setErrorMsg("JSON\u6570\u636e\u89e3\u6790\u9519\u8bef");
            }
        }
        return result;
    }
}

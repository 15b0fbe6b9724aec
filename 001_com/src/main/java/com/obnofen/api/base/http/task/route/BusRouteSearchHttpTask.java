/*
 * Builds and parses a bus route query. onPrepareParams turns the option's count, grouping, walking
 * flag, type, city and both endpoints into parameters for the fixed URL from getUrl.
 * processJsonResult copies the top-level response fields into a BusRouteResult and hands the route
 * list to a helper parser. This task extends JsonHttpTask directly rather than the route base
 * class, so no separate origin or destination keys are sent.
 */
package com.obnofen.api.base.http.task.route;

import android.content.Context;

import com.obnofen.api.base.http.task.JsonHttpTask;
import com.obnofen.api.base.util.BusSearchJsonParserHelper;
import com.obnofen.api.base.util.LatLonParser;
import com.obnofen.api.services.model.SearchStatus;
import com.obnofen.api.services.route.BusRouteResult;
import com.obnofen.api.services.route.BusRouteSearchOption;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BusRouteSearchHttpTask extends JsonHttpTask<BusRouteResult>{
    private BusRouteSearchOption mOption;

    public BusRouteSearchHttpTask(Context context, BusRouteSearchOption option) {
        super(context);
        mOption = option;
    }


    @Override
    public String getUrl() {
        return "http://nav.route-api.example:8101/bus/gisability?";
    }

    @Override
    public void onPrepareRequestHeader(Map<String, String> headers) {
    }

    @Override
    public void onPrepareParams(Map<String, String> params) {
        super.onPrepareParams(params);

        String lngLatStart = LatLonParser.formatLatLonToString(mOption.getOrigin(), ",");
        String lngLatEnd = LatLonParser.formatLatLonToString(mOption.getDestination(), ",");

       /* 公交路线查询的API需要的参数 */
        params.put("abilityuri", "bus/simple");
        params.put("ability", "apiserver");
        params.put("encode", "utf-8");
        params.put("resType", "json");
        params.put("number", String.valueOf(mOption.getNumber()));
        params.put("group", String.valueOf(mOption.getIsGroup()));
        params.put("isWalk", String.valueOf(mOption.getIsWalk()));
        params.put("type", String.valueOf(mOption.getType()));
        // Start and end go into one value, joined by a semicolon, and each point's two coordinates
        // are separated by a comma.
        params.put("xys", lngLatStart + ";" + lngLatEnd);
        params.put("city", mOption.getCity());

        params.put("taxi", "1");
        params.put("isGateWayTip", "0");
    }


    @Override
    protected BusRouteResult processJsonResult(JSONObject json, SearchStatus searchStatus) {

        BusRouteResult result = new BusRouteResult();
        // A null response returns an empty result object rather than null, and the search status
        // is left as it was.
        if (json != null) {
            try {
                result.serverName = json.optString("servername");
                result.stations = json.optInt("stations");
                result.status = json.optString("status");
                result.time = json.optString("time");
                result.ver = json.optString("ver");

                // Only this helper call can raise the JSONException caught below, because the opt
                // getters above never throw it.
                result.routesList = BusSearchJsonParserHelper.pullBusRouteJson(json);

            } catch (JSONException ex) {
                // Fields copied before the failure stay on the returned result, so the caller must
                // check the status code rather than the result alone.
                searchStatus.setErrorCode(1000006);
                searchStatus.setErrorMsg("JSON数据解析错误");
            }
        }
        return result;
    }
}

/*
 * Holds the parsing and parameters shared by every POI search task. onPrepareParams adds fixed
 * format, data-type and suggestion flags to JsonHttpTask's parameters. Subclasses call it first
 * and then add their own query parameters. processJsonResult turns the reply into a PoiResult:
 * infocode always sets the error code and message, while the POI entries, count and city
 * suggestions are read only when info is "OK".
 */
package com.obnofen.api.base.http.task.poisearch;

import android.content.Context;

import com.obnofen.api.base.http.task.JsonHttpTask;
import com.obnofen.api.base.util.PoiParserHelper;
import com.obnofen.api.base.util.SDKLogger;
import com.obnofen.api.services.model.SearchStatus;
import com.obnofen.api.services.poisearch.PoiResult;
import com.obnofen.api.services.poisearch.model.Poi;
import com.obnofen.api.services.poisearch.model.SuggestCity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BasePoiSearchHttpTask extends JsonHttpTask<PoiResult> {

    public BasePoiSearchHttpTask(Context context) {
        super(context);
    }

    @Override
    protected PoiResult processJsonResult(JSONObject jsonObject, SearchStatus status) throws JSONException {
        PoiResult poiResult = new PoiResult();
        List<Poi> pois = null;
        List<SuggestCity> suggestCities = null;
        // getString throws JSONException when "info", or "infocode" below, is absent. That
        // exception leaves this method, unlike the ones caught in the try block.
        String info = jsonObject.getString("info");
        int errCode;
        String errMsg;
        if (info != null && info.equals("OK")) {
            errCode = PoiParserHelper.parsePoiErrorCodeToInt(jsonObject.getString("infocode"));
            errMsg = PoiParserHelper.parsePoiErrorCodeToMsg(errCode);
            try {
                JSONArray array = null;
                int len = 0;
                if (jsonObject.has("poi")) {
                    array = jsonObject.getJSONArray("poi");
                    if (array != null) {
                        len = array.length();
                        // The list exists before the loop, so a JSONException on a later entry
                        // keeps the entries already parsed, for example two of five.
                        pois = new ArrayList<>();
                        for (int i = 0; i < len; i++) {
                            pois.add(PoiParserHelper.parseJSONToPoi(array.getJSONObject(i)));
                        }
                    }
                }
                // poiResult.count is left untouched unless the key is present.
                if (jsonObject.has("count")) {
                    poiResult.count = jsonObject.optInt("count");
                }
                if (jsonObject.has("citysuggestion")) {
                    array = jsonObject.getJSONArray("citysuggestion");
                    if (array != null) {
                        len = array.length();
                        suggestCities = new ArrayList<>();
                        for (int i = 0; i < len; i++) {
                            suggestCities.add(PoiParserHelper.parseJsonToCity(array.getJSONObject(i)));
                        }
                    }

                }
            } catch (JSONException e) {
                // A malformed poi or citysuggestion array is only logged, and the method still
                // returns with the code and message from infocode.
                SDKLogger.d("BasePoiSearchHttpTask", e.toString());
            }
        } else {
            errCode = PoiParserHelper.parsePoiErrorCodeToInt(jsonObject.getString("infocode"));
            errMsg = PoiParserHelper.parsePoiErrorCodeToMsg(errCode);
        }
        // pois and suggestCitys stay null, not empty, when their keys are missing or info is not
        // "OK".
        poiResult.pois = pois;
        poiResult.suggestCitys = suggestCities;
        status.setErrorCodeWithMsg(errCode, errMsg);
        return poiResult;
    }

    @Override
    public void onPrepareRequestHeader(Map<String, String> headers) {

    }

    @Override
    public void onPrepareParams(Map<String, String> params) {
        super.onPrepareParams(params);
        params.put("encoding", "utf8");
        params.put("data_type", "POI");
        params.put("protocol", "json");
        params.put("custom_and", "true");
        params.put("citySuggestion", "true");
    }

    @Override
    public String getUrl() {
        return "http://search-api.example:8101/SearchWebProject/PoiSearch";
    }
}

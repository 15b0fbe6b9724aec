/*
 * Builds a related-query request from an InputtipsSearchOption and turns the JSON reply into an
 * InputtipsResult. The JsonHttpTask base takes the address from getUrl and the query from
 * onPrepareParams, then passes the parsed body to processJsonResult. processJsonResult copies the
 * top-level fields, converts each hotPoiWords entry into a HotPoiWord, and writes a code and
 * message to the SearchStatus it is given.
 */
package com.obnofen.api.base.http.task.inputtips;

import android.content.Context;

import com.obnofen.api.base.http.task.JsonHttpTask;
import com.obnofen.api.base.util.LatLonParser;
import com.obnofen.api.services.inputtips.InputtipsResult;
import com.obnofen.api.services.inputtips.InputtipsSearchOption;
import com.obnofen.api.services.inputtips.model.HotPoiWord;
import com.obnofen.api.services.model.LatLon;
import com.obnofen.api.services.model.SearchStatus;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class InputtipsSearchHttpTask extends JsonHttpTask<InputtipsResult> {
    private InputtipsSearchOption mOption;

    public InputtipsSearchHttpTask(Context context, InputtipsSearchOption option) {
        super(context);
        this.mOption = option;
    }

    @Override
    public String getUrl() {
        return "http://search-api.example:8101/AssociateQuery/relatedQuery/relatedQueryservice.do?";
    }

    @Override
    public void onPrepareRequestHeader(Map<String, String> headers) {

    }

    @Override
    public void onPrepareParams(Map<String, String> params) {
        super.onPrepareParams(params);
        params.put("responseFormat", "json");
        params.put("inputWord", this.mOption.getKeyword());
        params.put("inputCity", this.mOption.getCity());
        // The center is sent as "xys" only when both latitude and longitude are nonzero, so
        // latitude 0 with longitude 120 leaves it out. getCenter must not return null, because
        // both fields are read from it directly.
        if (this.mOption.getCenter().latitude != 0 && this.mOption.getCenter().longitude != 0) {
            params.put("xys", LatLonParser.formatLatLonToString(this.mOption.getCenter(), ","));
        }
        params.put("Method", "relatedQuery");
        params.put("encoding", "utf8");
    }


    @Override
    protected InputtipsResult processJsonResult(JSONObject jsonObject, SearchStatus status) {
        InputtipsResult result = new InputtipsResult();
        result.city = jsonObject.optString("city");
        result.keyWord = jsonObject.optString("keyWord");
        result.remark = jsonObject.optString("remark");
        result.dealTime = jsonObject.optString("dealTime");
        result.wordCount = jsonObject.optInt("wordCount");
        String strStatus = jsonObject.optString("status");
        // errCode stays 0 whatever the status says. Only errMsg depends on it: it holds the
        // success message when status is exactly "Success", and is empty otherwise, including when
        // status is missing and optString returns an empty string.
        int errCode = 0;
        String errMsg = "";
        if (strStatus != null && strStatus.equals("Success")) {
            errMsg = "请求成功";
        }

        // An absent "hotPoiWords" array gives null from optJSONArray, and is then treated as
        // empty.
        JSONArray array = jsonObject.optJSONArray("hotPoiWords");
        int len = array == null ? 0 : array.length();
        HotPoiWord[] hotPoiWords = new HotPoiWord[len];
        for (int i = 0; i < len; i++) {
            HotPoiWord word = new HotPoiWord();
            JSONObject jsonObject1 = array.optJSONObject(i);
            word.address = jsonObject1.optString("address");
            word.cityCode = jsonObject1.optString("cityCode");
            word.cityName = jsonObject1.optString("cityName");
            word.countryName = jsonObject1.optString("countryName");
            word.identification = jsonObject1.optString("identification");
            word.newAtype = jsonObject1.optString("new_atype");
            word.newOtype = jsonObject1.optString("new_otype");
            word.newStype = jsonObject1.optString("new_stype");
            word.poiHits = jsonObject1.optInt("poiHits");
            word.poiId = jsonObject1.optString("poiID");
            word.provinceName = jsonObject1.optString("provinceName");
            word.searchFrequence = jsonObject1.optInt("searchFrequence");
            word.wordName = jsonObject1.optString("wordName");

            // optString returns an empty string rather than null for an absent key, so a missing
            // "xys" leaves word.xys unset.
            String xys = jsonObject1.optString("xys");
            if (xys != null && xys.length() > 0) {
                String[] latLonStr = xys.split(",");
                // Only a value with exactly two comma-separated parts becomes a LatLon, passing
                // the first part and then the second. For example, "39.9,116.4" gives LatLon(39.9,
                // 116.4), while "1,2,3" leaves xys unset. A part that is not a number makes
                // parseDouble throw NumberFormatException out of this method.
                if (latLonStr.length == 2) {
                    word.xys = new LatLon(Double.parseDouble(latLonStr[0]), Double.parseDouble(latLonStr[1]));
                }
            }
            hotPoiWords[i] = word;
        }
        // Status is set only after the loop, so an exception while parsing an entry leaves it
        // unchanged.
        status.setErrorCodeWithMsg(errCode, errMsg);
        result.hotPoiWords = hotPoiWords;
        return result;
    }
}

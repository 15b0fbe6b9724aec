/*
 * Adds the one-box search parameters: the keyword, the center as geoobj, an optional range and the
 * CLA query type. The center is formatted by LatLonParser with a semicolon separator. These follow
 * the shared PoiNoIdSearchHttpTask parameters.
 */
package com.obnofen.api.base.http.task.poisearch;

import android.content.Context;

import com.obnofen.api.base.util.LatLonParser;
import com.obnofen.api.services.poisearch.OneBoxSearchOption;
import com.obnofen.api.services.poisearch.PoiNonIdSearchOption;

import java.util.Map;

public class OneBoxPoiSearchHttpTask extends PoiNoIdSearchHttpTask {

    private OneBoxSearchOption mOption;

    public OneBoxPoiSearchHttpTask(Context context, PoiNonIdSearchOption option) {
        super(context, option);
        mOption = (OneBoxSearchOption) option;
    }

    @Override
    public void onPrepareParams(Map<String, String> params) {
        super.onPrepareParams(params);
        // The center is formatted before any check, so geoobj is left out only when the formatter
        // returns an empty string.
        String shapeGeoObg = LatLonParser.formatLatLonToString(mOption.getCenter(), ";");
        if (!mOption.getKeyword().equals(""))
            params.put("keywords", mOption.getKeyword());
        if (!shapeGeoObg.equals(""))
            params.put("geoobj", shapeGeoObg);
        // A range of 0 means no range, so the parameter is left out rather than sent as 0.
        if (mOption.getRange() != 0) {
            params.put("range", String.valueOf(mOption.getRange()));
        }
        params.put("query_type", "CLA");
    }

    @Override
    public void onPrepareRequestHeader(Map<String, String> headers) {
        super.onPrepareRequestHeader(headers);
    }
}

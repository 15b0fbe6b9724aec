/*
 * Adds the around-point search parameters: the keyword, the center as x (longitude) and y
 * (latitude), the radius, and the RQBXY query type. These go on top of the paging, filter and sort
 * parameters from PoiNoIdSearchHttpTask.
 */
package com.obnofen.api.base.http.task.poisearch;

import android.content.Context;

import com.obnofen.api.services.poisearch.AroundSearchOption;
import com.obnofen.api.services.poisearch.PoiNonIdSearchOption;

import java.util.Map;

public class AroundPoiSearchHttpTask extends PoiNoIdSearchHttpTask {

    private AroundSearchOption mOption;

    public AroundPoiSearchHttpTask(Context context, PoiNonIdSearchOption option) {
        super(context, option);
        // Requires an AroundSearchOption; any other PoiNonIdSearchOption throws ClassCastException
        // here.
        mOption = (AroundSearchOption) option;
    }

    @Override
    public void onPrepareParams(Map<String, String> params) {
        super.onPrepareParams(params);
        if (!mOption.getKeyword().equals(""))
            params.put("keywords", mOption.getKeyword());
        // If either coordinate prints as "0.0", x and y are still sent, as empty strings.
        if (!String.valueOf(mOption.getCenter().longitude).equals("0.0")
                && !String.valueOf(mOption.getCenter().latitude).equals("0.0")) {
            params.put("x", String.valueOf(mOption.getCenter().longitude));
            params.put("y", String.valueOf(mOption.getCenter().latitude));
        } else {
            params.put("x", "");
            params.put("y", "");
        }
        if (mOption.getRange() != 0)
            params.put("range", "" + mOption.getRange());
        params.put("query_type", "RQBXY");
    }
}

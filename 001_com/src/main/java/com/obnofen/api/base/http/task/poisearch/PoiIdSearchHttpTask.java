/*
 * Looks up a POI by id, sending the id as the keywords parameter with query type IDQ. It extends
 * the base task directly, so no paging, filter or sort parameters are sent.
 */
package com.obnofen.api.base.http.task.poisearch;

import android.content.Context;

import com.obnofen.api.services.poisearch.PoiIdSearchOption;

import java.util.Map;

public class PoiIdSearchHttpTask extends BasePoiSearchHttpTask {

    private PoiIdSearchOption mOption;

    public PoiIdSearchHttpTask(Context context, PoiIdSearchOption option) {
        super(context);
        this.mOption = option;
    }

    @Override
    public void onPrepareParams(Map<String, String> params) {
        super.onPrepareParams(params);
        // An empty id sends no keywords, and a null id throws NullPointerException.
        if (!mOption.getId().equals(""))
            params.put("keywords", mOption.getId());
        params.put("query_type", "IDQ");
    }

    @Override
    protected Map<String, String> prepareHeaders() {
        Map<String, String> headers = super.prepareHeaders();
        return headers;
    }
}

/*
 * Adds the keyword-search parameters: the keyword, an optional city and the TQUERY query type.
 * These follow the shared paging, filter and sort parameters.
 */
package com.obnofen.api.base.http.task.poisearch;

import android.content.Context;

import com.obnofen.api.services.poisearch.KeywordSearchOption;
import com.obnofen.api.services.poisearch.PoiNonIdSearchOption;

import java.util.Map;

public class KeywordPoiSearchHttpTask extends PoiNoIdSearchHttpTask {

    private KeywordSearchOption mOption;

    public KeywordPoiSearchHttpTask(Context context, PoiNonIdSearchOption option) {
        super(context, option);
        // Requires a KeywordSearchOption; any other option type throws ClassCastException.
        mOption = (KeywordSearchOption) option;
    }

    @Override
    public void onPrepareParams(Map<String, String> params) {
        super.onPrepareParams(params);
        // getKeyword must not be null, whereas a null or empty city is simply left out.
        if (!mOption.getKeyword().equals(""))
            params.put("keywords", mOption.getKeyword());
        if (mOption.getCity() != null && !mOption.getCity().equals("")) {
            params.put("city", mOption.getCity());
        }
        params.put("query_type", "TQUERY");
    }

    @Override
    protected Map<String, String> prepareHeaders() {
        // Returns the inherited headers without adding any.
        Map<String, String> headers = super.prepareHeaders();

        return headers;
    }
}

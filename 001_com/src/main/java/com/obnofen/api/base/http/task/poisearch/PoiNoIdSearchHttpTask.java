/*
 * Adds the paging, custom-filter, category and sort parameters shared by keyword, around and
 * one-box searches. Each subclass calls this method and then adds its own query parameters.
 */
package com.obnofen.api.base.http.task.poisearch;

import android.content.Context;

import com.obnofen.api.services.poisearch.PoiNonIdSearchOption;
import com.obnofen.api.services.poisearch.model.PoiCustom;

import java.util.Map;

public abstract class PoiNoIdSearchHttpTask extends BasePoiSearchHttpTask {

    private PoiNonIdSearchOption mOption;

    public PoiNoIdSearchHttpTask(Context context, PoiNonIdSearchOption option) {
        super(context);
        this.mOption = option;
    }

    @Override
    public void onPrepareParams(Map<String, String> params) {
        super.onPrepareParams(params);
        // A page number or page size of zero is treated as unset and left out.
        if (this.mOption.getPageNumber() != 0)
            params.put("page", String.valueOf(this.mOption.getPageNumber()));
        if (this.mOption.getPageSize() != 0)
            params.put("page_num", String.valueOf(this.mOption.getPageSize()));
        // Each custom value gets a trailing semicolon and the last one is cut off, so values "a"
        // and "b" give "a;b". Every element must be a PoiCustom, or the cast throws.
        if (this.mOption.getCustoms().size() > 0) {
            StringBuilder customBuffer = new StringBuilder();
            for (Object custom : this.mOption.getCustoms()) {
                customBuffer.append(((PoiCustom) custom).getCustomValue() + ";");
            }
            String customStr = customBuffer.substring(0, customBuffer.length() - 1).toString();
            params.put("custom", customStr);
        }
        // getCategory and getSort().getSortValue() must be non-null, and empty values are left
        // out.
        if (!mOption.getCategory().equals(""))
            params.put("category", mOption.getCategory());
        if (!mOption.getSort().getSortValue().equals(""))
            params.put("sort", mOption.getSort().getSortValue());
    }
}

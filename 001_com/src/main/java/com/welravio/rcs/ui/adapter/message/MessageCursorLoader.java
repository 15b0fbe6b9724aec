package com.welravio.rcs.ui.adapter.message;

import android.content.Context;
import android.net.Uri;

import com.cmcc.cmrcs.android.ui.utils.MulitCursorLoader;

/**
 * The older client's loader of several message-store queries as one cursor (rows in date order): the running
 * program's {@link MulitCursorLoader}, with the older names of its query.
 */
public class MessageCursorLoader extends MulitCursorLoader {

    public MessageCursorLoader(Context context) {
        super(context);
    }

    /** isFirst: only the newest rows of a first load (see {@link MulitCursorLoader}). */
    public MessageCursorLoader(Context context, boolean isFilter, boolean isFirst) {
        // From this class the base constructor's fourth flag is always false.
        super(context, isFilter, isFirst, false);
    }

    /** Adds a query; the cursor holds the rows of every query added. */
    public void addQuery(QueryParams params) {
        // Queries accumulate across calls; setQueryParams is the way to start over with one.
        addData(params);
    }

    /** Makes this query the loader's only one. */
    public void setQueryParams(QueryParams params) {
        // dataList is the base class's list of queries. Clearing it first leaves this query as the
        // only one.
        dataList.clear();
        addData(params);
    }

    public static class QueryParams extends MulitCursorLoader.Data {
        public QueryParams(Uri uri, String[] projection, String selection, String[] selectionArgs,
                           String sortOrder) {
            super(uri, projection, selection, selectionArgs, sortOrder);
        }
    }
}

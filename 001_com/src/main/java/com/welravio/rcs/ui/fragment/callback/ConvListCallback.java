package com.welravio.rcs.ui.fragment.callback;

import android.database.Cursor;

/** What a list screen is told by the conversation and message caches (ConvCache, MsgCache). */
public interface ConvListCallback {

    /** The cache's loader delivered its cursor (null when the cache keeps the rows itself). */
    void onLoadFinished(Cursor cursor);

    /** The cache finished turning a load into its rows. */
    void onDataLoadFinish();

    /** The cache's rows changed. */
    void notifyDatasetChanged();
}

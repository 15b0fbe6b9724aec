/*
 * Contract for loading the conversation list. loadCoversations takes a context, a support
 * LoaderManager and a callback that receives the loaded Cursor, and restartLoader reruns loading
 * through a given LoaderManager.
 */
package com.galratec.module_message.ui.model;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.LoaderManager;

import com.cmcc.cmrcs.android.ui.model.BaseModel;

public interface ConvListModel extends BaseModel {


    public interface ConvListLoadFinishCallback {
        void onLoadFinished(Cursor cu);
    }

    void loadCoversations(Context context, LoaderManager loaderManager,
                                ConvListLoadFinishCallback convListLoadFinishCallback);

    void restartLoader(LoaderManager loaderManager);

}

/*
 * Feeds the conversation list with a cursor over every conversation row, newest date first,
 * through the support LoaderManager. loadCoversations stores the context and callback and starts a
 * loader under one fixed id, and restartLoader runs the query again under that id. Each finished
 * cursor goes to the callback, and a reset sends it null.
 */
package com.galratec.module_message.ui.model.impls;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.galratec.module_message.ui.model.ConvListModel;
import com.ixvono.business.model.Conversation;
import com.ixvono.business.provider.Conversations;

/**
 * Loads the conversation list from the message store, newest first.
 */
public class ConvListModelImpl implements ConvListModel, LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * The id is fixed, so repeated loadCoversations calls reuse the loader that already exists and
     * its last cursor instead of creating another.
     */
    static final int LOADER_ID = 0x636c;
    static final String ORDER = Conversation.COLUMN_NAME_DATE + " DESC";

    private Context mContext;
    private ConvListLoadFinishCallback mCallback;

    @Override
    public void loadCoversations(Context context, LoaderManager loaderManager,
                                 ConvListLoadFinishCallback convListLoadFinishCallback) {
        // The application context is stored, so the loader does not hold on to the caller's own
        // context.
        mContext = context.getApplicationContext();
        mCallback = convListLoadFinishCallback;
        loaderManager.initLoader(LOADER_ID, null, this);
    }

    @Override
    public void restartLoader(LoaderManager loaderManager) {
        // Discards the current loader and queries again. loadCoversations must have run first so
        // that mContext and mCallback are set.
        loaderManager.restartLoader(LOADER_ID, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(mContext, Conversations.Conversation.CONTENT_URI, null, null, null, ORDER);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (mCallback != null) {
            mCallback.onLoadFinished(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (mCallback != null) {
            // Null tells the callback that the cursor it received earlier is no longer valid.
            mCallback.onLoadFinished(null);
        }
    }
}

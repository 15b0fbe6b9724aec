/*
 * Loads group records whose status column is 2 from the group info table, newest date first, and
 * passes the cursor to a callback. loadGroupChatList stores the context and callback, then starts
 * a loader whose id comes from a time-seeded Random. onCreateLoader builds the query, and
 * onLoadFinished forwards the result.
 */
package com.galratec.module_message.ui.model.impls;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.galratec.module_message.ui.model.GroupChatListModel;
import com.ixvono.business.provider.Conversations;
import com.ixvono.core.util.TimeManager;

import java.util.Random;

public class GroupChatListModelImpl implements GroupChatListModel, LoaderManager.LoaderCallbacks<Cursor> {
    private Context mContext;

    private GroupChatListLoadFinishCallback mConvListLoadFinishCallback;
    private int mType;

    public GroupChatListModelImpl() {
        this(0);
    }

    public GroupChatListModelImpl(int type) {
        mType = type;
    }
    @Override
    public void loadGroupChatList(Context context, LoaderManager loaderManager, GroupChatListLoadFinishCallback convListLoadFinishCallback) {
        mContext = context;
        mConvListLoadFinishCallback = convListLoadFinishCallback;
        // Each call draws a fresh id, so initLoader finds no loader under it and creates a new one
        // rather than returning a cached cursor.
        loaderManager.initLoader(new Random(TimeManager.currentTimeMillis()).nextInt(), null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String selection = "status=?";
        String[] selectionArgs = new String[]{"2"};
        // Only the six listed columns are returned, and the status value is bound through
        // selectionArgs.
        CursorLoader cursorLoader  = new CursorLoader(mContext, Conversations.GroupInfo.CONTENT_URI,
                        new String[]{"identify", "address", "owner", "person", "date", "type"}
                        ,selection,selectionArgs, "date DESC");
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // There is no null check, so loadGroupChatList must have set the callback before any
        // delivery.
        mConvListLoadFinishCallback.onLoadFinished(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // The callback is not told about the reset, so it keeps the cursor it last received.
        loader.reset();
    }
}

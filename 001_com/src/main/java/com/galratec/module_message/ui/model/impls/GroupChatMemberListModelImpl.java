/*
 * Loads the members of one group chat whose status is 2 or 4, newest date first, and hands the
 * cursor to a callback. loadGroupMembers records the context, callback and group id, then starts a
 * loader under a time-seeded random id. onCreateLoader reads the stored id into the query's bound
 * argument.
 */
package com.galratec.module_message.ui.model.impls;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.galratec.module_message.ui.model.GroupChatMemberListModel;
import com.ixvono.business.provider.Conversations;
import com.ixvono.common.utils.Log;
import com.ixvono.core.util.TimeManager;

import java.util.Random;

public class GroupChatMemberListModelImpl implements GroupChatMemberListModel, LoaderManager.LoaderCallbacks<Cursor> {
    private Context mContext;

    private GroupChatMemberLoadFinishCallback mCallback;

    /**
     * This is read only when the loader is created, so it must be set before initLoader runs.
     */
    private String mGroupChatId = null;

    @Override
    public void loadGroupMembers(Context context, LoaderManager loaderManager, String groupChatId, GroupChatMemberLoadFinishCallback groupChatMemberLoadFinishCallback) {
        mContext = context;
        mCallback = groupChatMemberLoadFinishCallback;
        mGroupChatId = groupChatId;
        // Each call uses a new id, so a new loader and query are built for the group id that was
        // just passed in.
        loaderManager.initLoader(new Random(TimeManager.currentTimeMillis()).nextInt(), null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Log.d("AA", "mGroupChatId--:" + mGroupChatId);
        // The group id is bound as a parameter, while the status filter is written into the
        // selection text.
        CursorLoader cursorLoader = new CursorLoader(mContext, Conversations.GroupMember.CONTENT_URI,
                new String[]{"_id", "group_id", "address", "person", "type", "status"},
        "group_id=? and (status=2 or status=4)", new String[]{mGroupChatId},
                "date DESC");
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The callback must have been set by loadGroupMembers, since it is called without a null
        // check.
        mCallback.onLoadFinished(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        loader.reset();
    }
}

/*
 * Loads either group invitations or system messages from the conversations provider through a
 * CursorLoader, and hands the resulting cursor to a callback. The constructor's from code picks
 * the source. loadSysMsg stores the context and callback and starts the loader, and onCreateLoader
 * reads them when it builds the query, so loadSysMsg must come first.
 */
package com.galratec.module_message.ui.model.impls;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.galratec.module_message.ui.model.SysMsgModel;
import com.ixvono.business.provider.Conversations;
import com.ixvono.core.util.TimeManager;

import java.util.Random;

public class SysMsgModelImpl implements SysMsgModel, LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Not static, so each instance draws its own random loader id from a clock-seeded generator.
     */
    private int ID = new Random(TimeManager.currentTimeMillis()).nextInt();
    private Context mContext;
    private SysMsgModelLoadFinishCallback mSysMsgModelLoadFinishCallback;
    private int mFrom;
    public SysMsgModelImpl(int from) {
        mFrom = from;
    }
    @Override
    public void loadSysMsg(Context context, final LoaderManager loaderManager, SysMsgModelLoadFinishCallback sysMsgModelLoadFinishCallback) {
        mContext = context;
        mSysMsgModelLoadFinishCallback = sysMsgModelLoadFinishCallback;

        // initLoader reuses a loader already registered under this id, so a second call on the
        // same instance does not build a new query.
        loaderManager.initLoader(ID, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Any from value other than 101 reads system messages.
        Uri uri = null;
        // 101 表示来自群邀请入口
        if (mFrom == 101) {
            uri = Conversations.GroupInvite.CONTENT_URI;
        } else {
            uri = Conversations.SysMsg.CONTENT_URI;
        }
        // No selection and newest first, so every row of the chosen table is returned.
        return new CursorLoader(
                mContext,
                uri,
                new String[]{
                        "_id",
                        "address",
                        "group_id",
                        "icon_path",
                        "body",
                        "type",
                        "status",
                        "date",
                        "timestamp",
                        "title",
                        "send_address",
                        "group_type",
                },
                null, null,
                "date DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The callback receives the cursor as it is, and the loader keeps ownership of it.
        mSysMsgModelLoadFinishCallback.onLoadFinished(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        loader.reset();
    }
}

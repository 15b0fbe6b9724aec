/*
 * Loads a group's member rows from the group-member content provider through a CursorLoader and
 * hands the Cursor to the caller's callback. loadContractList stores the context, group id,
 * normalized login number and callback in fields and then starts the loader. onCreateLoader reads
 * those fields, so they must be set before initLoader runs. When the login number is non-empty,
 * that member's own row is left out of the result.
 */
package com.galratec.module_contact.model;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.ixvono.business.provider.Conversations;
import com.ixvono.core.util.TimeManager;

import java.util.Random;

public class ContractSelectModelImpl implements ContractSelectModel, LoaderManager.LoaderCallbacks<Cursor> {
    private Cursor mLastCursor;
    /**
     * Picked once per class load from a time-seeded Random and shared by every instance, so two
     * instances on one LoaderManager use the same loader id.
     */
    private static final int ID = new Random(TimeManager.currentTimeMillis()).nextInt();
    private String mLoginNumber = "";
    private String mGroupID = "";
    private Context mContext;

    private ContractSelectModelLoadFinishCallback mContractSelectModelLoadFinishCallback;
    @Override
    public void loadContractList(Context context, LoaderManager loaderManager,
                                 ContractSelectModelLoadFinishCallback mContractSelectModelLoadFinishCallback,
                                 String groupId, String loginNumber) {
        mContext = context;
        // Stored in dialable form with a country code, because the query compares it literally
        // against the address column.
        mLoginNumber = NumberUtils.getDialablePhoneWithCountryCode(loginNumber);
        mGroupID = groupId;
        this.mContractSelectModelLoadFinishCallback = mContractSelectModelLoadFinishCallback;
        // If a loader with this ID already exists, LoaderManager reuses it instead of calling
        // onCreateLoader, so the new group id and number apply only to a fresh loader.
        loaderManager.initLoader(ID, null, this);

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Example: group id 7 with a non-empty number binds " group_id=? and address<>?" to ("7",
        // number), while an empty number binds only "group_id=?" to ("7").
        return !TextUtils.isEmpty(mLoginNumber) ?
                new CursorLoader(mContext, Conversations.GroupMember.CONTENT_URI,//查询群成员内容提供者
                    new String[]{"_id",
                            "address",
                            "group_id",
                            "person",
                            "status",
                            "type",
                            "level"},
                    String.format(" %s=? and %s<>?",
                            "group_id",
                            "address"),
                    new String[]{String.valueOf(mGroupID), mLoginNumber},
                    null)
                    :
                new CursorLoader(mContext, Conversations.GroupMember.CONTENT_URI,//查询群成员内容提供者
                        new String[]{"_id",
                                "address",
                                "group_id",
                                "person",
                                "status",
                                "type",
                                "level"},
                        String.format("%s=?",
                                "group_id"),
                        new String[]{String.valueOf(mGroupID)},
                        null);//内容提供者查询数据
    }

    /**
     * Only an open cursor reaches the callback, and the load is then cancelled so that the loader
     * starts no further work.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        //查询数据交给回调展示
        if (!data.isClosed()) {
            mLastCursor = data;
            mContractSelectModelLoadFinishCallback.onLoadFinished(data);
            loader.cancelLoad();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
}

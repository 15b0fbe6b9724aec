package com.welravio.rcs.util;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.welravio.rcs.business.model.Conversation;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.ui.fragment.callback.ConvListCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The chats that the lock screen shows: those with unread messages in the message store, newest first (the
 * starred contacts that the notice handed on are kept with them). Its loader follows the store while the lock
 * list is open; a paused cache ignores loads.
 */
public class LockConvCache implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final int ID = 0x10c4;
    private static LockConvCache sInstance;
    private final List<String> mStarredList = new ArrayList<>();
    private final List<Conversation> mConversations = new ArrayList<>();
    private ConvListCallback mCallback;
    private boolean mPaused;

    /** Which of the cache's rows a call means; the lock screen keeps one kind. */
    public enum CacheType {
        CT_ALL
    }

    public static synchronized LockConvCache get() {
        if (sInstance == null) {
            sInstance = new LockConvCache();
        }
        return sInstance;
    }

    public synchronized void setStarredList(List<String> starredList) {
        mStarredList.clear();
        if (starredList != null) {
            mStarredList.addAll(starredList);
        }
    }

    /** Starts (or restarts) the cache's loader on the screen's LoaderManager; the callback hears of each load. */
    public void initLoader(LoaderManager lManager, ConvListCallback callback) {
        mCallback = callback;
        if (lManager.getLoader(ID) != null) {
            lManager.restartLoader(ID, null, this);
        } else {
            lManager.initLoader(ID, null, this);
        }
    }

    public synchronized void pause(boolean pause) {
        mPaused = pause;
    }

    public synchronized void clearCache(CacheType type) {
        mConversations.clear();
    }

    public synchronized int size() {
        return mConversations.size();
    }

    public synchronized Conversation getAt(int position) {
        return position >= 0 && position < mConversations.size() ? mConversations.get(position) : null;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(MyApplication.getAppContext(), Conversations.Conversation.CONTENT_URI, null,
                "unread_count>0", null, "date DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        synchronized (this) {
            if (mPaused) {
                return;
            }
            mConversations.clear();
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    mConversations.add(BeanUtils.fillBean(null, cursor, new Conversation()));
                } while (cursor.moveToNext());
            }
        }
        if (mCallback != null) {
            mCallback.onLoadFinished(cursor);
            mCallback.notifyDatasetChanged();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        clearCache(CacheType.CT_ALL);
    }
}

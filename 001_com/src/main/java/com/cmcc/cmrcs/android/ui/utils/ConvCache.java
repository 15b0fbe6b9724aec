package com.cmcc.cmrcs.android.ui.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.ixvono.business.model.Conversation;
import com.ixvono.business.provider.Conversations;
import com.ixvono.business.util.BeanUtils;
import com.ixvono.common.utils.LogF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The conversation-list cache: one loader (id {@link #ID}) reads the conversation table through
 * {@link ConvCursorLoader}; the rows it converts are kept here for the home badge, the message
 * list and the contact pickers, and each registered callback is told when a load has finished.
 */
public class ConvCache implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final String TAG = "ConvCache";

    /**
     * A LoaderManager started here reuses whatever loader it already has under this id, so no
     * other loader in that manager may use the same id.
     */
    public static final int ID = 0x0C0C;

    public enum CacheType {
        CT_ALL, CT_NOTIFY, CT_PLATFORM
    }

    public interface ConvCacheFinishCallback {
        void onLoadFinished(Cursor cursor);

        void notifyDatasetChanged();
    }

    private static volatile ConvCache sInstance;

    private Context mContext;
    /** the home screen, the message list, the first load at start, and the forward picker */
    private ConvCacheFinishCallback mCallback1;
    private ConvCacheFinishCallback mCallback2;
    private ConvCacheFinishCallback mCallback3;
    private ConvCacheFinishCallback mCallbackMsgForward;

    private final ArrayList<Conversation> mAll = new ArrayList<>();
    private final ArrayList<Conversation> mNotify = new ArrayList<>();
    private final ArrayList<Conversation> mPlatform = new ArrayList<>();

    /**
     * This uses double-checked locking. The field is volatile, so a thread that skips the lock
     * never sees a half-built instance.
     */
    public static ConvCache getInstance() {
        if (sInstance == null) {
            synchronized (ConvCache.class) {
                if (sInstance == null) {
                    sInstance = new ConvCache();
                }
            }
        }
        return sInstance;
    }

    public void initLoader(Context context, LoaderManager lm, ConvCacheFinishCallback callback) {
        mCallback1 = callback;
        start(context, lm);
    }

    public void initCacheLoader(Context context, LoaderManager lm, ConvCacheFinishCallback callback) {
        mCallback3 = callback;
        start(context, lm);
    }

    public void initMsgForwardLoader(Context context, LoaderManager lm, ConvCacheFinishCallback callback) {
        mCallbackMsgForward = callback;
        start(context, lm);
    }

    /**
     * The application context is kept so the cache never holds an activity. initLoader reuses an
     * existing loader under ID, and if that loader already has a result, onLoadFinished runs again
     * at once, which lets a newly registered callback receive the current list.
     */
    private void start(Context context, LoaderManager lm) {
        mContext = context.getApplicationContext();
        lm.initLoader(ID, null, this);
    }

    public void setConvCacheFinishCallback(ConvCacheFinishCallback callback) {
        mCallback2 = callback;
    }

    public void setConvCacheFinishCallback1(ConvCacheFinishCallback callback) {
        mCallback1 = callback;
    }

    public void setConvCacheFinishCallback3(ConvCacheFinishCallback callback) {
        mCallback3 = callback;
    }

    public void setCallbackMsgForwar(ConvCacheFinishCallback callback) {
        mCallbackMsgForward = callback;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        ConvCursorLoader loader = new ConvCursorLoader(mContext, true);
        // Rows come newest first by date; updateToTop later moves pinned rows ahead of the rest.
        loader.addData(new MulitCursorLoader.Data(Conversations.Conversation.CONTENT_URI, null, null, null, "date DESC"));
        loader.setDataHelper(new ConvCursorLoader.CursorToDataHelper(mContext, loader));
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        ConvCursorLoader.CursorToDataHelper helper = ((ConvCursorLoader) loader).getDataHelper();
        // The three lists are swapped under the same lock the readers take, so a reader never sees
        // one list updated and another still old.
        synchronized (this) {
            replace(mAll, helper.getMainDataList());
            replace(mNotify, helper.getNotifyDataList());
            replace(mPlatform, helper.getPlatformDataList());
        }
        LogF.d(TAG, "onLoadFinished size " + mAll.size());
        // Callbacks run in a fixed order: home screen, message list, start-up load, then forward
        // picker. Empty slots are skipped, and each callback gets the cursor first and the change
        // notice second.
        ConvCacheFinishCallback[] callbacks = {mCallback1, mCallback2, mCallback3, mCallbackMsgForward};
        for (ConvCacheFinishCallback callback : callbacks) {
            if (callback != null) {
                callback.onLoadFinished(cursor);
                callback.notifyDatasetChanged();
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * This fills the list in place, so the final fields keep pointing at the same lists. Null data
     * leaves the list empty.
     */
    private static void replace(List<Conversation> list, List<Conversation> data) {
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
    }

    public Conversation getValueFromCursor(Cursor cursor, BeanUtils.ColumnIndex index) {
        return BeanUtils.fillBean(index, cursor, Conversation.class);
    }

    /**
     * The list is a copy, so callers may sort or change it without touching the cache. The
     * Conversation objects inside are the same ones the cache holds.
     */
    public synchronized ArrayList<Conversation> getCache(CacheType type) {
        switch (type) {
            case CT_NOTIFY:
                return new ArrayList<>(mNotify);
            case CT_PLATFORM:
                return new ArrayList<>(mPlatform);
            default:
                return new ArrayList<>(mAll);
        }
    }

    public synchronized void clear() {
        mAll.clear();
        mNotify.clear();
        mPlatform.clear();
    }

    /**
     * This searches the main list first, then the platform list; the notify list is not searched.
     * A null or empty address gives null.
     */
    public synchronized Conversation getConversationByAddress(String address) {
        if (TextUtils.isEmpty(address)) {
            return null;
        }
        for (Conversation conv : mAll) {
            if (address.equals(conv.getAddress())) {
                return conv;
            }
        }
        for (Conversation conv : mPlatform) {
            if (address.equals(conv.getAddress())) {
                return conv;
            }
        }
        return null;
    }

    public Conversation getConvByAddress(String address) {
        return getConversationByAddress(address);
    }

    /** A group chat (box type 8) with this address is in the list. */
    public boolean hasGroupChat(String address) {
        Conversation conv = getConversationByAddress(address);
        return conv != null && conv.getBoxType() == 8;
    }

    /** Pins (topTime &gt; 0) or unpins (-1) a conversation and puts the list back in order. */
    public synchronized void updateToTop(String address, CacheType type, long topTime) {
        List<Conversation> list = type == CacheType.CT_PLATFORM ? mPlatform : mAll;
        for (Conversation conv : list) {
            if (TextUtils.equals(address, conv.getAddress())) {
                conv.setTopDate(topTime);
            }
        }
        // Pinned rows come before unpinned ones, and within each group the later of date and top
        // time comes first. For example, a row pinned at 300 precedes one pinned at 100, which
        // precedes an unpinned row dated 500. The sort is stable, so ties keep their order.
        Collections.sort(list, (l, r) -> {
            boolean lt = l.getTopDate() > 0, rt = r.getTopDate() > 0;
            if (lt != rt) {
                return lt ? -1 : 1;
            }
            return Long.compare(Math.max(r.getDate(), r.getTopDate()), Math.max(l.getDate(), l.getTopDate()));
        });
    }

    /**
     * This sums the main and platform lists; the notify list is not counted.
     */
    public synchronized int getUnreadCountAllConvs() {
        int count = 0;
        for (Conversation conv : mAll) {
            count += conv.getUnReadCount();
        }
        for (Conversation conv : mPlatform) {
            count += conv.getUnReadCount();
        }
        return count;
    }

    /**
     * Marks every cached conversation read and gives the addresses that were unread, quoted and
     * joined by commas: under -1 all of them, and under its box type (1 IM, 32 public account,
     * 65536 mail OA) each that has its own table.
     */
    public synchronized HashMap<Integer, String> clearUnreadNum() {
        // An empty map means nothing was unread. For example, unread "x" (box 1) and "y" (box 8)
        // give {-1: "'x','y'", 1: "'x'"}.
        HashMap<Integer, StringBuilder> map = new HashMap<>();
        List<Conversation> all = new ArrayList<>(mAll);
        all.addAll(mPlatform);
        for (Conversation conv : all) {
            if (conv.getUnReadCount() <= 0 || TextUtils.isEmpty(conv.getAddress())) {
                continue;
            }
            // Single quotes are doubled inside the quotes, so a'b becomes 'a''b'.
            String quoted = "'" + conv.getAddress().replace("'", "''") + "'";
            append(map, -1, quoted);
            int box = conv.getBoxType();
            if (box == 1 || box == 32 || box == 65536) {
                append(map, box, quoted);
            }
            // These counts are zeroed on the shared cached objects, so lists earlier copied out by
            // getCache show the change too.
            conv.setUnReadCount(0);
            conv.unReadCountExt = 0;
            conv.unReadCountMMS = 0;
        }
        HashMap<Integer, String> result = new HashMap<>();
        for (Integer key : map.keySet()) {
            result.put(key, map.get(key).toString());
        }
        return result;
    }

    /**
     * The first value for a key stands alone, and each later one is added after a comma.
     */
    private static void append(HashMap<Integer, StringBuilder> map, int key, String value) {
        StringBuilder sb = map.get(key);
        if (sb == null) {
            map.put(key, new StringBuilder(value));
        } else {
            sb.append(',').append(value);
        }
    }

    /** The cached rows hold no "@me" mark (the table has no such column): nothing to clear here. */
    public void clearAtMe() {
    }
}

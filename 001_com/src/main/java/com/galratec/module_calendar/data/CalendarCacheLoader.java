package com.galratec.module_calendar.data;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.ixvono.business.provider.Conversations;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a cache of the calendar's events off the main thread (the subclass's cacheData) and tells the data change
 * listeners on the main thread when it is filled; as an observer of the app's events (startSyncObserver) it loads
 * again when they change.
 */
public abstract class CalendarCacheLoader extends ContentObserver {

    public interface OnDataChangeListener {
        void onDataChange();
    }

    public final Context mContext;
    private volatile boolean mIsLoaded;
    private volatile boolean mObserving;
    private final Handler mUIHandler = new Handler(Looper.getMainLooper());
    private final List<OnDataChangeListener> mListeners = new ArrayList<>();

    protected CalendarCacheLoader(Handler handler) {
        super(handler);
        mContext = MyApplication.getAppContext();
    }

    /** Fills the cache; true when the listeners are to be told. */
    abstract boolean cacheData();

    public boolean isUnLoaded() {
        return !mIsLoaded;
    }

    public void startLoading() {
        new Thread(() -> {
            boolean changed = cacheData();
            mIsLoaded = true;
            if (changed) {
                mUIHandler.post(this::notifyListeners);
            }
        }, "CalendarCacheLoader").start();
    }

    /** Loads again whenever the app's events change. */
    public void startSyncObserver() {
        if (!mObserving) {
            mObserving = true;
            mContext.getContentResolver().registerContentObserver(Conversations.CalendarAppEvents.CONTENT_URI, true, this);
        }
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        startLoading();
    }

    public void addOnDataChangeListener(OnDataChangeListener listener) {
        synchronized (mListeners) {
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }
    }

    public void removeOnDataChangeListener(OnDataChangeListener listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }

    private void notifyListeners() {
        List<OnDataChangeListener> listeners;
        synchronized (mListeners) {
            listeners = new ArrayList<>(mListeners);
        }
        for (OnDataChangeListener listener : listeners) {
            listener.onDataChange();
        }
    }
}

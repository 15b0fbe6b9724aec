/*
 * Keeps an in-memory contact cache in step with the system contacts provider, leaving the actual
 * caching to subclasses through cacheData and cleanCache. A READ_CONTACTS check registers this
 * object as an observer of the contacts URI. On first start it bumps a start counter, registers
 * the search listener and runs cacheData on a new background thread. When cacheData returns true,
 * the worker posts one main-looper message per registered listener, and each listener's
 * onChangePhoneContact then runs on the UI thread. Later contact changes restart the worker, while
 * losing the permission resets the flags and clears the cache.
 */
package com.cmcc.cmrcs.android.data.contact.data;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;

import com.cmcc.cmrcs.android.cap.CheckOpeningIxvoNoUtil;
import com.cmcc.cmrcs.android.data.contact.util.PureContactUtil;
import com.cmcc.cmrcs.android.data.contact.util.PureSearchContactsUtil;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.util.TimeManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 已抽象，请根据不同的场景进行扩展。
 */
public abstract class ContactCacheLoader extends ContentObserver {

    private static final String TAG = ContactCacheLoader.class.getSimpleName();
    /**
     * Preference key for the number of times load() has started the cache, read with a default of
     * 0.
     */
    public static final String START_TIMES = "start_times";
    public final Context mContext;
    /**
     * The three flags are volatile because the worker thread, the main thread and observer
     * callbacks all read or write them.
     */
    private volatile boolean mIsStarted;
    private volatile boolean mIsLoaded;
    /**
     * Set by a check that finds READ_CONTACTS denied, so the next check that finds it granted
     * calls load() again.
     */
    private volatile boolean mNoReadContactPermissionPre;
    private Thread mAccessDBAndCacheDataThread;

    //停止线程时线程会等待一定时间，让其可以完整的停止；
    private static final int TIME_MILLIS_THREAD_STOPPTED_COMPLETELY = 20;
    /**
     * Static like the listener list it guards, so every instance of every subclass shares one lock
     * and one list.
     */
    private static final Object mOnChangePhoneContactListenersLock = new Object();
    private static final Uri CONTACTS_CONTENT_URI = ContactsContract.Contacts.CONTENT_URI;

    protected ContactCacheLoader(Handler handler) {
        super(handler);
        mContext = MyApplication.getAppContext();
    }

    /**
     * hasReadContactPermission may already call load() itself after an earlier denial; the
     * mIsStarted guard in load() then makes this second call do nothing.
     */
    public void startLoading() {
        if (hasReadContactPermission()) {
            load();
        }
    }

    /**
     * hasReadContactPermission为true时或者申请了权限才进行下一步操作。
     */
    private void load() {
        // mIsStarted limits the start-up work to one run until
        // handleNoReadContactPermissionCurrently clears it.
        if (!mIsStarted) {
            mIsStarted = true;
            // A stored count of 0, or no stored value, becomes 1 on this run; the next start
            // writes 2.
            int first = (Integer) SharePreferenceUtils.getDBParam(mContext, START_TIMES, 0) + 1;
            SharePreferenceUtils.setDBParam(mContext, START_TIMES, first);
            CheckOpeningIxvoNoUtil.getInstance().initCache();
            //联系人搜索
            addOnChangePhoneContactListener(PureSearchContactsUtil.getInstance());
            // mIsLoaded stays false until this first worker finishes, so refresh() ignores contact
            // changes in the meantime.
            startNewThread();
        }
    }

    protected boolean isStarted() {
        return mIsStarted;
    }

    //仅当缓存完成之后，才通知各监听者更新界面；
    private void sendMessageToUIHandler() {
        // The lock is held while posting, so adds and removes cannot change the list size in the
        // middle of the loop.
        synchronized (mOnChangePhoneContactListenersLock) {
            int size = mOnChangePhoneContactListeners.size();
            for (int i = 0; i < size; i++) {
                //中断时直接退出
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                // The message carries only the listener's index; the listener is looked up again
                // when the message is handled on the main thread.
                mUIHandler.sendEmptyMessage(i);
            }
        }
    }

    /**
     * Bound to the main looper, so every listener callback runs on the UI thread no matter which
     * worker posted it.
     */
    private final Handler mUIHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            notifyOneCacheUpdatedListener(msg.what);
        }
    };

    private void notifyOneCacheUpdatedListener(int index) {
        synchronized (mOnChangePhoneContactListenersLock) {
            //若列表在此期间被清空（比如，重新登录后），那么该索引将超出范围，所以需要判断；
            if (index < mOnChangePhoneContactListeners.size()) {
                OnChangePhoneContactListener listener = mOnChangePhoneContactListeners.get(index);
                if (listener != null) {
                    LogF.i(TAG, "联系人通知监听开始：" + listener.getClass().getSimpleName());
                    listener.onChangePhoneContact();
                    LogF.i(TAG, "联系人通知监听结束：" + listener.getClass().getSimpleName());
                }
            }
        }
    }

    public boolean isUnLoaded() {
        return !mIsLoaded;
    }

    /**
     * mIsLoaded is set even when cacheData returns false, so a run that notifies no one still
     * allows later refreshes.
     */
    private final Runnable mCacheRunnable = () -> {
        long cacheStartTime = TimeManager.currentTimeMillis();
        LogF.d(TAG, "联系人 缓存开始 线程：" + Thread.currentThread().getId());
        if (cacheData()) {
            sendMessageToUIHandler();
        }
        LogF.d(TAG, "联系人 缓存结束 线程：" + Thread.currentThread().getId()
                + " -------- 总耗时：--------" + (TimeManager.currentTimeMillis() - cacheStartTime));
        mIsLoaded = true;
    };

    //返回值意为是否通知监听者更新
    abstract boolean cacheData();

    /**
     * Called on each permission check that finds READ_CONTACTS denied, so it may run many times in
     * a row.
     */
    protected abstract void cleanCache();

    /**
     * Fires for any change under the contacts URI and its child paths, as registered in
     * handleHasReadContactPermissionAlready.
     */
    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        LogF.d(TAG, "联系人更新 onChange");
        refresh();
    }

    /**
     * Only acts after the first load has finished; the permission check here also re-registers the
     * observer.
     */
    public void refresh() {
        if (hasReadContactPermission() && mIsLoaded) {
            stopPrevisouThread();
            startNewThread();
        }
    }

    private void startNewThread() {
        mAccessDBAndCacheDataThread = new Thread(mCacheRunnable);
        mAccessDBAndCacheDataThread.start();
    }

    private void stopPrevisouThread() {
        // Pending notifications from the old run are dropped before its thread is stopped, so
        // listeners are only called again after the new run.
        mUIHandler.removeCallbacksAndMessages(null);
        // The previous thread and the 20 ms wait are handed to PureContactUtil.stopThread.
        PureContactUtil.stopThread(mAccessDBAndCacheDataThread, TIME_MILLIS_THREAD_STOPPTED_COMPLETELY);
    }

    // 监听者列表，访问时须持有 mOnChangePhoneContactListenersLock；
    private static final List<OnChangePhoneContactListener> mOnChangePhoneContactListeners = new ArrayList<>();

    public void addOnChangePhoneContactListener(OnChangePhoneContactListener listener) {
        synchronized (mOnChangePhoneContactListenersLock) {
            // contains() relies on equals, so adding the same listener twice keeps a single entry.
            if (!mOnChangePhoneContactListeners.contains(listener)) {
                mOnChangePhoneContactListeners.add(listener);
            }
        }
    }

    public void removeOnChangePhoneContactListener(OnChangePhoneContactListener listener) {
        synchronized (mOnChangePhoneContactListenersLock) {
            mOnChangePhoneContactListeners.remove(listener);
        }
    }

    /**
     * 在缓存完成后，于主线程调用；
     */
    public interface OnChangePhoneContactListener {
        void onChangePhoneContact();
    }

    /**
     * True when either permission is missing; the read check runs first and brings the same side
     * effects as hasReadContactPermission.
     */
    public boolean hasNoReadOrWriteContactPermission() {
        if (!hasReadContactPermission()) {
            return true;
        }
        return ContextCompat.checkSelfPermission(MyApplication.getAppContext(), Manifest.permission.WRITE_CONTACTS)
                != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * @return 是否有读权限
     */
    public boolean hasReadContactPermission() {
        // This is not a pure query: a grant re-registers the observer and may call load(), and a
        // denial clears the cache and resets the flags.
        boolean hasReadContactPermission;
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {
            hasReadContactPermission = true;
            handleHasReadContactPermissionAlready();
        } else {
            hasReadContactPermission = false;
            handleNoReadContactPermissionCurrently();
        }
        return hasReadContactPermission;
    }

    private void handleNoReadContactPermissionCurrently() {
        // Clearing both flags lets the next grant run the whole load() again, and makes refresh()
        // do nothing until that load finishes.
        mIsStarted = false;
        mIsLoaded = false;
        cleanCache();
        mNoReadContactPermissionPre = true;
    }

    private void handleHasReadContactPermissionAlready() {
        ContentResolver resolver = mContext.getContentResolver();
        // Unregistering first keeps repeated checks from registering this observer more than once.
        resolver.unregisterContentObserver(this);
        resolver.registerContentObserver(CONTACTS_CONTENT_URI, true, this);//true-是否监听子路径
        // load() is called only on the change from denied to granted, not on every check that
        // finds the permission.
        if (mNoReadContactPermissionPre) {
            load();
        }
        mNoReadContactPermissionPre = false;
    }
}

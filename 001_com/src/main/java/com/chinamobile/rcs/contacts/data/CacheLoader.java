/*
 * Base for the app's data caches: subclasses fill and expose data through cacheData, clearCache
 * and getDataList, and this class decides when to reload and tells registered listeners.
 * startLoading marks the loader started and calls refresh. refresh either reports the current data
 * at once or, when the data is marked changed, runs the reload Runnable on MainActivity's shared
 * executor. Content observers call onContentChange to mark data changed, and nextRefresh(false)
 * lets exactly one such change pass without a reload. The flags are shared between calling threads
 * and the executor thread.
 */
package com.chinamobile.rcs.contacts.data;

import android.content.Context;

import com.chinamobile.rcs.contacts.MainActivity;
import com.chinamobile.rcs.contacts.observer.BaseContentObserver;
import com.chinamobile.rcs.contacts.utils.LogUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;

/**
  * 所有数据加载类，均继承此类
 */
public abstract class CacheLoader<X> implements BaseContentObserver.OnContentChangeListener {
    private String TAG = "CacheLoader";
    protected boolean mStarted = false;
    /**
     * Starts true so the first refresh after startLoading really loads; mRun clears it after each
     * completed cacheData.
     */
    protected boolean mDataChanged = true;
    /**
     * Set while mRun is inside cacheData, so a run submitted meanwhile does nothing.
     */
    protected boolean mLoading = false;
    /**
     * When false, the next onContentChange is consumed without reloading; see nextRefresh.
     */
    protected boolean mRefresh = true;
    /**
     * A set, so a listener is held at most once; notifyListener also locks on it while iterating.
     */
    private Set<OnCacheUpdatedListener> mListeners = Collections.synchronizedSet(new HashSet<OnCacheUpdatedListener>());
    /**
     * 回调接口
     * @param <X>
     */
    public static interface OnCacheUpdatedListener<X> {
        void onCacheUpdated(X result, boolean dataChanged);
    }
    protected Context mContext;

    /**
     * 更新数据操作
     */
    public abstract void cacheData();

    /**
     * 清理缓存
     */
    public abstract void clearCache();

    /**
     * 获取缓存
     * @return
     */
    public abstract X getDataList();

    /**
     * Static helper; a null observer is silently ignored.
     */
    public static void registerObserver(BaseContentObserver observer, BaseContentObserver.OnContentChangeListener listener) {
        if(observer != null) {
            observer.addOnContentChangeListener(listener);
        }
    }

    /**
     * 添加数据变化监听
     * @param l
     */
    public void addOnCacheUpdatedListener(OnCacheUpdatedListener<X> l) {
        synchronized (mListeners) {
            if(!mListeners.contains(l)) {
                mListeners.add(l);
            }
        }
    }

    /**
     * 移除数据变化监听
     * @param l
     */
    public void removeOnCacheUpdatedListener(OnCacheUpdatedListener<X> l) {
        synchronized (mListeners) {
            mListeners.remove(l);
        }
    }

    /**
     * 开始加载数据
     */
    public void startLoading(){
        mStarted = true;
        refresh();
    }

    public void stopLoading(){
        // Only stops later refresh calls from starting a load; a run already queued on the
        // executor still goes ahead.
        mStarted = false;
    }

    public void interruptLoading(){
    }

    private Runnable mRun = new Runnable(){
        @Override
        public void run() {
            LogUtils.e(TAG,"mRun mLoading:" + mLoading);
            if(!mLoading){
                // Order matters: mDataChanged is cleared only after cacheData returns, so a
                // refresh during the load still queues a run, which then sees mLoading and exits.
                // Listeners are told only after mLoading is reset.
                mLoading = true;
                cacheData();
                mDataChanged = false;
                mLoading = false;
                // isDataChanged returns true here, so listeners get dataChanged=true after every
                // real reload unless a subclass overrides it.
                boolean dataChanged = isDataChanged();
                notifyListener(dataChanged);
            }
        }
    };
    /**
     * Skips the mStarted and mDataChanged checks and always queues a run, though that run still
     * does nothing while a load is in progress.
     */
    public void forceRefresh() {
        getExecutorService().execute(mRun);
    }
    /**
     * 加载数据操作
     */
    public void refresh(){
        LogUtils.e(TAG,"className:" + this.getClass().getName()+ "refresh mDataChanged :" + mDataChanged + ",mStarted : " + mStarted + "");
        // With data already current, listeners get the cached data right away on the calling
        // thread with dataChanged=false, and no reload happens.
        if(!mDataChanged){
            boolean dataChanged = false;
            notifyListener(dataChanged);
        }else{
            // A change seen before startLoading stays pending, and the later startLoading call
            // performs the load.
            if(mStarted){
                getExecutorService().execute(mRun);
            }
        }
    }

    protected boolean isDataChanged() {
        return true;
    }

    /**
     * 数据变化时通知监听加载回调
     * @param dataChanged
     */
   public void notifyListener(boolean dataChanged){
        // Runs on the executor thread after a load, or on the caller's thread from refresh; each
        // listener is called while the set's lock is held.
        X data = null;
        data = getDataList();
        synchronized (mListeners) {
            for(OnCacheUpdatedListener l : mListeners) {
                l.onCacheUpdated(data, dataChanged);
            }
        }
    }

    public String getFunctionName() {
        String functionName = "";
        StackTraceElement[] sts = new Throwable().getStackTrace();
        // Starts at index 2, skipping this method and its direct caller. The break after index 11
        // limits the result to ten [class,method] pairs, for indices 2 through 11.
        if (sts.length > 2) {
            for (int i = 2; i < sts.length; i++) {
                StackTraceElement s = sts[i];
                functionName += "[" + s.getClassName() + "," + s.getMethodName()
                        + "]";
                if (i > 10)
                    break;
            }
        }
        return functionName;
    }

    /**
     * 数据变化监听
     * @param whoObserver
     */
    @Override
    public void onContentChange(int whoObserver) {
        LogUtils.e(TAG, "onContentChange class name:" + this.getClass().getName() + ",whoObserver:" + whoObserver + ",mRefresh:" + mRefresh);
        // A pending nextRefresh(false) consumes this one change: mDataChanged is cleared and
        // mRefresh goes back to true, so the following change reloads as usual.
        if(mRefresh) {
            mDataChanged = true;
            refresh();
        }else {
            mDataChanged = false;
            mRefresh = true;
        }
    }

    public void nextRefresh(boolean bl) {
        mRefresh = bl;
    }

    public boolean isNextRefresh() {
        return mRefresh;
    }

    /**
     * 全局：获取线程池
     * @return
     */
    public ExecutorService getExecutorService() {
        // All loaders share MainActivity's static executor, so it has to be set before any refresh
        // or forceRefresh.
        return MainActivity.mExecutor;
    }
}

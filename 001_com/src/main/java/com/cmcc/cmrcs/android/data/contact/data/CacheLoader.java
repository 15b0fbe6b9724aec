/*
 * Abstract base for a data set that is cached and reloaded on request, with registered listeners
 * told after each reload. Subclasses fill the cache in cacheData and expose it through
 * getDataList. refreshInThread passes cacheData to RxAsyncHelper.runInThread, then hands
 * notifyListener to runOnMainThread, and notifyListener gives the current data to every active
 * listener. Listeners live in a synchronized map where removal only flags an entry false, and the
 * flagged entry is dropped on the next notify. As a content observer listener, a content change
 * starts a refresh and also notifies at once.
 */
package com.cmcc.cmrcs.android.data.contact.data;

import android.content.Context;

import com.chinamobile.app.utils.RxAsyncHelper;
import com.cmcc.cmrcs.android.data.contact.observer.BaseContentObserver;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import rx.functions.Func1;

public abstract class CacheLoader<X> implements BaseContentObserver.OnContentChangeListener{

    protected Context mContext;
    protected boolean unload = true;
    /**
     * Set only while cacheData runs in refreshInThread, so a refresh that sees it true skips
     * loading but still notifies.
     */
    protected boolean mLoading = false;

    /**
     * A null observer is ignored, so callers may pass an observer that was never created.
     */
    public static void registerObserver(BaseContentObserver observer, BaseContentObserver.OnContentChangeListener l) {
        if(observer != null) {
            observer.addOnContentChangeListener(l);
        }
    }

    /**
     * 缓存更新后的监听接口,若数据源变化或者强制刷新就会通知监听方
     *
     */
    public interface OnCacheUpdatedListener<X> {
        /**
         * 缓存更新后的监听回调
         * @param dataList 更新后的cache数据
         * @param dataChanged 数据变化
         */
        void onCacheUpdated(X dataList, boolean dataChanged);
    }

    /**
     * Each CacheLoader instance keeps its own listener set. A true value
     * means the listener is active; false means it was removed and is waiting to be purged in
     * notifyListener.
     */
    private final Map<OnCacheUpdatedListener,Boolean> mListeners = Collections.synchronizedMap(new HashMap<OnCacheUpdatedListener,Boolean>());

    /**
     * 设置缓存更新监听回调接口
     * @param listener
     */
    public void addOnCacheUpdatedListener(OnCacheUpdatedListener<X> listener) {
        synchronized (mListeners) {
            // Re-adding a listener that was flagged false flips it back to true, so a remove
            // followed by an add before the next notify keeps it registered.
            if (!Boolean.TRUE.equals(mListeners.get(listener))) {
                mListeners.put(listener,true);
            }
        }
    }

    /**
     * 删除缓存更新监听回调
     * @param listener
     */
    public void removeOnCacheUpdatedListener(OnCacheUpdatedListener<X> listener) {
        synchronized (mListeners) {
            // Puts false even for a listener that was never added; that entry is then purged on
            // the next notify.
            mListeners.put(listener,false);
        }
    }

    public abstract void cacheData();

    public abstract X getDataList();

    public void clearCache(){

    }

    public void startLoading(){
        unload = false;
        refresh();
    }

    public void forceRefresh() {
        refreshInThread();
    }

    public void refreshInThread(){
        final RxAsyncHelper<String> rxAsyncHelper = new RxAsyncHelper<>("");
        rxAsyncHelper.runInThread(new Func1<String, String>() {
            @Override
            public String call(String s) {
                if (!mLoading) {
                    mLoading = true;
                    cacheData();
                    mLoading = false;
                }
                return null;
            }
        }).runOnMainThread(new Func1<String, String>() {
            @Override
            public String call(String s) {
                // isDataChanged returns true unless a subclass overrides it.
                CacheLoader.this.notifyListener(isDataChanged());
                return null;
            }
        }).subscribe();
    }

    public void refresh(){
        refreshInThread();
    }

    protected boolean isDataChanged(){
        return true;
    }

    public void notifyListener(boolean dataChanged){
        // The data is read once before taking the lock, and every listener in this pass receives
        // the same object.
        final X dataList = getDataList();
        synchronized (mListeners) {
            Iterator<OnCacheUpdatedListener> iterator = mListeners.keySet().iterator();
            while(iterator.hasNext()){
                final OnCacheUpdatedListener listener = iterator.next();
                // Values are only ever true or false, so unboxing here cannot meet a null.
                if(mListeners.get(listener)) {
                    listener.onCacheUpdated(dataList,dataChanged);
                }else{
                    // Listeners marked as removed are dropped lazily here
                    iterator.remove();
                }
            }
        }
    }


    @Override
    public void onContentChange(int whoObserver) {
        // refresh only schedules the reload, so the notify below usually runs first with the old
        // data. Listeners then get a second notify once the reload ends.
        CacheLoader.this.refresh();
        CacheLoader.this.notifyListener(true);
    }
}

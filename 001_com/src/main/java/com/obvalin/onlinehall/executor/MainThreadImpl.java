/*
 * Schedules Runnables on the Android main looper through one Handler and records each scheduled
 * wrapper in a concurrent map by long key so it can be cancelled later. Every post wraps the
 * caller's Runnable via track, stores the wrapper under its key, then gives it to the Handler.
 * When a wrapper runs, it drops its own entry before calling the original. The single instance is
 * built lazily by the nested holder class on the first getInstance call.
 */
package com.obvalin.onlinehall.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Posts Runnables to the main thread and keeps them by key so they can be removed later.
 */
public class MainThreadImpl implements MainThread {

    /**
     * Key used by the one-argument post; a keyed post with key 0 shares this same slot.
     */
    private static final long DEFAULT_KEY = 0;
    private Handler handler;
    private ConcurrentMap<Long, Runnable> mConcurrentMap = new ConcurrentHashMap<>();


    /**
     * 静态内部类单例
     */

    private static final class Instance {
        static final MainThreadImpl mMainThread = new MainThreadImpl();
    }


    private MainThreadImpl() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    public static MainThreadImpl getInstance() {
        return Instance.mMainThread;
    }

    @Override
    public void post(final Runnable runnable) {
        Runnable tracked = track(DEFAULT_KEY, runnable);
        mConcurrentMap.put(DEFAULT_KEY, tracked);
        handler.post(tracked);
    }

    private Runnable track(final long key, final Runnable runnable) {
        return new Runnable() {
            @Override
            public void run() {
                // Removes the entry only if it still maps to this wrapper, so a newer Runnable
                // posted under the same key stays cancellable.
                mConcurrentMap.remove(key, this);
                runnable.run();
            }
        };
    }

    /**
     * 执行一个Runnable 并设置key
     *
     * @param runnable
     * @param key
     */
    public void post(final Runnable runnable, long key) {
        Runnable tracked = track(key, runnable);
        // Reposting under an existing key overwrites the stored wrapper; the earlier one stays
        // queued but can no longer be removed by key.
        mConcurrentMap.put(key, tracked);
        handler.post(tracked);
    }

    /**
     * 执行在初始时间后某个时间段执行的动作
     *
     * @param runnable
     * @param delay
     * @param key
     */
    public void post(final Runnable runnable, long delay, long key) {
        Runnable tracked = track(key, runnable);
        mConcurrentMap.put(key, tracked);
        handler.postDelayed(tracked, delay);
    }

    /**
     * 删除runnable by key
     *
     * @param key
     */
    public void removeRunnable(long key) {
        // An unknown key does nothing; the map entry is dropped on removal.
        Runnable runnable = mConcurrentMap.remove(key);
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * 删除默认的key 为0的runnable
     */
    public void removeDefaultRunnable() {
        if (mConcurrentMap.containsKey(DEFAULT_KEY)) {
            handler.removeCallbacks(mConcurrentMap.get(DEFAULT_KEY));
        }
    }

    /**
     * 删除所有Runnable
     */
    public void clearRunnable(){
        Iterator<Map.Entry<Long,Runnable>> runnableEntry = mConcurrentMap.entrySet().iterator();

        while (runnableEntry.hasNext()) {
            Map.Entry<Long, Runnable> runnableMap = runnableEntry.next();
            handler.removeCallbacks(runnableMap.getValue());
        }
        mConcurrentMap.clear();
    }
}

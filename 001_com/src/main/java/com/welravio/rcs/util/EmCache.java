/*
 * Caches Em objects by id in a process-wide singleton, fetching misses from EmShopSDK on one
 * background thread and handing results back on the main thread. A hit is answered at once through
 * the callback. A miss queues a LoadEmRunnable, whose posted main-thread task calls the callback
 * and only then stores the result. A second map keeps a file path per id through its own
 * accessors, which, unlike the Em map accessors, are not synchronized.
 */
package com.welravio.rcs.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.com.fennetec.shop.parse.Em;
import cn.com.fennetec.shop.sdk.EmShopSDK;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class EmCache {
    public static final String TAG = "EmCache";
    /**
     * 表情缓存
     */
    protected HashMap<String, Em> emCache = new HashMap<String, Em>();
    
    /**
     * 表情缓存路径
     */
    protected HashMap<String, String> emPathCache = new HashMap<String, String>();


  
    private static EmCache instance = new EmCache();
    
    public static EmCache getInstance(){
        return instance;
    }
    
    
    public interface EmCallBack{
        public void loadComplete(Em item);
    }

    private EmCache() {
    }
    
    /**
     * One core and one maximum thread with an unbounded queue, so loads run one at a time in the
     * order they were submitted.
     */
    private ThreadPoolExecutor mImageThreadPool = new ThreadPoolExecutor(1, 1,
            1000, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    
    /**
     * Returns the cached Em on a hit and null on a miss, so callers must take the result from the
     * callback; bad input returns null and never calls the callback.
     */
    public Em loadEm(final String userId,String emId,EmCallBack callBack){
        if(callBack == null || TextUtils.isEmpty(emId)){
            Log.e(TAG, "Load em error callback is null or emid is Empty!!");
            return null;
        }
        
        Em em = getEmFromCache(emId);
        if(em == null){
            LoadEmRunnable runnable = new LoadEmRunnable(userId, emId, callBack);
            mImageThreadPool.remove(runnable);
            mImageThreadPool.execute(runnable);
        }else {
            // On a hit the callback runs synchronously on the caller's thread, unlike a miss,
            // where it runs later on the main thread.
            callBack.loadComplete(em);
        }
        return em;
    }
    
    
    /**
     * After shutdownNow the shared pool rejects new tasks, so a later cache miss makes execute
     * throw RejectedExecutionException; queued loads are dropped.
     */
    public void shutDown(){
        try {
            mImageThreadPool.shutdownNow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public class LoadEmRunnable implements Runnable{
        private String mUserId;
        private String mEmId;
        private EmCallBack mCallBack;
        public LoadEmRunnable(String userId,String emId,EmCallBack callBack){
            this.mUserId = userId;
            this.mEmId = emId;
            this.mCallBack = callBack;
        }
        public void run() {
            // Runs on the worker thread; a null result is still passed to the callback and cached,
            // and a cached null reads back as a miss on the next loadEm.
            final Em em = EmShopSDK.getInstance().getEm(mUserId, mEmId);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable(){
                public void run() {
                    // The callback runs before addEm, so inside it getEmFromCache does not yet see
                    // this item.
                    mCallBack.loadComplete(em);
                    addEm(mEmId, em);
                }});
        }
        
    }

    /**
     * Synchronized because addEm runs on the main thread while loadEm may be called from any
     * thread.
     */
    public synchronized Em getEmFromCache(String emId){
        return emCache.get(emId);
    }
    
    public synchronized void addEm(String emId,Em item){
        emCache.put(emId, item);
    }
    
    public void addEmPathToCache(String emId,String fileAbsPath){
        emPathCache.put(emId, fileAbsPath);
    }
    
    public String getEmPathFromCache(String emId){
        return emPathCache.get(emId);
    }
    
    
}

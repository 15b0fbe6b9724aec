/*
 * Runs doInBackground on a shared cached thread pool and posts onPreExecute before it and
 * onPostExecute with its result after it to a shared Handler, so both callbacks run on that
 * Handler's thread.
 */
package com.galratec.module_aboutme.utils;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程执行任务，前后回调在主线程
 */

public abstract class AsyncTaskEx {

    /**
     * Handler() binds to the looper of whichever thread first initializes this class, so that
     * thread receives every callback.
     */
    private static Handler mHandler = new Handler();

    public static ExecutorService mExecutor = Executors.newCachedThreadPool();

    public void execute(){
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // onPreExecute is only posted, not awaited, so doInBackground may start before it
                // runs.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPreExecute();
                    }
                });
                // Runs on the pool thread; subclasses that do not override it pass null to
                // onPostExecute.
                final Object result = doInBackground();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
    }

    protected void onPreExecute(){

    }

    protected Object doInBackground(){

        return null;
    }

    protected void onPostExecute(Object result){

    }
}

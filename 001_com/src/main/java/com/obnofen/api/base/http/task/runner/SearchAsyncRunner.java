/*
 * Runs one DataHttpTask's request on an AsyncTask worker thread and reports its lifecycle to an
 * optional HttpTaskListener. The listener gets onStart before the request, then onEnd and
 * onComplete with the response, or onCancel if the run is cancelled. These calls come through
 * AsyncTask's UI-thread callbacks.
 */
package com.obnofen.api.base.http.task.runner;

import android.os.AsyncTask;

import com.obnofen.api.base.http.DataResponse;
import com.obnofen.api.base.http.task.DataHttpTask;
import com.obnofen.api.base.http.task.listener.HttpTaskListener;

/**
 * 异步调用执行器
 */
public class SearchAsyncRunner<Result> extends AsyncTask<Void, Void, DataResponse<Result>>
{
    private DataHttpTask<Result> mHttpTask = null;

    private HttpTaskListener<Result> mTaskListener = null;

    /**
     * With this constructor no listener is set, so the request runs but no callbacks fire.
     */
    public SearchAsyncRunner(DataHttpTask<Result> task)
    {
        mHttpTask = task;
    }

    public SearchAsyncRunner(DataHttpTask<Result> task,
            HttpTaskListener<Result> taskListener)
    {
        mHttpTask = task;
        mTaskListener = taskListener;
    }

    @Override
    protected DataResponse<Result> doInBackground(Void... params)
    {
        return mHttpTask.request();
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // 开始异步执行
        if (mTaskListener != null)
        {
            mTaskListener.onStart();
        }
    }

    @Override
    protected void onCancelled()
    {
        super.onCancelled();
        // Passes the cancel on to the HTTP task itself, as well as telling the listener.
        mHttpTask.cancel();
        // 取消异步执行
        if (mTaskListener != null)
        {
            mTaskListener.onCancel();
        }
    }

    @Override
    protected void onPostExecute(DataResponse<Result> result)
    {
        super.onPostExecute(result);
        if (isCancelled())
        {
            return;
        }

        if (mTaskListener != null)
        {
            mTaskListener.onEnd();
            mTaskListener.onComplete(result);
        }
    }

}

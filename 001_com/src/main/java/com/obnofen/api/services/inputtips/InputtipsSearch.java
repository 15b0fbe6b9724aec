/*
 * Runs input-tips searches in the background and reports them to a single listener. Each
 * searchInputtips call wraps the option in an InputtipsSearchHttpTask, runs it through a
 * SearchAsyncRunner on TaskExecutor, and records the runner in mTasks so that cancel can reach it.
 * The listener field is read when each callback fires, not when the search starts, so setting or
 * clearing it mid-search changes where that search reports.
 */
package com.obnofen.api.services.inputtips;

import android.content.Context;
import android.os.AsyncTask;

import com.obnofen.api.base.http.DataResponse;
import com.obnofen.api.base.http.task.inputtips.InputtipsSearchHttpTask;
import com.obnofen.api.base.http.task.listener.BaseHttpTaskListener;
import com.obnofen.api.base.http.task.runner.SearchAsyncRunner;
import com.obnofen.api.base.util.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

public class InputtipsSearch {
    /**
     * Every runner started by searchInputtips is appended here, and cancel walks the whole list.
     */
    List<AsyncTask<?, ?, ?>> mTasks = new ArrayList<>();

    OnInputtipsSearchListener mInputtipsSearchListener = null;
    private Context mContext = null;

    private InputtipsSearch(Context context) {
        mContext = context;
    }

    public void cancel() {
        for (AsyncTask<?, ?, ?> task : mTasks) {
            // Passing true allows a running task's thread to be interrupted, as AsyncTask.cancel
            // defines.
            task.cancel(true);
        }
    }

    /**
     * The constructor is private, so this factory is the only way to get an instance; the context
     * is handed to each http task.
     */
    public static InputtipsSearch newInstance(Context context) {
        return new InputtipsSearch(context);
    }

    public OnInputtipsSearchListener getInputtipsSearchListener() {
        return mInputtipsSearchListener;
    }

    public void setmInputtipsSearchListener(OnInputtipsSearchListener inputtipsSearchListener) {
        this.mInputtipsSearchListener = inputtipsSearchListener;
    }

    public void searchInputtips(final InputtipsSearchOption option) {
        InputtipsSearchHttpTask httpTask = new InputtipsSearchHttpTask(mContext, option);
        BaseHttpTaskListener<InputtipsResult> httpTaskListener = new BaseHttpTaskListener<InputtipsResult>() {

            @Override
            public void onStart() {
                // With no listener set, the start and result notifications are dropped.
                if (mInputtipsSearchListener != null) {
                    mInputtipsSearchListener.onInputtipsSearchStart();
                }
            }

            @Override
            public void onComplete(DataResponse<InputtipsResult> dataResponse) {

                if (mInputtipsSearchListener != null) {
                    // The option passed to searchInputtips is handed back with the status and
                    // result, so a caller running several searches can tell which request a reply
                    // answers.
                    mInputtipsSearchListener.onInputtipsSearched(dataResponse.getStatus(), dataResponse.getResult(), option);
                }
            }
        };
        SearchAsyncRunner mHttpRunner = new SearchAsyncRunner<>(httpTask, httpTaskListener);
        // Registering before execution means a cancel called right after searchInputtips still
        // reaches this runner.
        mTasks.add(mHttpRunner);
        TaskExecutor.executeTask(mHttpRunner);
    }
}

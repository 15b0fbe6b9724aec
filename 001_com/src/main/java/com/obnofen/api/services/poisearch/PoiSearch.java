/*
 * Runs POI searches by id, by keyword, around a point or as a one-box search, each as a background
 * task, and reports progress to a single listener. Each public search builds the matching HTTP
 * task from its option and hands it to executeTask. executeTask wraps the task in a
 * SearchAsyncRunner, records it in mRequestTasks and starts it through TaskExecutor. The runner's
 * start and complete callbacks are passed on to the listener, together with the option that
 * started the search. cancel stops every recorded task and empties the list.
 */
package com.obnofen.api.services.poisearch;

import android.content.Context;
import android.os.AsyncTask;

import com.obnofen.api.base.http.DataResponse;
import com.obnofen.api.base.http.task.DataHttpTask;
import com.obnofen.api.base.http.task.listener.BaseHttpTaskListener;
import com.obnofen.api.base.http.task.poisearch.AroundPoiSearchHttpTask;
import com.obnofen.api.base.http.task.poisearch.KeywordPoiSearchHttpTask;
import com.obnofen.api.base.http.task.poisearch.OneBoxPoiSearchHttpTask;
import com.obnofen.api.base.http.task.poisearch.PoiIdSearchHttpTask;
import com.obnofen.api.base.http.task.runner.SearchAsyncRunner;
import com.obnofen.api.base.util.TaskExecutor;
import com.obnofen.api.services.model.SearchStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供poi搜索相关接口
 */
public class PoiSearch {
    /**
     * Holds every task started since the last cancel. Only cancel removes tasks, so the list grows
     * with each search until then.
     */
    List<AsyncTask<?, ?, ?>> mRequestTasks = new ArrayList<>();
    Context mContext = null;
    /**
     * Only one listener is kept at a time. setOnPoiSearchListener replaces it, and while none is
     * set all callbacks are dropped.
     */
    OnPoiSearchListener mOnPoiSearchListener = null;

    /**
     * Private, so instances come only from newInstance.
     */
    private PoiSearch(Context context) {
        mContext = context;
    }

    public static PoiSearch newInstance(Context context) {
        PoiSearch instance = new PoiSearch(context);
        return instance;
    }

    /**
     * 开始执行poi搜索
     */
    private void onPoiSearchStart() {
        // The null check lets searches run with no listener set.
        if (mOnPoiSearchListener != null) {
            mOnPoiSearchListener.onPoiSearchStart();
        }
    }

    /**
     * 执行poi搜索完成
     *
     * @param status 搜索结果状态
     * @param result  搜索结果
     * @param option 搜索参数
     */
    private void onPoiSearched(SearchStatus status, PoiResult result, PoiSearchOption option) {
        if (mOnPoiSearchListener != null) {
            mOnPoiSearchListener.onPoiSearched(status, result, option);
        }
    }

    /**
     * id查询
     *
     * @param option id搜索参数
     */
    public void searchByPoiId(PoiIdSearchOption option) {
        PoiIdSearchHttpTask task = new PoiIdSearchHttpTask(mContext, option);
        executeTask(task, option);
    }

    /**
     * 关键字查询
     *
     * @param option 关键字查询参数
     */
    public void searchByKeyword(KeywordSearchOption option) {
        KeywordPoiSearchHttpTask task = new KeywordPoiSearchHttpTask(mContext, option);
        executeTask(task, option);
    }

    /**
     * 周边查询
     *
     * @param option 周边查询参数
     */
    public void searchAround(AroundSearchOption option) {
        AroundPoiSearchHttpTask task = new AroundPoiSearchHttpTask(mContext, option);
        executeTask(task, option);
    }

    /**
     * 百宝箱查询
     *
     * @param option 百宝箱查询参数
     */
    public void searchOnebox(OneBoxSearchOption option) {
        final OneBoxPoiSearchHttpTask task = new OneBoxPoiSearchHttpTask(mContext, option);
        executeTask(task, option);
    }

    private void executeTask(DataHttpTask<PoiResult> httpTask, final PoiSearchOption option) {
        // The anonymous listener captures the final option so that onComplete can hand that
        // request's own option back with the status and result.
        SearchAsyncRunner<PoiResult> task = new SearchAsyncRunner<>(httpTask, new BaseHttpTaskListener<PoiResult>() {
            @Override
            public void onStart() {
                PoiSearch.this.onPoiSearchStart();
            }

            @Override
            public void onComplete(DataResponse<PoiResult> response) {
                // The listener field is read when the callback fires, not when the search starts.
                // A listener set after a search begins still receives its result.
                PoiSearch.this.onPoiSearched(response.getStatus(), response.getResult(), option);
            }
        });
        // The task is recorded before it starts, so a cancel right after the search call can still
        // reach it.
        mRequestTasks.add(task);
        TaskExecutor.executeTask(task);
    }

    /**
     * 设置poi查询监听
     *
     * @param listener poi查询监听
     */
    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        mOnPoiSearchListener = listener;
    }

    /**
     * 取消poi搜索
     */
    public void cancel() {
        for (AsyncTask<?, ?, ?> task : mRequestTasks) {
            // Passing true asks AsyncTask to interrupt the worker thread if the task is already
            // running.
            task.cancel(true);
        }
        // Clearing drops the references, so a later cancel does not touch these tasks again.
        mRequestTasks.clear();
    }
}
